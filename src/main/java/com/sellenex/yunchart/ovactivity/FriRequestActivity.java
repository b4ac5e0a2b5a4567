package com.sellenex.yunchart.ovactivity;

/**
 * 好友请求: a plain screen (title bar with back arrow).
 */
public class FriRequestActivity extends com.sellenex.cailehui.TitleActivity {
}
