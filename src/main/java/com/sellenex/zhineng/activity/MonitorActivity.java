/*
 * Shows the community's cameras in a two-column pull-to-refresh grid and opens playback for the
 * one tapped. onCreate reuses the stored access token unless it is absent or expires within a day;
 * otherwise xUtils requests a new one and stores it. Both paths end in initToken, which hands the
 * token to EZUIKit and starts a refresh. Pull-to-refresh and load-more both go through getCameras,
 * which fetches pages of ten into mCameraBeen, the list the adapter shows, and closes the loading
 * indicators when each request finishes.
 */
package com.sellenex.zhineng.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ezvizuikit.open.EZUIKit;
import com.sellenex.cailehui.R;
import com.sellenex.control.Command;
import com.sellenex.control.Futil;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.StatusBarCompat;
import com.sellenex.util.ToastUtil;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.sellenex.zhineng.adapter.CamerasAdapter;
import com.sellenex.zhineng.bean.CameraBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Acts as its own refresh delegate and as the adapter's click callback, so list loading and item
 * taps both arrive here.
 */
public class MonitorActivity extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, CamerasAdapter.Click {

    /**
     * Sent with every camera-list request; set only in initToken, before the first refresh begins.
     */
    private String mAccessToken;
    /**
     * The same list object is handed to the adapter in onCreate, so it is changed in place and
     * each change is followed by notifyDataSetChanged rather than replaced.
     */
    private List<CameraBean> mCameraBeen;
    private RecyclerView mRecyclerView;
    private BGARefreshLayout mRefesh;
    /**
     * Index of the last page whose cameras arrived; it starts at 0, so the first load-more asks
     * for page 1.
     */
    private int mPageStart;
    /**
     * Placeholder shown when a successful fetch leaves the list empty and hidden otherwise.
     */
    private View mMiss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mCameraBeen = new ArrayList<>();
        CamerasAdapter adapter = new CamerasAdapter(MonitorActivity.this, (ArrayList<CameraBean>) mCameraBeen);
        adapter.setClick(this);
        //状态栏
        StatusBarCompat.compat(this);
        // Pads the title bar by the status bar height so its content sits below the status bar
        // after StatusBarCompat.compat.
        findViewById(R.id.bar).setPadding(0, StatusBarCompat.getStatusBarHeight(this), 0, 0);
        mRefesh = (BGARefreshLayout) findViewById(R.id.refresh);
        BGANormalRefreshViewHolder baRefreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefesh.setRefreshViewHolder(baRefreshViewHolder);
        mRefesh.setDelegate(this);
        ((TextView) findViewById(R.id.title)).setText("小区监控");
        mRecyclerView = (RecyclerView) findViewById(R.id.list);
        mMiss = findViewById(R.id.miss);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,2));

        // A stored expiry three days ahead leaves time above one day, so the token is reused; one
        // two hours ahead, or no stored token at all, fetches a new one.
        String aToken = SharedPreUtils.getString("accessToken", MonitorActivity.this);
        if (TextUtils.isEmpty(aToken)) {
            xUtils();
        } else {
            long aTime = SharedPreUtils.getLong("expireTime", MonitorActivity.this);
            long time = aTime - System.currentTimeMillis();
            // refresh the token when it expires within a day
            if (time < 86400000L) {
                xUtils();
            } else {
                initToken(aToken);
            }
        }
    }

    /**
     * Sends one page request and returns whether it was sent; false only when offline, after a
     * toast, so callers can end their own indicators.
     */
    public boolean getCameras(final int pageStart) {
        if (!Futil.isNetworkConnected()) {
            ToastUtil.show("请检查网络连接");
            return false;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", mAccessToken);
        // 0 on pull-to-refresh, one past mPageStart on load-more. mPageStart moves to it only when
        // its cameras arrive, so after a failure or offline the same page is asked for again.
        params.put("pageStart", pageStart);
        params.put("pageSize", 10);
        Futil.YSxutils(Command.YSURL, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only code "200" with a JSON array under data updates the list; another code,
                    // a non-array data or a parse error shows the same toast and leaves the list
                    // and mPageStart unchanged.
                    String code = object.getString("code");
                    if (code.equals("200")) {
                        Object data = object.opt("data");
                        if (data instanceof JSONArray) {
                            List<CameraBean> cameraBeen = CameraBean.arrayCameraBeanFromData(data.toString());
                            // A null parse result returns with no toast and no change.
                            if (cameraBeen != null) {
                                mPageStart = pageStart;
                                // Page 0 replaces the whole list, so a pull-to-refresh drops
                                // cameras loaded from later pages; other pages append, and an
                                // empty later page still advances mPageStart.
                                if (mPageStart == 0) {
                                    mCameraBeen.clear();
                                    mCameraBeen.addAll(cameraBeen);
                                    mRecyclerView.getAdapter().notifyDataSetChanged();
                                } else {
                                    mCameraBeen.addAll(cameraBeen);
                                    mRecyclerView.getAdapter().notifyDataSetChanged();
                                }
                                if (mCameraBeen.size() > 0) {
                                    mMiss.setVisibility(View.GONE);
                                } else {
                                    mMiss.setVisibility(View.VISIBLE);
                                }
                            }
                            return;

                        }

                    }
                    ToastUtil.show("获取摄像头列表异常");

                } catch (JSONException e) {
                    ToastUtil.show("获取摄像头列表异常");

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.show("获取摄像头列表异常");
            }

            @Override
            public void onCancelled(CancelledException cex) {


            }

            @Override
            public void onFinished() {
                // Runs after success or error, ending both loading and refreshing whichever one
                // started this request.
                endLoad();
            }
        }, "camera/list");
        return true;
    }

    private void endLoad() {
        mRefesh.endLoadingMore();
        mRefesh.endRefreshing();
    }


    /**
     * Both token paths end here; mAccessToken must be set before beginRefreshing, which calls
     * onBGARefreshLayoutBeginRefreshing and so the first getCameras(0).
     */
    private void initToken(String accessToken) {
        EZUIKit.setAccessToken(accessToken);
        mAccessToken = accessToken;
        mRefesh.beginRefreshing();
    }

    /**
     * Requests a new access token with the app credentials and saves it with its expireTime for
     * the next onCreate's check. A failure only shows a toast and begins no refresh, so the grid
     * stays empty.
     */
    public void xUtils() {
        if (!Futil.isNetworkConnected()) {
            ToastUtil.show("请检查网络连接");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("appKey", "YOUR_APP_KEY");
        params.put("appSecret", "YOUR_APP_SECRET");
        Futil.YSxutils(Command.YSURL, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    if (code.equals("200")) {
                        JSONObject object1 = object.getJSONObject("data");
                        String token = object1.getString("accessToken");
                        // An empty token counts as a failure.
                        if (!TextUtils.isEmpty(token)) {
                            SharedPreUtils.putString("accessToken", token, MonitorActivity.this);
                            initToken(token);
                            SharedPreUtils.putLong("expireTime", object1.getLong("expireTime"), MonitorActivity.this);
                            return;
                        }
                    }
                    ToastUtil.show("获取Token异常");
                } catch (JSONException e) {
                    ToastUtil.show("获取Token异常");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.show("获取Token异常");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        }, "token/get");
    }

    @Override
    protected void onDestroy() {
        // Cancels the request Futil reports as pending, unless it is already cancelled, when this
        // screen is destroyed.
        Callback.Cancelable post = Futil.getPost();
        if (post!=null&&!post.isCancelled()){
            post.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Offline nothing is sent, so the refresh that has begun is ended here.
        if (!getCameras(0)) {
            refreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true keeps the load-more indicator showing until endLoad() closes it; offline
        // nothing is sent and false shows no indicator.
        return getCameras(mPageStart + 1);
    }

    @Override
    public void onClick(int posi) {
        // posi indexes mCameraBeen directly, so it relies on the adapter's positions following
        // this same list.
        CameraBean cameraBean = mCameraBeen.get(posi);
        String url = String.format("ezopen:%s//open.ys7.com/%s/%s%s.live", "", cameraBean.getDeviceSerial(), cameraBean.getChannelNo(), "");
        //初始化需要播放的地址
         String  M3U8URL = String.format("ezopen:%s//open.ys7.com/%s/%s.%s.live", "",cameraBean.getDeviceSerial(),  cameraBean.getChannelNo(),  "hd");
        MonPlayActivity.startPlayActivity(this,url, M3U8URL);
    }
}
