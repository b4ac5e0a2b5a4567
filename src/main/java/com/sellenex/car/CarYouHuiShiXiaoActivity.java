/*
 * Inflates the activity_car_you_hui_shi_xiao layout with no further logic; onfinsh, given the
 * tapped View, closes the screen.
 */
package com.sellenex.car;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sellenex.cailehui.R;

public class CarYouHuiShiXiaoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_you_hui_shi_xiao);
    }

    public void onfinsh(View view) {
        finish();
    }
}
