package com.sellenex.wuye;

/** A plain screen: only navigated to from the service page (title = its label). */
public class KuaidiActivity extends com.sellenex.cailehui.TitleActivity {
}
