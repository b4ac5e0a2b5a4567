/*
 * Lets the user apply for a phone key or face recognition through two tabs of ApplyKeyFragment,
 * built with the same type and index pairs as the records screen. onCreate finds the views in
 * initView before setOnClick attaches listeners to them. The records link opens
 * ShenQingJiLuActivity, and back finishes this screen.
 */
package com.sellenex.zhineng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellenex.cailehui.R;
import com.sellenex.yunchart.adapter.MyPagerAdapter;
import com.sellenex.zhineng.fragment.ApplyKeyFragment;

import java.util.ArrayList;

public class ShenQingYaoShiActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView mJiLu;
    private ImageView mFinsh;
    private ViewPager mViewPager;
    private TabLayout mTab;
    private ArrayList<String> mTitle;
    private ArrayList<Fragment> mFragments;
    private MyPagerAdapter mPagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shen_qing_yao_shi);
        initView();
        // Must follow initView, which finds mFinsh and mJiLu; called first, it would throw
        // NullPointerException.
        setOnClick();
    }

    private void setOnClick() {
        mFinsh.setOnClickListener(this);
        mJiLu.setOnClickListener(this);
    }

    private void initView() {
        mFinsh = (ImageView)findViewById( R.id.back );
        mJiLu = (TextView) findViewById( R.id.shenqingjilu );

        mTab = (TabLayout) findViewById(R.id.tab);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTitle = new ArrayList<>();
        mTitle.add("手机钥匙");
        mTitle.add("人脸识别");

        mFragments = new ArrayList<>();
        // Index 0 gets "phone","0" and every later index "face","1", matching the tab order of the
        // titles above.
        for (int j =0; j < mTitle.size(); j++) {
            if (j==0){
                mFragments.add(ApplyKeyFragment.newInstance("phone","0"));

            }else {
                mFragments.add(ApplyKeyFragment.newInstance("face","1"));

            }
        }
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments, mTitle);
        mViewPager.setAdapter(mPagerAdapter);
        mTab.setupWithViewPager(mViewPager);



    }

    @Override
    public void onClick(View v) {
            int id = v.getId();
            switch (id){
                case R.id.back:
                    finish();
                    break;
                case R.id.shenqingjilu:
                    // No "pos" extra is passed, so the records screen always opens on its first
                    // tab whichever tab is showing here.
                    startActivity(new Intent( ShenQingYaoShiActivity.this,ShenQingJiLuActivity.class ));
                    break;
            }
    }
}
