package com.sellenex.cailehui;

import android.app.Application;

import com.jalrito.net.download.DownFileDao;

import org.xutils.x;

/**
 * The app: starts xUtils (every request goes through x.http()) and hands the app context to the
 * code that reads the preferences through DownFileDao.mContext.
 */
public class CaiLeHuiApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        DownFileDao.mContext = this;
    }
}
