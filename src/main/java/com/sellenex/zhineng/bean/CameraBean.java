/*
 * A data holder for one camera channel, filled by Gson from a JSON array and read only through
 * getters.
 */
package com.sellenex.zhineng.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * One camera channel of the Ezviz open API (camera/list).
 */
public class CameraBean {

    private String deviceSerial;
    private int channelNo;
    private String channelName;
    /** 1 online, 0 offline. */
    private int status;

    /**
     * The TypeToken makes Gson build CameraBean elements instead of generic maps, and the returned
     * list is an ArrayList.
     */
    public static List<CameraBean> arrayCameraBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<CameraBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getStatus() {
        return status;
    }
}
