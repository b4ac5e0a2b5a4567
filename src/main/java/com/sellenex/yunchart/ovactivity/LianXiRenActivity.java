/*
 * Shows the signed-in user's friends in a pinyin-indexed list with a side index bar and floating
 * section headers, loaded ten at a time from the friends_list API. getData posts a request, and
 * the JSON reply reaches mHandler as message -157. The handler appends each parsed Friends to
 * mFriends, hands the whole list to the index bar and the header decoration, and refreshes the
 * adapter. Pull-to-refresh clears the list and restarts at offset 0, and stopping a scroll on the
 * last row asks for the next page. The flags tag, haveshuju and tagdong, together with start_num,
 * are shared by the handler, the listeners and getData to keep one load at a time and to undo the
 * offset when a page brings nothing.
 */
package com.sellenex.yunchart.ovactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.decoration.DividerItemDecoration;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.sellenex.cailehui.R;
import com.sellenex.control.Futil;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.ToastUtil;
import com.sellenex.view.DialogUtils;
import com.sellenex.view.MyDialog;
import com.sellenex.yunchart.adapter.HotRecyclerViewAdapter;
import com.sellenex.yunchart.modle.Friends;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 联系人界面
 * */
public class LianXiRenActivity extends Activity implements View.OnClickListener {
    private RecyclerView mLianxiren;
    private HotRecyclerViewAdapter mAdapter;
    /**
     * Single list of loaded friends used by the adapter, the header decoration and the index bar;
     * initView creates it so it already exists when setData builds them.
     */
    private List<Friends> mFriends;
    private IndexBar mIndexBar;
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    private ImageView mFinish;
    /**
     * Empty-state panel: hidden as soon as a page returns rows, and shown only in the generic
     * server-failure branch of the -157 handler.
     */
    private LinearLayout mMisi;
    private SwipeRefreshLayout mShuaXin;
    /**
     * Offset of the last requested page, moved in steps of 10 to match per_pager_nums and stepped
     * back when a page fails or comes back empty, so the next scroll asks for the same offset
     * again. Example: after two scroll loads it is 20; an empty reply sets it to 10, and the next
     * scroll requests 20 again.
     */
    private int start_num;
    /**
     * Created on the main thread with the default constructor, so handleMessage runs on the main
     * looper and may touch the views directly; -157 is the code passed with friends_list requests
     * and -10000 the one passed with save-token requests.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                JSONObject jsonObject;
                switch (msg.what) {
                    case -157:
                        jsonObject = (JSONObject) msg.obj;
                        // Any reply, good or bad, reopens scroll loading and stops the spinner
                        // before parsing starts, so a later JSONException still leaves the screen
                        // able to load again.
                        tag = true;
                        haveshuju = true;
                        mShuaXin.setRefreshing(false);
                        try {
                            String state = jsonObject.getString("state");
                            if (state.equals("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("return_data");
                                if (jsonArray.length() > 0) {
                                    if (mMisi.getVisibility() == View.VISIBLE) {
                                        mMisi.setVisibility(View.GONE);
                                    }
                                } else {
                                    // An empty page means the offset went past the end; stepping
                                    // back by 10 returns start_num to the last page that had rows.
                                    start_num = start_num - 10;
                                    ToastUtil.show("没有更多数据");
                                }
                                // Every field is read with getString, which throws JSONException
                                // on a missing key; friends added before that entry stay in
                                // mFriends, but the index bar, decoration and adapter are then not
                                // updated for this reply.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonGuanzhu = jsonArray.getJSONObject(i);
                                    String friend_id = jsonGuanzhu.getString("friend_id");
                                    String my_friend_id = jsonGuanzhu.getString("my_friend_id");
                                    String nick_name = jsonGuanzhu.getString("nick_name");
                                    String avatar = jsonGuanzhu.getString("avatar");
                                    String sex = jsonGuanzhu.getString("sex");
                                    String birthday = jsonGuanzhu.getString("birthday");
                                    String signature = jsonGuanzhu.getString("signature");
                                    String chat_account = jsonGuanzhu.getString("chat_account");
                                    String chat_pwd = jsonGuanzhu.getString("chat_pwd");
                                    Friends friends = new Friends();
                                    friends.setAvatar(avatar);
                                    friends.setBirthday(birthday);
                                    friends.setChat_account(chat_account);
                                    friends.setChat_pwd(chat_pwd);
                                    friends.setNick_name(nick_name);
                                    friends.setFriend_id(friend_id);
                                    friends.setMy_friend_id(my_friend_id);
                                    friends.setSex(sex);
                                    friends.setSignature(signature);
                                    mFriends.add(friends);
                                }
                                /*
                                 * 拼音排序最重要的一环，对所好友排序
                                 * */
                                mIndexBar.setmSourceDatas(mFriends)
                                        .invalidate();
                                mDecoration.setmDatas(mFriends);
                                /*
                                 * 刷新
                                 * */
                                mAdapter.notifyDataSetChanged();
                                mDialog.dismiss();


                            } else {
                                // Each failure branch clears haveshuju, which blocks scroll
                                // loading until the next reply or a pull-to-refresh sets it back;
                                // only the generic case shows the server text and the empty-state
                                // panel, while the network-error text is handled silently.
                                if (!jsonObject.getString("return_data").equals("网络错误!")) {
                                    if (jsonObject.getString("return_data").contains("还没有添加")) {
                                        ToastUtil.show("无更多好友");
                                        haveshuju = false;
                                        // At offset 0 nothing was advanced, so nothing is undone
                                        // and start_num does not go negative here.
                                        if (start_num != 0) {
                                            start_num = start_num - 10;
                                        }
                                    } else {
                                        haveshuju = false;
                                        ToastUtil.show(jsonObject.getString("return_data"));
                                        mDialog.dismiss();
                                        if (mMisi.getVisibility() == View.GONE) {
                                            mMisi.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    haveshuju = false;
                                    if (start_num != 0) {
                                        start_num = start_num - 10;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case -10000:
                        jsonObject = (JSONObject) msg.obj;
                        try {
                            // On failure, the network-error text only shows a toast and dismisses
                            // the dialog, while any other failure requests a new token through
                            // getSave.
                            if (jsonObject.getString("state").equals("1")) {
                                JSONObject object = jsonObject.getJSONObject("return_data");
                                String stoken = object.getString("save_token");
                            } else {
                                if (jsonObject.getString("return_data").equals("网络错误!")) {
                                    ToastUtil.show("网络错误!");
                                    mDialog.dismiss();
                                } else {
                                    getSave();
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
    /**
     * True while no friends_list reply is awaited: the scroll and refresh listeners set it false
     * before calling getData, and the -157 handler sets it true again.
     */
    private boolean tag = true;
    /**
     * Whether more pages may exist; every -157 reply first sets it true, and failures and offline
     * attempts clear it.
     */
    private boolean haveshuju = true;
    /**
     * Whether the latest onScrolled callback had vertical movement; an idle state reached with dy
     * of 0 starts no page load.
     */
    private boolean tagdong = true;
    /**
     * Row that opens the friend-request screen through onClick.
     */
    private RelativeLayout mQing;





    private MyDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lian_xi_ren);
        mDialog = DialogUtils.GetDialog(this);
        initView();
        setData();
        mShuaXin.setRefreshing(true);
        getData("0");
        setShuaxin();
        
    }


    /**
     * The same mManager instance is given to the index bar and is later read by the scroll
     * listener to find the last visible row.
     */
    private void setData() {
        /*
         * 联系人适配器
         * */
        mAdapter = new HotRecyclerViewAdapter(this, mFriends);
        mLianxiren.setAdapter(mAdapter);
        /*
         * 布局管理器
         * */
        mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLianxiren.setLayoutManager(mManager);
        /*
         * 设置悬浮头部
         * */
        mDecoration = new SuspensionDecoration(this, mFriends);
        mLianxiren.addItemDecoration(mDecoration);

        /*
         * 设置添加分割线
         * */
        mLianxiren.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        /*
         * 添加右侧引导栏(快速索引栏)
         * */
        mIndexBar.setNeedRealIndex(false)//设置不需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

    }

    private void setShuaxin() {
        mShuaXin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh discards every loaded row and restarts at offset 0; tag is cleared so a
                // scroll stop cannot send a second request while this one is pending.
                tag = false;
                haveshuju = true;
                mFriends.clear();
                mAdapter.notifyDataSetChanged();
                start_num = 0;
                getData(String.valueOf(start_num));
            }
        });
        mLianxiren.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (tagdong) {
                    if (haveshuju) {
                        if (tag) {
                            // Only the last row triggers a load. Example: with 10 friends loaded,
                            // stopping with position 9 visible moves start_num from 0 to 10 and
                            // requests the second page.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE && mManager.findLastVisibleItemPosition() == (mFriends.size() - 1)) {

                                tag = false;

                                start_num += 10;
                                mShuaXin.setRefreshing(true);
                                getData(String.valueOf(start_num));
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy == 0) {
                    tagdong = false;
                } else {
                    tagdong = true;
                }
            }
        });
    }

    private void initView() {
        mFriends = new ArrayList<>();
        mLianxiren = (RecyclerView) findViewById(R.id.lianxiren_liebiao);
        mIndexBar= (IndexBar) findViewById(R.id.indexBar);
        mFinish = (ImageView) findViewById(R.id.iv_lianxiren_back);
        mMisi = (LinearLayout) findViewById(R.id.ll_misi);
        mShuaXin= (SwipeRefreshLayout) findViewById(R.id.sr_shuxin);
        mShuaXin.setColorSchemeColors(Color.GREEN, Color.RED, Color.BLUE);
        mQing = (RelativeLayout) findViewById(R.id.qingqiu_rl);
        mQing.setOnClickListener(this);
        mFinish.setOnClickListener(this);
    }


    private void getSave() {
        mDialog.show();
        Encrypt.GetSaveToken(Encrypt.getSaveString(), mHandler, -10000);
    }

    /**
     * Sends one friends_list page request for 10 rows from strat_num, identified by the stored
     * member_id and session_key, and the reply arrives as message -157. When offline it stops the
     * spinner, blocks further scroll loads and undoes the 10 the scroll listener just added.
     */
    public void getData(String strat_num) {
        if (Futil.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            map.clear();
            Encrypt.setMap(map, "ml_api", "user", "friends_list");
            map.put("user_id", SharedPreUtils.getString("member_id", this));
            map.put("start_num", strat_num);
            map.put("per_pager_nums", "10");
            map.put("session_key", SharedPreUtils.getString("session_key", this));
            Futil.xutils("http://api.example/", map, mHandler, -157);
        } else {
            ToastUtil.show("请检查网络");
            mShuaXin.setRefreshing(false);
            haveshuju = false;
            if (start_num != 0) {
                start_num = start_num - 10;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Back finishes the activity; the request row opens FriRequestActivity.
        if(null!=view){
            switch (view.getId()){
                case R.id.iv_lianxiren_back:
                    finish();
                    break ;
                case R.id.qingqiu_rl:
                    Intent intent=new Intent(LianXiRenActivity.this,FriRequestActivity.class);
                    startActivity(intent);
                    break ;
            }
        }
    }
}
