/*
 * initData requests the repair list (what -245), and operate sends one action for one order (what
 * -246); both go through Futil.xutils to mHandler with the stored member id and session key. A
 * successful list reply replaces the contents of mRepairs in place and refreshes PraseAdapter2,
 * which holds that same list object. Every other reply toasts return_data, and a successful action
 * then reloads the list. The contact-master button dials the order's master telephone number.
 */
package com.sellenex.wuye;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sellenex.adapter.PraseAdapter2;
import com.sellenex.bean.BaoXiuBean;
import com.sellenex.cailehui.R;
import com.sellenex.control.Futil;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.ToastUtil;
import com.sellenex.view.DialogUtils;
import com.sellenex.view.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 报事报修: lists the user's repair orders through PraseAdapter2. Cancel, accept (验收) and delete send
 * that action for the order to the server and load the list again.
 */
public class RepairsActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    /**
     * Shared with the adapter, so it must be changed in place with clear and addAll and never
     * reassigned, or the adapter keeps showing the old list.
     */
    private List<BaoXiuBean.ReturnDataBean.RepairDataBean> mRepairs = new ArrayList<>();
    private PraseAdapter2 mAdapter;
    private MyDialog mMyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairs);
        context = this;
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_tv)).setText("报事报修");
        ListView listView = (ListView) findViewById(R.id.lv_repairs);
        // tv_empty shows whenever the adapter has no rows, including before the first reply
        // arrives.
        listView.setEmptyView(findViewById(R.id.tv_empty));
        mAdapter = new PraseAdapter2(mRepairs, context);
        mAdapter.setDingDanOnClick(new PraseAdapter2.ZhuangTaiClick() {
            @Override
            public void quxiaoOnClick(int position) {
                operate("cancel_repair", position);
            }

            @Override
            public void lianxishifuOnClick(int position) {
                // A null or empty number means no master is assigned yet, so only a toast is
                // shown.
                String phone = mRepairs.get(position).getMaster_telephone();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("暂未分配师傅");
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in; the user still
                    // places the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
            }

            @Override
            public void yanshoufukuanOnClick(int position) {
                operate("check_repair", position);
            }

            @Override
            public void shanchuOnClick(int position) {
                operate("del_repair", position);
            }

            @Override
            public void itemOnClick(int positon) {
                // the row itself opens nothing: the order's details are all shown in the row
            }
        });
        listView.setAdapter(mAdapter);
        mMyDialog = DialogUtils.GetDialog(context);
        initData();
    }

    private void initData() {
        if (!Futil.isNetworkConnected()) {
            ToastUtil.show("无网络");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        Encrypt.setMap(map, "ml_api", "repair", "repair_list");
        map.put("user_id", SharedPreUtils.getString("member_id", "", context));
        map.put("session_key", SharedPreUtils.getString("session_key", "", context));
        Futil.xutils("http://api.example/", map, mHandler, -245);
        mMyDialog.show();
    }

    /** Sends the action (cancel_repair, check_repair, del_repair) for the order at position. */
    private void operate(String action, int position) {
        if (!Futil.isNetworkConnected()) {
            ToastUtil.show("无网络");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        Encrypt.setMap(map, "ml_api", "repair", action);
        map.put("user_id", SharedPreUtils.getString("member_id", "", context));
        map.put("session_key", SharedPreUtils.getString("session_key", "", context));
        // position indexes mRepairs, the list the adapter shows, so the id is that of the tapped
        // row.
        map.put("repair_id", mRepairs.get(position).getRepair_id());
        Futil.xutils("http://api.example/", map, mHandler, -246);
        mMyDialog.show();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply is read as JSON here and the dialog is dismissed, whatever its what.
            JSONObject jsonObject = (JSONObject) msg.obj;
            mMyDialog.dismiss();
            // Only a successful list reply refills the list; a failed list reply falls through to
            // the toast.
            if (msg.what == -245 && jsonObject.optString("state").equals("1")) {
                mRepairs.clear();
                mRepairs.addAll(BaoXiuBean.objectFromData(jsonObject.toString()).getReturn_data().getRepair_data());
                mAdapter.notifyDataSetChanged();
            } else {
                // the action's result, or why the list or the action was refused
                ToastUtil.show(jsonObject.optString("return_data"));
                // After a successful action its message is toasted and the list is fetched again.
                // For example, del_repair with state "1" shows the server's text and then requests
                // repair_list, so the rows match the server's new state.
                if (msg.what == -246 && jsonObject.optString("state").equals("1")) {
                    // initData shows the dialog again, so it stays up until the -245 reply
                    // arrives.
                    initData();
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
