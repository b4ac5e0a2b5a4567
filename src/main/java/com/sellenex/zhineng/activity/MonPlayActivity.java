/*
 * Shows a single player screen fed by two stream addresses carried in the launching intent.
 * startPlayActivity packs the addresses, and play() reads one back on creation and each time the
 * quality flag flips. The flag starts false, so the standard address plays first. The back button
 * simply finishes the screen.
 */
package com.sellenex.zhineng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.ezvizuikit.open.EZUIPlayer;
import com.sellenex.cailehui.R;

/**
 * Plays one camera's live stream through the EZUIKit player; the quality button switches between the
 * standard and the high-definition address.
 */
public class MonPlayActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Extra keys shared by startPlayActivity and play(); if either side changes a key, the lookup
     * returns null.
     */
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_HD_URL = "hdUrl";

    private EZUIPlayer mPlayer;
    private Button mQuality;
    /**
     * False on creation and not saved, so a recreated activity goes back to the standard stream.
     */
    private boolean mHd;

    public static void startPlayActivity(Activity activity, String url, String hdUrl) {
        Intent intent = new Intent(activity, MonPlayActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_HD_URL, hdUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mon_play);
        findViewById(R.id.back).setOnClickListener(this);
        mPlayer = (EZUIPlayer) findViewById(R.id.player);
        mQuality = (Button) findViewById(R.id.quality);
        mQuality.setOnClickListener(this);
        play();
    }

    private void play() {
        // Reads the address from the intent on every call rather than caching it; a missing extra
        // passes null to setUrl.
        mPlayer.setUrl(getIntent().getStringExtra(mHd ? EXTRA_HD_URL : EXTRA_URL));
        // the button offers the other quality
        mQuality.setText(mHd ? R.string.door_play_sd : R.string.door_play_hd);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.quality) {
            mHd = !mHd;
            play();
        }
    }
}
