/*
 * Shows the user's car state in a pull-to-refresh list and links to MyCarActivity, the
 * MipcaActivityCapture scanner and TiQianJiaoFeiActivity. getData posts a get_car_state request;
 * the Handler parses the reply into mParkBeen, refreshes ParkAdapter and stops the spinner. The
 * first load starts in onCreate with the spinner already showing, and later loads come from
 * pulling down. initView must run before the spinner or list is touched, since it creates the
 * refresh layout, list and adapter.
 */
package com.sellenex.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.sellenex.cailehui.R;
import com.sellenex.car.adapter.ParkAdapter;
import com.sellenex.car.bean.ParkBean;
import com.sellenex.control.Futil;
import com.sellenex.qr_codescan.MipcaActivityCapture;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.StatusBarCompat;
import com.sellenex.util.ToastUtil;
import com.jalrito.net.download.DownFileDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ParkActivity extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;
    private RecyclerView mListView;
    private List<ParkBean> mParkBeen;
    private ParkAdapter mParkAdapter;
    private RelativeLayout mMyCar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Starts at 0 and is only read or changed in getData's offline branch.
     */
    private int start_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park);
        StatusBarCompat.compat(this);
        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        toolbar.setPadding(0, StatusBarCompat.getStatusBarHeight(this), 0, 0);
        mContext = this;
        initView();
        // The spinner is shown before the first request; either the reply or the offline branch
        // turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        getData();
    }

    /**
     * Built with a Callback; returning false lets Handler's own handleMessage run afterwards as
     * well.
     */
    private Handler mHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what==-240) {
                // The spinner stops before parsing, so it clears for every reply state, not only
                // on success.
                mSwipeRefreshLayout.setRefreshing(false);
                JSONObject message= (JSONObject) msg.obj;
                String state = message.optString("state");
                // State 1 replaces the rows with those parsed from return_data, state 0 empties
                // the list, and other states keep the old rows.
                if (state.equals("1")){
                    List<ParkBean> list=ParkBean.arrayParkBeanFromData(message.optString("return_data"));
                    mParkBeen.clear();
                    mParkBeen.addAll(list);
                    mParkAdapter.notifyDataSetChanged();
                }else if (state.equals("0")){
                    mParkBeen.clear();
                    mParkAdapter.notifyDataSetChanged();
                }
            }
            return false;
        }
    });

    private void initView() {
        mMyCar = (RelativeLayout) findViewById(R.id.myCar);
        mMyCar.setOnClickListener(this);
        findViewById(R.id.saoyisao).setOnClickListener(this);
        findViewById(R.id.tiqianjiaofei).setOnClickListener(this);
        mListView = (RecyclerView) findViewById(R.id.list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mListView.setLayoutManager(manager);
        mParkBeen = new ArrayList<>();
        mParkAdapter = new ParkAdapter((ArrayList) mParkBeen, this);
        mListView.setAdapter(mParkAdapter);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        // A pull-down re-runs the same full request, and the reply replaces the rows rather than
        // appending to them.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    public void onfinsh(View view) {
        finish();
    }

    public  void getData() {
        if (Futil.isNetworkConnected()) {
            HashMap<String, String> maps = new HashMap<>();
            Encrypt.setMap(maps, "interface", "parking", "get_car_state");
            maps.put("user_id", SharedPreUtils.getString("member_id", DownFileDao.mContext));
            Futil.xutils ("http://api.example/sys/interface/index.php", maps, mHandler,-240);
        } else {
            // When offline the spinner has to be stopped here, because no reply will arrive to
            // stop it.
            mSwipeRefreshLayout.setRefreshing(false);
            ToastUtil.show("请检查网络");
            // A nonzero start_num drops by 10, for example 20 becomes 10; 0 is left as it is.
            if (start_num != 0) {
                start_num -= 10;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.myCar:
                startActivity(new Intent(mContext,MyCarActivity.class));
                break;
            case R.id.saoyisao:
                // Opens the scanner with the int extra 520 under the key id.
                startActivity(new Intent(mContext,MipcaActivityCapture.class).putExtra("id",520));
                break;
            case R.id.tiqianjiaofei:
                startActivity(new Intent(mContext,TiQianJiaoFeiActivity.class));
                break;
        }
    }
}
