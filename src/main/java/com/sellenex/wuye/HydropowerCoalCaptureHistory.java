package com.sellenex.wuye;

/**
 * The utilities payment record: a plain screen (title from the manifest label).
 */
public class HydropowerCoalCaptureHistory extends com.sellenex.cailehui.TitleActivity {}
