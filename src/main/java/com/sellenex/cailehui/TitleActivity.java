package com.sellenex.cailehui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * A plain screen: the action bar is its title bar (the title is the activity's label in the manifest)
 * with a back arrow that finishes it, and nothing else.
 */
public class TitleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
