package com.sellenex.zhineng.activity;

/** 钥匙列表: a plain screen. */
public class YaoShiLieBiaoActivity extends com.sellenex.cailehui.TitleActivity {
}
