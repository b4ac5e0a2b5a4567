/* Stand-in for the Umeng social SDK (com.umeng.socialize): the platforms the app shares to. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
