/*
 * Loads the list once when the view is created. It shows the rows through a SimpleAdapter backed
 * by a list of maps that the reply handler rebuilds. While the list is empty the ListView shows
 * its empty view, whose text is set to the reason: no network, the server's refusal, or no
 * applications.
 */
package com.sellenex.zhineng.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sellenex.cailehui.R;
import com.sellenex.control.Futil;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's applications for one kind of key ("phone" or "face"), from sde/get_key_list (-172):
 * community, date and review state of each; the empty view says when there are none or the list
 * could not be had.
 */
public class KeyListFragment extends Fragment {

    private String mType;
    private ListView mList;
    private TextView mEmpty;
    /**
     * Shared with the adapter from creation on, so refilling it and calling notifyDataSetChanged
     * is how new rows appear.
     */
    private ArrayList<Map<String, String>> mRows = new ArrayList<>();

    public static KeyListFragment newInstance(String type, String index) {
        KeyListFragment fragment = new KeyListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getArguments().getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_key_list, container, false);
        mList = (ListView) view.findViewById(R.id.key_list);
        mEmpty = (TextView) view.findViewById(R.id.key_empty);
        mList.setEmptyView(mEmpty);
        // The key and ID arrays pair up by index: community_name to key_community, apply_time to
        // key_time, status to key_status.
        mList.setAdapter(new SimpleAdapter(getActivity(), mRows, R.layout.item_key_apply,
                new String[]{"community_name", "apply_time", "status"},
                new int[]{R.id.key_community, R.id.key_time, R.id.key_status}));
        getData();
        return view;
    }

    private void getData() {
        // Without a network no request is sent, and the message goes to the empty view.
        if (!Futil.isNetworkConnected()) {
            mEmpty.setText("请检查网络");
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        Encrypt.setMap(map, "ml_api", "sde", "get_key_list");
        map.put("user_id", SharedPreUtils.getString("member_id", getActivity()));
        map.put("session_key", SharedPreUtils.getString("session_key", getActivity()));
        map.put("key_type", mType);
        Futil.xutils("http://api.example/", map, mHandler, -172);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies that arrive after the view was destroyed are dropped before any view is
            // touched.
            if (getView() == null) {
                return;
            }
            JSONObject jsonObject = (JSONObject) msg.obj;
            try {
                // A refused request shows its return_data and leaves any earlier rows in place.
                if (!"1".equals(jsonObject.getString("state"))) {
                    mEmpty.setText(jsonObject.getString("return_data"));
                    return;
                }
                JSONArray array = jsonObject.getJSONArray("return_data");
                // Runs only after getJSONArray succeeds, so a reply whose return_data is not an
                // array keeps the old rows.
                mRows.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    Map<String, String> row = new HashMap<>();
                    row.put("community_name", json.getString("community_name"));
                    row.put("apply_time", json.getString("apply_time"));
                    // The raw code is replaced by display text before the row is stored; for
                    // example, "2" becomes the refused string.
                    row.put("status", statusText(json.getString("status")));
                    mRows.add(row);
                }
                // Set even when rows arrived, so the text is right if the array was empty.
                mEmpty.setText(R.string.door_no_apply);
                ((SimpleAdapter) mList.getAdapter()).notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /** "0" in review, "1" granted, "2" refused. */
    private String statusText(String status) {
        // Any code other than "1" or "2", such as "0" or an unknown value, falls to the in-review
        // text.
        switch (status) {
            case "1":
                return getString(R.string.door_apply_granted);
            case "2":
                return getString(R.string.door_apply_refused);
            default:
                return getString(R.string.door_apply_reviewing);
        }
    }
}
