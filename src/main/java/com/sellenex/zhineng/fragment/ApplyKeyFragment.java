/*
 * Ties one button to a two-step network exchange and reports the server's text in place. When the
 * view is built it takes the first stored community, if there is one; without one, a tap only
 * shows a message. A tap with a network shows a progress dialog and asks for a token. The shared
 * handler then sends the application with that token. Every other reply closes the dialog and
 * displays the returned text.
 */
package com.sellenex.zhineng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sellenex.bean.CommunitDao;
import com.sellenex.bean.bean.Community;
import com.sellenex.cailehui.R;
import com.sellenex.control.Futil;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.ToastUtil;
import com.sellenex.view.DialogUtils;
import com.sellenex.view.MyDialog;
import com.sellenex.zhineng.activity.ShenQingJiLuActivity;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies for a key of one kind ("phone": phone key, "face": face recognition) for the room of the
 * current community. The request takes a new save_token (-10000), then sde/apply_key (-171); the
 * server's answer is shown, and once accepted the records screen opens on this kind's tab (index).
 */
public class ApplyKeyFragment extends Fragment implements View.OnClickListener {

    /**
     * Both values come from the arguments set by newInstance, so the fragment must be made through
     * it or onCreate fails. mIndex is only passed on to the records screen.
     */
    private String mType;
    private String mIndex;
    private Community mCommunity;
    private TextView mAnswer;
    private MyDialog mDialog;

    public static ApplyKeyFragment newInstance(String type, String index) {
        ApplyKeyFragment fragment = new ApplyKeyFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getArguments().getString("type");
        mIndex = getArguments().getString("index");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_key, container, false);
        TextView community = (TextView) view.findViewById(R.id.apply_community);
        Button apply = (Button) view.findViewById(R.id.apply_button);
        mAnswer = (TextView) view.findViewById(R.id.apply_answer);
        apply.setText("face".equals(mType) ? R.string.door_apply_face : R.string.door_apply_phone);
        apply.setOnClickListener(this);
        mDialog = DialogUtils.GetDialog(getActivity());
        try {
            // Only the first stored community is used. An empty list or a database error leaves
            // mCommunity null, which onClick checks before any request.
            List<Community> list = new CommunitDao(getActivity()).getCalls();
            if (list.size() > 0) {
                mCommunity = list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (mCommunity != null) {
            community.setText(getString(R.string.door_apply_community, mCommunity.getCommunity_name()));
        } else {
            community.setText(R.string.door_no_community);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (mCommunity == null) {
            ToastUtil.show(getString(R.string.door_no_community));
        } else if (!Futil.isNetworkConnected()) {
            ToastUtil.show("请检查网络");
        } else {
            mDialog.show();
            // The dialog stays up until a later reply or a parse error dismisses it.
            Encrypt.GetSaveToken(Encrypt.getSaveString(), mHandler, -10000);
        }
    }

    /**
     * Runs only after a successful token reply, and onClick has already checked mCommunity; the
     * user ID and session key come from shared preferences.
     */
    private void apply(String saveToken) {
        HashMap<String, String> map = new HashMap<String, String>();
        Encrypt.setMap(map, "ml_api", "sde", "apply_key");
        map.put("user_id", SharedPreUtils.getString("member_id", getActivity()));
        map.put("session_key", SharedPreUtils.getString("session_key", getActivity()));
        map.put("save_token", saveToken);
        map.put("community_id", mCommunity.getCommunity_id());
        map.put("room_id", mCommunity.getRoom_id());
        map.put("key_type", mType);
        Futil.xutils("http://api.example/", map, mHandler, -171);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // the reply may come after the page was closed
            if (getView() == null) {
                return;
            }
            // msg.what tells the replies apart: -10000 for the token, -171 for the application.
            JSONObject jsonObject = (JSONObject) msg.obj;
            try {
                boolean ok = "1".equals(jsonObject.getString("state"));
                // A successful token reply goes straight on to the application and keeps the
                // dialog shown. A failed token reply falls through and shows its return_data as
                // the answer.
                if (msg.what == -10000 && ok) {
                    apply(jsonObject.getJSONObject("return_data").getString("save_token"));
                    return;
                }
                mDialog.dismiss();
                // The same text goes to the answer view and a toast, for refusals as well as
                // acceptance.
                String answer = jsonObject.getString("return_data");
                mAnswer.setText(answer);
                ToastUtil.show(answer);
                // Only an accepted application opens the records screen, with mIndex as the pos
                // extra.
                if (msg.what == -171 && ok) {
                    startActivity(new Intent(getActivity(), ShenQingJiLuActivity.class).putExtra("pos", mIndex));
                }
            } catch (JSONException e) {
                mDialog.dismiss();
                e.printStackTrace();
            }
        }
    };
}
