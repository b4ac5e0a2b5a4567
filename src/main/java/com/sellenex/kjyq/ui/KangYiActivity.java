/*
 * Fills a screen that has two blocks of four figures plus a short article list, using two
 * independent network calls started from onCreate. xutils sends the article query through
 * Futil.xutils, and the reply reaches mHandler as a message with what -248. It also posts the
 * figures request with xUtils, whose onSuccess writes the numbers and an update time into the
 * bound TextViews. Views are bound by ButterKnife before either request goes out, and onDestroy
 * cancels the figures request. onViewClicked receives the back and more clicks wired in
 * KangYiActivity_ViewBinding.
 */
package com.sellenex.kjyq.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellenex.cailehui.R;
import com.sellenex.control.Futil;
import com.sellenex.kjyq.KangYiBean;
import com.sellenex.kjyq.adapter.KangYiAdapter;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 抗击疫情
 */
public class KangYiActivity extends AppCompatActivity {

    // Bound by KangYiActivity_ViewBinding
    ImageView mBack;
    /**
     * mTime through mDieTv show the guonei_* values and mTime1 through mDieTv1 show the guowai_*
     * values; both time labels get the same end_time text.
     */
    TextView mTime;
    TextView mNowTv;
    TextView mAllTv;
    TextView mOkTv;
    TextView mDieTv;
    TextView mTime1;
    TextView mNowTv1;
    TextView mAllTv1;
    TextView mOkTv1;
    TextView mDieTv1;
    TextView mMore;
    RecyclerView mList;
    TextView mTitle;
    /**
     * Never changed in this class, so every article request from here sends start_num "0".
     */
    private int StartPage = 0;
    private Context context;
    /**
     * Handle of the figures POST, kept so that onDestroy can cancel it.
     */
    private Callback.Cancelable mPost;
    /**
     * Created on the main thread without a Looper argument, so replies run on the UI thread and
     * can touch mAdapter and views directly.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Only messages tagged -248, the code passed to Futil.xutils below, are handled; any
            // other message falls through to return false.
            if (msg.what == -248) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                if (jsonObject != null) {
                    // Only state "1" is parsed; any other value shows return_data as a toast.
                    if (jsonObject.optString("state").equals("1")) {
                        JSONObject returnData = jsonObject.optJSONObject("return_data");
                        if (returnData == null) {
                            return false;
                        }
                        JSONArray headlines = returnData.optJSONArray("headlines");
                        if (headlines == null) {
                            return false;
                        }
                        // Each headline object is expected to hold its articles in an array, and
                        // every array found is appended, so the list grows with each reply.
                        for (int i = 0; i < headlines.length(); i++) {
                            JSONObject data = headlines.optJSONObject(i);
                            if (data != null) {
                                // Cuts the array text out of the object's JSON, from the first "["
                                // up to but not including the last character, the closing brace:
                                // {"list":[{...}]} becomes [{...}]. This relies on the array being
                                // the object's last value.
                                int arrayStart = data.toString().indexOf("[");
                                List<KangYiBean> articles = KangYiBean.arrayKangYiBeanFromData(data.toString().substring(arrayStart, data.toString().length() - 1));
                                // Gson returns null for empty text, hence the null check.
                                if (articles != null) {
                                    mKangYiBeen.addAll(articles);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(jsonObject.optString("return_data"));
                    }
                }
            }
            // Returning false passes the message on to Handler.handleMessage, which is not
            // overridden and so does nothing.
            return false;
        }
    });
    private List<KangYiBean> mKangYiBeen;
    private KangYiAdapter mAdapter;
    /**
     * Formats end_time in the device's default time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_kang_yi);
        // Must run after setContentView because the bindings search the decor view; mTitle and
        // mList are null until this call.
        ButterKnife.bind(this);
        mTitle.setText("抗击疫情");
        mList.addItemDecoration(new DividerItemDecoration(KangYiActivity.this, DividerItemDecoration.VERTICAL));
        mKangYiBeen = new ArrayList<>();
        mAdapter = new KangYiAdapter(KangYiActivity.this, mKangYiBeen);
        mList.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(KangYiActivity.this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mList.setLayoutManager(linearLayoutManager);


        // Runs only after mAdapter exists, because the article reply appends to mKangYiBeen and
        // notifies mAdapter.
        xutils();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending figures POST keeps its onSuccess from writing to the views of a
        // destroyed screen.
        if (mPost != null && !mPost.isCancelled()) {
            mPost.cancel();
        }
        super.onDestroy();
    }

    public void xutils() {
        // With no connection nothing is sent, a toast is shown, and every view keeps its layout
        // default.
        if (Futil.isNetworkConnected()) {
            Map<String, String> map = new HashMap<String, String>();
            // Three of the four lookups pass "" as their default.
            String user_id = SharedPreUtils.getString("member_id", "", context);
            String session_key = SharedPreUtils.getString("session_key", "", context);
            String community_id = SharedPreUtils.getString("community_id", "", context);
            String property_id = SharedPreUtils.getString("property_id", context);
            map.put("user_id", user_id);
            map.put("session_key", session_key);
            map.put("community_id", community_id);
            map.put("property_id", property_id);
            // Asks for sort 22, 10 items per page, starting from start_num.
            map.put("sort_id", "22");
            map.put("start_num", StartPage + "");
            map.put("per_pager_nums", "10");
            Encrypt.setMap(map, "ml_api", "news", "headlines_more");
            // The what code -248 must match the check in mHandler, because that is where this
            // reply is handled.
            Futil.xutils("http://api.example/", map, mHandler, -248);

            RequestParams requestParams = new RequestParams("http://admin.example/covid/covid.php?action=covid");
            // xUtils runs CommonCallback methods on the UI thread, so the TextViews are set
            // directly.
            mPost = x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    JSONObject jsonObject = null;
                    try {
                        // A body that is not JSON leaves jsonObject null, and the method returns
                        // without changing anything.
                        jsonObject = new JSONObject(s);
                    } catch (JSONException e) {

                    }
                    if (jsonObject == null) {
                        return;
                    }
                    // This reply signals success through status, while the article reply uses
                    // state.
                    if (jsonObject.optString("status").equals("1")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data == null) {
                            return;
                        }
                        // optString returns "" for a missing key, so each figure is written only
                        // when present and otherwise keeps its previous text.
                        String guoneiSureing = data.optString("guonei_sureing");
                        if (!TextUtils.isEmpty(guoneiSureing)) {
                            mNowTv.setText(guoneiSureing);
                        }
                        String guoneiSured = data.optString("guonei_sured");
                        if (!TextUtils.isEmpty(guoneiSured)) {
                            mAllTv.setText(guoneiSured);
                        }
                        String guoneiLive = data.optString("guonei_live");
                        if (!TextUtils.isEmpty(guoneiLive)) {
                            mOkTv.setText(guoneiLive);
                        }
                        String guoneiDie = data.optString("guonei_die");
                        if (!TextUtils.isEmpty(guoneiDie)) {
                            mDieTv.setText(guoneiDie);
                        }

                        String guowaiSureing = data.optString("guowai_sureing");
                        if (!TextUtils.isEmpty(guowaiSureing)) {
                            mNowTv1.setText(guowaiSureing);
                        }
                        String guowaiSured = data.optString("guowai_sured");
                        if (!TextUtils.isEmpty(guowaiSured)) {
                            mAllTv1.setText(guowaiSured);
                        }
                        String guowaiLive = data.optString("guowai_live");
                        if (!TextUtils.isEmpty(guowaiLive)) {
                            mOkTv1.setText(guowaiLive);
                        }
                        String guowaiDie = data.optString("guowai_die");
                        if (!TextUtils.isEmpty(guowaiDie)) {
                            mDieTv1.setText(guowaiDie);
                        }
                        // The seconds are multiplied into milliseconds, so 1580000000 becomes
                        // 1580000000000 before formatting. An empty or non-numeric value makes
                        // parseLong throw, and both time labels then stay as they were.
                        String end_time = data.optString("end_time");
                        try {
                            long l = Long.parseLong(end_time);
                            // end_time is in seconds
                            Date curDate = new Date(l * 1000);
                            String str = sdf.format(curDate);
                            if (!TextUtils.isEmpty(str)) {
                                mTime.setText(str);
                                mTime1.setText(str);
                            }
                        } catch (Exception e) {

                        }

                    }
                }

                // Failures, cancellation and completion leave the screen unchanged.
                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            ToastUtil.show("无网络");
        }
    }


    /**
     * Called by the debounced listeners in KangYiActivity_ViewBinding: back leaves the screen and
     * more opens KangYiNewsActivity, which pages through the same article query.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.more:
                Intent intent = new Intent(context, KangYiNewsActivity.class);
                startActivity(intent);
                break;
        }
    }


}
