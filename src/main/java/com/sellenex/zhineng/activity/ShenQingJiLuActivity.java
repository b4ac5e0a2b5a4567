/*
 * Shows application records in two tabs, each a KeyListFragment built with a type and an index
 * string: "phone","0" for the first and "face","1" for the second. An optional "pos" string extra
 * chooses the opening tab, and the back button finishes the screen.
 */
package com.sellenex.zhineng.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sellenex.cailehui.R;
import com.sellenex.yunchart.adapter.MyPagerAdapter;
import com.sellenex.zhineng.fragment.KeyListFragment;

import java.util.ArrayList;

public class ShenQingJiLuActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    private Context mContext;
    private ViewPager mViewPager;
    private TabLayout mTab;
    /**
     * Titles and fragments are matched by index and both are passed to MyPagerAdapter, so the two
     * lists must stay the same length and order.
     */
    private ArrayList<String> mTitle;
    private ArrayList<Fragment> mFragments;
    private MyPagerAdapter mPagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shen_qing_ji_lu);
        mContext=this;
        initView();

    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTab = (TabLayout) findViewById(R.id.tab);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTitle = new ArrayList<>();
        mTitle.add("手机钥匙");
        mTitle.add("人脸识别");

        mFragments = new ArrayList<>();
        // Index 0 gets the phone fragment and every later index gets a face fragment, so adding a
        // title adds another face tab.
        for (int j =0; j < mTitle.size(); j++) {
            if (j==0){
                mFragments.add(KeyListFragment.newInstance("phone","0"));

            }else {
                mFragments.add(KeyListFragment.newInstance("face","1"));

            }
        }
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments, mTitle);
        mViewPager.setAdapter(mPagerAdapter);
        mTab.setupWithViewPager(mViewPager);

        // "pos" goes through Integer.parseInt, so "1" opens the second tab, a missing or empty
        // extra keeps the first, and non-numeric text throws NumberFormatException.
        String pos = getIntent().getStringExtra("pos");
        if (!TextUtils.isEmpty(pos)) {
            int position = Integer.parseInt(pos);
            mViewPager.setCurrentItem(position);
        }

    }


    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener.
        int id = v.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

}
