/*
 * onCreate reads article_id and calls initData, which posts a notice_detail request with the
 * stored member id and session key and shows the loading dialog. Futil.xutils delivers the JSON
 * reply to mHandler with what -244. A state of "1" fills the title, the time and the HTML-rendered
 * content from return_data; any other state toasts return_data as the message. Without a network
 * nothing is sent, and the fields stay as the layout left them.
 */
package com.sellenex.wuye;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.sellenex.cailehui.R;
import com.sellenex.control.Futil;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.ToastUtil;
import com.sellenex.view.DialogUtils;
import com.sellenex.view.MyDialog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 公告详情: fetches the notice whose "article_id" it is given and shows its title, time and text.
 */
public class NoticeDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private TextView mTitle;
    private TextView mTime;
    private TextView mContent;
    private MyDialog mMyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        context = this;
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_tv)).setText("公告详情");
        mTitle = (TextView) findViewById(R.id.tv_notice_title);
        mTime = (TextView) findViewById(R.id.tv_notice_time);
        mContent = (TextView) findViewById(R.id.tv_notice_text);
        // Created before initData, so the dialog exists by the time the request shows it.
        mMyDialog = DialogUtils.GetDialog(context);
        initData(getIntent().getStringExtra("article_id"));
    }

    private void initData(String article_id) {
        if (!Futil.isNetworkConnected()) {
            ToastUtil.show("无网络");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        Encrypt.setMap(map, "ml_api", "property", "notice_detail");
        map.put("user_id", SharedPreUtils.getString("member_id", "", context));
        map.put("session_key", SharedPreUtils.getString("session_key", "", context));
        map.put("article_id", article_id);
        Futil.xutils("http://api.example/", map, mHandler, -244);
        // Shown after the request is queued; the handler dismisses it only on the -244 reply.
        mMyDialog.show();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Other what values are ignored and the dialog is left as it is.
            if (msg.what == -244) {
                mMyDialog.dismiss();
                JSONObject jsonObject = (JSONObject) msg.obj;
                // state is compared as the string "1", so any other value counts as failure.
                if (jsonObject.optString("state").equals("1")) {
                    JSONObject notice = jsonObject.optJSONObject("return_data");
                    mTitle.setText(notice.optString("article_title"));
                    mTime.setText(notice.optString("post_time"));
                    // content is HTML; Html.fromHtml renders its tags as styled text instead of
                    // showing them literally.
                    mContent.setText(Html.fromHtml(notice.optString("content")));
                } else {
                    ToastUtil.show(jsonObject.optString("return_data"));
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
