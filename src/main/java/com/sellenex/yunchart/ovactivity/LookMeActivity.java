/*
 * Lists the users who viewed the signed-in user's profile, loaded twenty at a time from the
 * seen_me API into a vertical RecyclerView. getData posts the request, and the JSON reply comes
 * back to mHandler as message -161. The handler parses each entry into a LookMeFriend marked with
 * from "look", appends it to mFriends and refreshes the adapter. Pull-to-refresh empties the list
 * and starts again at offset 0, and stopping a scroll on the last row asks for the next page. The
 * flags tag, haveshuju and tagdong and the offset start_num are shared by the handler, the
 * listeners and getData to allow one load at a time and to step the offset back when a page is
 * empty or cannot be sent.
 */
package com.sellenex.yunchart.ovactivity;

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

import com.sellenex.cailehui.R;
import com.sellenex.control.Futil;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.ToastUtil;
import com.sellenex.view.DialogUtils;
import com.sellenex.view.MyDialog;
import com.sellenex.yunchart.adapter.LookMeRecyclerViewAdapter;
import com.sellenex.yunchart.modle.LookMeFriend;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 看过我 的列表
 * */

public class LookMeActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView mLookmeList;
    private ArrayList<LookMeFriend> mFriends;
    private LookMeRecyclerViewAdapter mAdapter;
    private LinearLayoutManager mManager;
    /**
     * Kept so getData can read member_id and session_key from shared preferences.
     */
    private Context mContext;
    /**
     * Empty-state panel, hidden once a page brings rows and shown when the server returns a state
     * other than 1.
     */
    private LinearLayout mmisi;
    private SwipeRefreshLayout mShuaXin;
    /**
     * True while no seen_me reply is pending; the scroll and refresh listeners clear it, and the
     * -161 handler restores it.
     */
    private boolean tag=true;
    /**
     * Cleared on a failed or offline load, which stops scroll loading until the next reply or a
     * refresh sets it back.
     */
    private boolean haveshuju = true;
    /**
     * Whether the last onScrolled callback had vertical movement; an idle state reached without it
     * loads nothing.
     */
    private boolean tagdong = true;
    /**
     * Offset of the last page asked for, in steps of 20 to match per_pager_nums. Example: two
     * scroll loads take it to 40; if that page is empty it goes back to 20, so the next scroll
     * asks for 40 again.
     */
    private int start_num;
    private MyDialog mDialog;
    private ImageView mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first, because it creates mFriends, the dialog and the views that
        // setData and setShuaxin use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_me);
        mContext=this;
        initView();
        setData();
        mShuaXin.setRefreshing(true);
        getData("0");
        setShuaxin();
    }
    /**
     * Built on the main thread, so replies are handled on the main looper and may update the views
     * directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                JSONObject jsonObject;
                switch (msg.what) {
                    case -161:
                        jsonObject = (JSONObject) msg.obj;
                        // The flags are reset and the spinner is stopped before parsing, so even a
                        // malformed reply lets the user scroll or refresh again.
                        tag = true;
                        haveshuju = true;
                        mShuaXin.setRefreshing(false);
                        try {
                            String state = jsonObject.getString("state");
                            // An empty state string falls to the failure branch, like any value
                            // other than 1.
                            if (!TextUtils.isEmpty(state) && state.equals("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("return_data");
                                if (jsonArray.length() > 0) {
                                    if (mmisi.getVisibility() == View.VISIBLE) {
                                        mmisi.setVisibility(View.GONE);
                                    }
                                } else {
                                    // An empty page undoes the 20 that the scroll listener added.
                                    start_num = start_num - 20;
                                    ToastUtil.show("没有更多数据");
                                }
                                // getString throws JSONException for any missing key, which ends
                                // the loop at that entry and skips the rest of the page.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    LookMeFriend mLookme = new LookMeFriend();
                                    JSONObject jsonGuanzhu = jsonArray.getJSONObject(i);
                                    String member_id = jsonGuanzhu.getString("member_id");
                                    String nick_name = jsonGuanzhu.getString("nick_name");
                                    String avatar = jsonGuanzhu.getString("avatar");
                                    String sex = jsonGuanzhu.getString("sex");
                                    String birthday = jsonGuanzhu.getString("birthday");
                                    String signature = jsonGuanzhu.getString("signature");
                                    String chat_account = jsonGuanzhu.getString("chat_account");
                                    String chat_pwd = jsonGuanzhu.getString("chat_pwd");
                                    String is_at = jsonGuanzhu.getString("is_at");
                                    String is_friend = jsonGuanzhu.getString("is_friend");
                                    mLookme.setAvatar(avatar);
                                    mLookme.setBirthday(birthday);
                                    mLookme.setChat_account(chat_account);
                                    mLookme.setChat_pwd(chat_pwd);
                                    mLookme.setIs_at(is_at);
                                    mLookme.setMember_id(member_id);
                                    mLookme.setNick_name(nick_name);
                                    mLookme.setSex(sex);
                                    mLookme.setSignature(signature);
                                    mLookme.setIs_friend(is_friend);
                                    mLookme.setFrom("look");
                                    mFriends.add(mLookme);
                                }

                                mAdapter.notifyDataSetChanged();
                                mDialog.dismiss();
                            } else {
                                haveshuju = false;
                                mDialog.dismiss();
                                if (mmisi.getVisibility() == View.GONE) {
                                    mmisi.setVisibility(View.VISIBLE);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            mAdapter.notifyDataSetChanged(); // the rows added before the bad entry
                        }
                        break;
                    case -10000:
                        jsonObject = (JSONObject) msg.obj;
                        try {
                            // Any state other than 1 requests a fresh token through getSave, so
                            // failures keep retrying until a reply with state 1 arrives or a reply
                            // cannot be parsed.
                            if (jsonObject.getString("state").equals("1")) {
                                JSONObject object = jsonObject.getJSONObject("return_data");
                                String stoken = object.getString("save_token");
                                getData(stoken);
                            } else {
                                getSave();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    };

    private void setShuaxin() {
        mShuaXin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops all rows and restarts at offset 0; clearing tag first keeps a
                // scroll stop from sending a second request in the meantime.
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
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (tagdong) {
                    if (haveshuju) {
                        if (tag ) {
                            // Example: with 20 rows loaded, stopping with position 19 visible
                            // moves start_num from 0 to 20 and requests the second page.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE && mManager.findLastVisibleItemPosition() == (mFriends.size() - 1)) {

                                tag= false;
                                start_num += 20;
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
        mBack = (ImageView) findViewById(R.id.iv_lookme_back);
        mBack.setOnClickListener(this);
        mFriends =new ArrayList<LookMeFriend>();
        mDialog=DialogUtils.GetDialog(this);
        mLookmeList= (RecyclerView) findViewById(R.id.qingqiu_liebiao);
        mmisi= (LinearLayout) findViewById(R.id.ll_misi);
        mShuaXin= (SwipeRefreshLayout) findViewById(R.id.sr_shuxin);
        mShuaXin.setColorSchemeColors(Color.GREEN, Color.RED, Color.BLUE);
    }
    private void getSave() {
        Encrypt.GetSaveToken(Encrypt.getSaveString(), mHandler, -10000);
    }
    /**
     * Requests one seen_me page of 20 rows from strat_num for the stored member_id and
     * session_key, and the reply arrives as message -161. When offline it stops the spinner,
     * blocks scroll loading and undoes the last step, leaving an offset of 0 as it is.
     */
    public void getData(String strat_num) {

        if (Futil.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            Encrypt.setMap(map, "ml_api", "user", "seen_me");
            map.put("user_id", SharedPreUtils.getString("member_id", mContext));
            map.put("start_num", strat_num);
            map.put("per_pager_nums", "20");
            map.put("session_key", SharedPreUtils.getString("session_key",mContext));
            Futil.xutils("http://api.example/", map, mHandler, -161);
        } else {
            ToastUtil.show("请检查网络");
            mShuaXin.setRefreshing(false);
            haveshuju = false;
            if (start_num != 0) {
                start_num = start_num - 20;
            }
        }
    }

    /**
     * Both the adapter and mManager use the list and the view that initView created; the scroll
     * listener later reads mManager for the last visible row.
     */
    private void setData() {
        mAdapter=new LookMeRecyclerViewAdapter(this,mFriends);
        mLookmeList.setAdapter(mAdapter);
        mManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        mLookmeList.setLayoutManager(mManager);
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is handled, and it closes the screen.
        if(null!=view){
            switch (view.getId()){
                case R.id.iv_lookme_back:
                    finish();
                    break ;

            }
        }
    }
}
