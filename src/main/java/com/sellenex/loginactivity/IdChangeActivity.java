package com.sellenex.loginactivity;

/** A plain screen: only navigated to from the service page (title = its label). */
public class IdChangeActivity extends com.sellenex.cailehui.TitleActivity {
}
