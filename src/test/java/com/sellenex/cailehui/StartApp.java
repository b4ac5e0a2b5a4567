/*
 * Signs in with Fixtures.signIn, then builds MainActivity or the class named by the start.activity
 * property, with intent extras parsed from start.extras. It runs the main looper for three seconds
 * so server replies can land. It then prints each non-empty TextView text reached through visible
 * views, lays the window out at 720 by 1280 pixels and draws it into a bitmap saved as
 * target/start-NAME.png. Native graphics mode lets the Canvas draw real pixels.
 */
package com.sellenex.cailehui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (not part of the test run; README): signs in on the stand-in server, starts the launcher
 * Activity, or the one named by -Dstart.activity with extras -Dstart.extras=key=value,key:int=1,
 * lets the replies come in, prints the texts the screen shows and writes target/start-NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Fixtures.signIn();
        // Class.forName throws for an unknown name, so a wrong property fails the run before any
        // Activity is built.
        Class<?> screen = Class.forName(System.getProperty("start.activity", MainActivity.class.getName()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        String extras = System.getProperty("start.extras", "");
        // An empty property must give no extras: "".split(",") yields one empty entry, and kv[1]
        // would then be out of bounds.
        for (String extra : extras.isEmpty() ? new String[0] : extras.split(",")) {
            String[] kv = extra.split("=", 2);
            if (kv[0].endsWith(":int")) {
                // A key ending in :int is stored as an int, with the last four characters cut off,
                // so key:int=1 puts key → 1. Other values stay strings. An entry without = fails
                // on kv[1].
                intent.putExtra(kv[0].substring(0, kv[0].length() - 4), Integer.parseInt(kv[1]));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen.getSimpleName());
        print(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-" + screen.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + png.getAbsolutePath());
    }

    /**
     * Returns at a view that is not VISIBLE, so nothing under a hidden group is printed. Texts
     * come out depth-first in child order.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
