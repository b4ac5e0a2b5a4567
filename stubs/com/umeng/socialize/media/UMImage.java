/* Stand-in for the Umeng social SDK (com.umeng.socialize): the image of a share, by URL (no platform takes it here). */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
