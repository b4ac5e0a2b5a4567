package com.sellenex.car;

/**
 * 提前缴费 (paying for parking ahead): a plain screen, its title is the label in the manifest.
 */
public class TiQianJiaoFeiActivity extends com.sellenex.cailehui.TitleActivity {
}
