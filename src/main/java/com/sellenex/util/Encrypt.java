package com.sellenex.util;

import android.os.Handler;

import com.jalrito.net.download.DownFileDao;
import com.sellenex.control.Futil;

import java.util.HashMap;
import java.util.Map;

/**
 * Names the server call of a request, and asks the server for a save_token (a one-use token that
 * every saving call sends along).
 */
public class Encrypt {

    /** The three words that name the server call: interface, module and action. */
    public static void setMap(Map<String, String> map, String api, String mod, String act) {
        map.put("api", api);
        map.put("mod", mod);
        map.put("act", act);
    }

    /** The address the save-token call goes to. */
    public static String getSaveString() {
        return "http://api.example/";
    }

    /**
     * Asks url for a new save_token for the signed-in user; the reply {state, return_data:{save_token}}
     * reaches handler as what.
     */
    public static void GetSaveToken(String url, Handler handler, int what) {
        HashMap<String, String> map = new HashMap<String, String>();
        setMap(map, "ml_api", "token", "get_save_token");
        map.put("user_id", SharedPreUtils.getString("member_id", DownFileDao.mContext));
        map.put("session_key", SharedPreUtils.getString("session_key", DownFileDao.mContext));
        Futil.xutils(url, map, handler, what);
    }
}
