package com.sellenex.control;

public class Command {

    /** The Ezviz open platform API (token/get, camera/list ...). */
    public static final String YSURL = "https://open.ys7.com/api/lapp/";
}
