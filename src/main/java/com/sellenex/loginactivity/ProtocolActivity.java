package com.sellenex.loginactivity;

/**
 * The payment agreement: a plain screen (title from the manifest label).
 */
public class ProtocolActivity extends com.sellenex.cailehui.TitleActivity {}
