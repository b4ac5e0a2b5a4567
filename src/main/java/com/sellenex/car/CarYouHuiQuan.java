/*
 * Shows the activity_car_you_hui_quan layout, whose querenchuzu button opens
 * CarYouHuiShiXiaoActivity; onfinsh closes the screen.
 */
package com.sellenex.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sellenex.cailehui.R;

public class CarYouHuiQuan extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the Context for building the Intent in onClick.
        mContext=this;
        setContentView(R.layout.activity_car_you_hui_quan);
        findViewById(R.id.querenchuzu).setOnClickListener(this);
    }

    public void onfinsh(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // This is the only id handled; clicks from other views fall through the switch with no
            // effect.
            case R.id.querenchuzu:
                startActivity(new Intent(mContext,CarYouHuiShiXiaoActivity.class));
                break;
        }
    }
}
