/*
 * Shows a paged list of door-opening log entries fetched from a server, ten rows per page. getData
 * posts the user, the first locally stored community, an offset and a page size; the reply comes
 * back on mHandler as code -168. There each entry becomes a KMJiLu appended to mFriends, which the
 * adapter displays. onResume and pull-to-refresh clear the list and restart at offset 0, while
 * scrolling to the last row when idle requests the next offset. The flags tag and haveshuju gate
 * scroll loading: tag is false while a refresh or scroll request is pending, and haveshuju turns
 * false once no more rows are available or a request fails.
 */
package com.sellenex.zhineng.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellenex.bean.CommunitDao;
import com.sellenex.cailehui.R;
import com.sellenex.control.Futil;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.ToastUtil;
import com.sellenex.view.DialogUtils;
import com.sellenex.view.MyDialog;
import com.sellenex.zhineng.adapter.KaiMenJiLuRecyclerViewAdapter;
import com.sellenex.zhineng.bean.KMJiLu;
import com.jalrito.net.download.DownFileDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KaiMenJiLuActivity extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView mBack;
    private RecyclerView mLookmeList;
    private LinearLayoutManager mManager;
    private KaiMenJiLuRecyclerViewAdapter mAdapter;
    private ArrayList<KMJiLu> mFriends;
    private CommunitDao mDao;
    private MyDialog mDialog;
    private SwipeRefreshLayout mShuaXin;
    private LinearLayout mmisi;
    /**
     * Offset of the most recently requested page, stepped by 10 and rolled back by 10 when a later
     * page fails or comes back empty.
     */
    private int start_num;
    /**
     * Cleared when pull-to-refresh or a scroll load starts a request, and set again by every -168
     * reply, so only one of these loads runs at a time.
     */
    private boolean tag = true;
    /**
     * Whether the last scroll callback had vertical movement, so an idle state with no real scroll
     * does not start a load.
     */
    private boolean tagdong = true;
    /**
     * Turned false by an empty later page, a non-"1" state or a missing network; every -168 reply
     * and pull-to-refresh set it back to true.
     */
    private boolean haveshuju = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kai_men_ji_lu);
        mContext = this;
        // initView must run before setData, because it creates the mFriends list that the adapter
        // is built around.
        initView();
        setData();
        setShuaxin();
        // The spinner shows at once; the first request itself is sent by onResume, which follows
        // onCreate.
        mShuaXin.setRefreshing(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing here stops a return to this screen from appending page 0 again after rows
        // already shown.
        if (mFriends.size() > 0) {
            mFriends.clear();
            mAdapter.notifyDataSetChanged();
        }
        start_num = 0;
        getData("0");
    }

    /**
     * Asks for a save token; the reply is handled as code -10000 in mHandler, which calls back
     * here when its state is not "1".
     */
    private void getSave() {
        String str = Encrypt.getSaveString();
        Encrypt.GetSaveToken(str, mHandler, -10000);
    }

    private void setData() {
        // The adapter is given the same mFriends list, so later add or clear calls followed by
        // notifyDataSetChanged update the view.
        mAdapter = new KaiMenJiLuRecyclerViewAdapter(this, mFriends);
        mLookmeList.setAdapter(mAdapter);
        mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLookmeList.setLayoutManager(mManager);
    }

    private void setShuaxin() {
        mShuaXin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over: list emptied, paging re-enabled, offset reset to 0.
                tag = false;
                haveshuju = true;
                mFriends.clear();
                mAdapter.notifyDataSetChanged();
                start_num = 0;
                getData(String.valueOf(start_num));
            }
        });
        mLookmeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy == 0) {
                    tagdong = false;
                } else {
                    tagdong = true;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once scrolling stops on the last item
                if (tagdong && haveshuju && tag) {
                    // Example: with 10 rows loaded, the last visible position 9 equals size - 1,
                    // so the offset goes from 0 to 10 and rows 10 to 19 are requested.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && mManager.findLastVisibleItemPosition() == mFriends.size() - 1) {
                        tag = false;
                        start_num += 10;
                        mShuaXin.setRefreshing(true);
                        getData(String.valueOf(start_num));

                    }
                }
            }
        });
    }

    /**
     * Takes the offset as a string and sends the request; without a network it shows a toast,
     * stops the spinner, disables scroll loading and undoes the offset step.
     */
    public void getData(String num) {
        if (Futil.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<String, String>();
            Encrypt.setMap(map, "ml_api", "sde", "get_open_log");
            map.put("user_id", SharedPreUtils.getString("member_id", DownFileDao.mContext));
            try {
                // The first community row from the local DAO is used; if reading it throws
                // SQLException the key is left out and the request is still sent.
                map.put("community_id", mDao.getCalls().get(0).getCommunity_id());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            map.put("start_num", num);
            map.put("per_pager_nums", "10");
            map.put("session_key", SharedPreUtils.getString("session_key", DownFileDao.mContext));
            // The reply arrives on mHandler with what = -168.
            Futil.xutils("http://api.example/", map, mHandler, -168);
        } else {
            ToastUtil.show("请检查网络");
            mShuaXin.setRefreshing(false);
            haveshuju = false;
            // Example: a failed attempt at offset 20 drops back to 10, so the next scroll step
            // asks for 20 again; offset 0 is left alone.
            if (start_num != 0) {
                start_num = start_num - 10;
            }
        }
    }

    private void initView() {
        // mFriends is created here, before setData hands it to the adapter.
        mDao = new CommunitDao(mContext);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mFriends = new ArrayList<>();
        mDialog = DialogUtils.GetDialog(this);
        mLookmeList = (RecyclerView) findViewById(R.id.qingqiu_liebiao);
        mmisi = (LinearLayout) findViewById(R.id.ll_misi);
        mShuaXin = (SwipeRefreshLayout) findViewById(R.id.sr_shuxin);
        mShuaXin.setColorSchemeColors(Color.GREEN, Color.RED, Color.BLUE);
    }

    /**
     * Receives both server replies on the thread that created the activity, so views and mFriends
     * can be touched directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case -10000:
                        JSONObject jsonObjectSave = (JSONObject) msg.obj;
                        try {
                            String stateSave = jsonObjectSave.getString("state");
                            if (stateSave.equals("1")) {
                                JSONObject jsons = jsonObjectSave.getJSONObject("return_data");
                                String token = jsons.getString("save_token");
                                getData(token);
                            } else {
                                getSave();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case -168:
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        // Every page reply, whatever its content, re-enables scroll loading and
                        // stops the spinner before parsing.
                        tag = true;
                        haveshuju = true;
                        mShuaXin.setRefreshing(false);
                        try {
                            String state = jsonObject.getString("state");
                            if (!TextUtils.isEmpty(state) && state.equals("1")) {
                                JSONArray array = jsonObject.getJSONArray("return_data");
                                // A non-empty page hides the empty-state view.
                                if (array.length() > 0) {
                                    if (mmisi.getVisibility() == View.VISIBLE) {
                                        mmisi.setVisibility(View.GONE);
                                    }
                                } else {
                                    // An empty later page rolls the offset back, e.g. 30 to 20,
                                    // and stops further scroll loads; an empty first page keeps
                                    // the offset at 0.
                                    if (start_num > 0) {
                                        start_num = start_num - 10;
                                        ToastUtil.show("没有更多数据");
                                        haveshuju = false;
                                    } else {
                                        start_num = 0;
                                    }
                                }
                                // Each entry's seven string fields are copied into a KMJiLu
                                // appended at the end, so pages stack in request order; a missing
                                // key throws JSONException and skips the rest of the page.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject json = array.getJSONObject(i);
                                    String dp_log_id = json.getString("dp_log_id");
                                    String door_eq_id = json.getString("door_eq_id");
                                    String open_type = json.getString("open_type");
                                    String link_type = json.getString("link_type");
                                    String post_time = json.getString("post_time");
                                    String door_eq_name = json.getString("door_eq_name");
                                    String is_success = json.getString("is_success");
                                    KMJiLu jiLu = new KMJiLu();
                                    jiLu.setDoor_eq_id(door_eq_id);
                                    jiLu.setDoor_eq_name(door_eq_name);
                                    jiLu.setDp_log_id(dp_log_id);
                                    jiLu.setIs_success(is_success);
                                    jiLu.setLink_type(link_type);
                                    jiLu.setOpen_type(open_type);
                                    jiLu.setPost_time(post_time);
                                    mFriends.add(jiLu);
                                }
                                mAdapter.notifyDataSetChanged();
                                mDialog.dismiss();
                            } else {
                                // A state other than "1" stops paging and shows the empty-state
                                // view; rows already loaded stay in the list.
                                haveshuju = false;
                                mDialog.dismiss();
                                if (mmisi.getVisibility() == View.GONE) {
                                    mmisi.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
