/*
 * Loads all stored communities once in onCreate, shows them as "city community" strings in a
 * simple list, and on a tap saves the picked one through CommunitDao, which raises its chosen
 * value above all others, before returning. The back button finishes without setting a result, so
 * the caller sees RESULT_CANCELED.
 */
package com.sellenex.my.district;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sellenex.bean.CommunitDao;
import com.sellenex.bean.bean.Community;
import com.sellenex.cailehui.R;
import com.sellenex.util.ToastUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 小区选择: lists the stored communities. The one picked becomes the current community (the first
 * that CommunitDao returns) and its "room_id" goes back to the caller as RESULT_OK.
 */
public class CellList extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private CommunitDao mCommunitDao;
    /**
     * Starts empty so a failed query still leaves a list to show; the screen then lists nothing.
     */
    private List<Community> mCommunities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cell_list);
        context = this;
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_tv)).setText("小区选择");
        mCommunitDao = CommunitDao.getInstance(context);
        try {
            mCommunities = mCommunitDao.queryAll();
        } catch (SQLException e) {
            ToastUtil.show("小区数据异常,请重启App");
        }
        // names is built in the same order as mCommunities, so a tapped position indexes both
        // lists alike.
        List<String> names = new ArrayList<>();
        for (Community community : mCommunities) {
            names.add(community.getCity_name() + " " + community.getCommunity_name());
        }
        ListView listView = (ListView) findViewById(R.id.lv_cell);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Community community = mCommunities.get(position);
                try {
                    // save writes chosen as the stored maximum plus one, so with values 3 and 7
                    // the picked entry gets 8 and comes first in later queries.
                    mCommunitDao.save(community);
                } catch (SQLException e) {
                    ToastUtil.show("小区数据异常,请重启App");
                    // On failure the screen stays open and no result is set.
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("room_id", community.getRoom_id()));
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
