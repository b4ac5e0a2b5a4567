/*
 * Inflates the activity_yu_yue layout; onfinsh, called with the tapped View from a layout click,
 * closes the screen.
 */
package com.sellenex.car;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sellenex.cailehui.R;

public class YuYueActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_yue);
    }

    public void onfinsh(View view) {
        finish();
    }
}
