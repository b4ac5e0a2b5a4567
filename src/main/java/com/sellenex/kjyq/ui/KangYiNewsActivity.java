/*
 * Shows the article list page by page, with pull-to-refresh and load-more from BGARefreshLayout.
 * Both gestures go through xutils(page), which records the page in StartPage and sends a request
 * whose reply reaches mHandler with what -249. The handler ends both loading states, clears the
 * list when StartPage is 0, then appends the parsed articles and notifies KangYiAdapter. Because
 * StartPage is shared by the request and the handler, each reply is treated as belonging to the
 * most recently requested page.
 */
package com.sellenex.kjyq.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellenex.cailehui.R;
import com.sellenex.control.Futil;
import com.sellenex.kjyq.KangYiBean;
import com.sellenex.kjyq.adapter.KangYiAdapter;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.ToastUtil;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 抗击疫情更多
 */
public class KangYiNewsActivity extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {


    private BGARefreshLayout mRefesh;
    private RecyclerView mRecyclerView;
    private KangYiAdapter mAdapter;
    private List<KangYiBean> mKangYiBeen;
    private Context context = this;
    /**
     * Zero-based index of the last page sent, and start_num is ten times this value.
     */
    private int StartPage = 0;

    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == -249) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                // Both indicators are stopped on every -249 message before any check, so a bad or
                // failed reply does not leave a spinner running.
                mRefesh.endLoadingMore();
                mRefesh.endRefreshing();
                if (jsonObject != null) {
                    if (jsonObject.optString("state").equals("1")) {
                        JSONObject returnData = jsonObject.optJSONObject("return_data");
                        if (returnData == null) {
                            return false;
                        }
                        JSONArray headlines = returnData.optJSONArray("headlines");
                        if (headlines == null) {
                            return false;
                        }
                        // A reply for page 0 replaces the list, so a refresh drops the old rows;
                        // later pages are appended.
                        if (StartPage == 0) {
                            mKangYiBeen.clear();
                        }
                        for (int i = 0; i < headlines.length(); i++) {
                            JSONObject data = headlines.optJSONObject(i);
                            if (data != null) {
                                int arrayStart = data.toString().indexOf("[");
                                // Uses the same slicing as KangYiActivity, taking the headline's
                                // JSON from the first "[" to just before its closing brace.
                                List<KangYiBean> articles = KangYiBean.arrayKangYiBeanFromData(data.toString().substring(arrayStart, data.toString().length() - 1));
                                if (articles != null) {
                                    mKangYiBeen.addAll(articles);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(jsonObject.optString("return_data"));
                        // A page that failed is asked for again by the next load-more.
                        if (StartPage > 0) {
                            StartPage--;
                        }
                    }
                }
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kang_yi_news);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("疫情新闻");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mRefesh = findViewById(R.id.refresh);
        // The true argument turns on the load-more footer.
        BGANormalRefreshViewHolder bgaNormalRefreshViewHolder = new BGANormalRefreshViewHolder(KangYiNewsActivity.this, true);
        mRefesh.setRefreshViewHolder(bgaNormalRefreshViewHolder);
        mRefesh.setDelegate(KangYiNewsActivity.this);

        mRecyclerView = findViewById(R.id.list);
        LinearLayoutManager llm = new LinearLayoutManager(KangYiNewsActivity.this);
        mRecyclerView.setLayoutManager(llm);
        mKangYiBeen = new ArrayList<>();
        mAdapter = new KangYiAdapter(KangYiNewsActivity.this, mKangYiBeen);
        mRecyclerView.setAdapter(mAdapter);
        StartPage = 0;
        // The first load is page 0, so start_num is "0".
        xutils(0);
    }

    public boolean xutils(int page) {
        if (Futil.isNetworkConnected()) {
            // StartPage changes only when a request actually goes out, so an offline load-more
            // does not advance the page.
            StartPage = page;
            Map<String, String> map = new HashMap<String, String>();
            String user_id = SharedPreUtils.getString("member_id", "", context);
            String session_key = SharedPreUtils.getString("session_key", "", context);
            String community_id = SharedPreUtils.getString("community_id", "", context);
            String property_id = SharedPreUtils.getString("property_id", context);
            map.put("user_id", user_id);
            map.put("session_key", session_key);
            map.put("community_id", community_id);
            map.put("property_id", property_id);
            map.put("sort_id", "22");
            // Page 2 gives start_num "20", with 10 items per page.
            map.put("start_num", StartPage * 10 + "");
            map.put("per_pager_nums", "10");
            Encrypt.setMap(map, "ml_api", "news", "headlines_more");
            Futil.xutils("http://api.example/", map, mHandler, -249);
            return true;
        } else {
            ToastUtil.show("无网络");
            return false;
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // When offline no reply will arrive to end the refresh, so it is ended here.
        if (!xutils(0)) {
            refreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Asks for the next page. Returning false when offline tells the layout that no load-more
        // is running, while true keeps it waiting until mHandler calls endLoadingMore.
        return xutils(StartPage + 1);
    }
}
