package com.sellenex.control;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalrito.net.download.DownFileDao;
import com.sellenex.bean.CommunitDao;
import com.sellenex.bean.bean.Community;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Network helpers: every server call goes through xutils (backend) or YSxutils (Ezviz API).
 */
public class Futil {

    /** The last Ezviz request, so that a screen can cancel it when it closes. */
    private static Callback.Cancelable post;

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) DownFileDao.mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * POSTs params to url; the reply reaches handler as Message(what, JSONObject). A failed request
     * or a reply that is not JSON arrives as {"state":0,"return_data":"网络错误!"}.
     */
    public static void xutils(String url, Map<String, String> params, final Handler handler, final int what) {
        RequestParams requestParams = new RequestParams(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestParams.addBodyParameter(entry.getKey(), entry.getValue());
        }
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    send(handler, what, new JSONObject(result));
                } catch (JSONException e) {
                    send(handler, what, error());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                send(handler, what, error());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private static void send(Handler handler, int what, JSONObject reply) {
        handler.sendMessage(Message.obtain(handler, what, reply));
    }

    private static JSONObject error() {
        JSONObject json = new JSONObject();
        try {
            json.put("state", 0);
            json.put("return_data", "网络错误!");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** POSTs params to url + path (the Ezviz API); the request is kept for getPost(). */
    public static void YSxutils(String url, HashMap<String, Object> params,
                                Callback.CommonCallback<String> callback, String path) {
        RequestParams requestParams = new RequestParams(url + path);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            requestParams.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        post = x.http().post(requestParams, callback);
    }

    public static Callback.Cancelable getPost() {
        return post;
    }

    /**
     * Puts city_id and community_id of the current community (the first stored one) into map. The
     * only caller passes false; the flag changes nothing here.
     */
    public static void addCityIdAndCommCommunityID(Map<String, String> map, Context context, boolean flag) {
        try {
            List<Community> list = CommunitDao.getInstance(context).getCalls();
            if (list.size() > 0) {
                Community community = list.get(0);
                map.put("city_id", community.getCity_id());
                map.put("community_id", community.getCommunity_id());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void showErrorMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
