/*
 * Inflates the activity_chu_zu layout and looks up its querenchuzu TextView; onfinsh closes the
 * screen.
 */
package com.sellenex.car;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sellenex.cailehui.R;

public class ChuZuActivity extends AppCompatActivity  {

    private TextView mQueRenChuZu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chu_zu);
        initView();
    }

    private void initView() {
        // The view is stored but gets no listener in this class, so tapping it does nothing from
        // here.
        mQueRenChuZu = (TextView) findViewById(R.id.querenchuzu);

    }

    public void onfinsh(View view) {
        finish();
    }
}
