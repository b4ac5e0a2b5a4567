package com.sellenex.wuye;

/** A plain screen: only navigated to from the service page (title = its label). */
public class ShequxinwenActivity extends com.sellenex.cailehui.TitleActivity {
}
