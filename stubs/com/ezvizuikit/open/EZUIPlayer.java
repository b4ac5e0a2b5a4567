/*
 * Stand-in for the Ezviz EZUIKit player view (a device SDK, not served here). There is no camera
 * stream to decode, so it says which stream it would play: device, channel and quality of an
 * "ezopen://open.ys7.com/<serial>/<channel>[.hd].live" address, with the access token set through
 * EZUIKit.
 */
package com.ezvizuikit.open;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EZUIPlayer extends TextView {

    private static final Pattern EZOPEN = Pattern.compile("ezopen://open\\.ys7\\.com/([^/]+)/(\\d+)(\\.hd)?\\.live");

    public EZUIPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setUrl(String url) {
        Matcher m = url == null ? null : EZOPEN.matcher(url);
        if (m == null || !m.matches()) {
            setText("无法识别的播放地址：" + url);
        } else if (EZUIKit.getAccessToken() == null || EZUIKit.getAccessToken().isEmpty()) {
            setText("未设置 accessToken，无法播放");
        } else {
            setText("将播放设备 " + m.group(1) + " 通道 " + m.group(2) + " 的" + (m.group(3) != null ? "高清" : "标清") + "直播");
        }
    }
}
