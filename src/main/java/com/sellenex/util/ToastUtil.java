package com.sellenex.util;

import android.widget.Toast;

import com.jalrito.net.download.DownFileDao;

/**
 * Short toasts from anywhere, through the application context.
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(DownFileDao.mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
