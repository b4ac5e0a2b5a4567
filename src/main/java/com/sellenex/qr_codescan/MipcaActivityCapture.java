package com.sellenex.qr_codescan;

/**
 * 扫一扫 (the code scanner, opened with "id" 520 from the parking screen): a plain screen, its title
 * is the label in the manifest.
 */
public class MipcaActivityCapture extends com.sellenex.cailehui.TitleActivity {
}
