/*
 * Sets the layout, applies the status bar adjustment, and places the service fragment into
 * main_content once.
 */
package com.sellenex.cailehui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sellenex.fragment.ServiceFragment;
import com.sellenex.util.StatusBarCompat;

/** The main screen: the property service page (ServiceFragment). */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarCompat.compat(this);
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, new ServiceFragment())
                    .commit();
        }
    }
}
