package com.sellenex.view;

import android.content.Context;

public class DialogUtils {

    /** A new loading dialog for that screen. */
    public static MyDialog GetDialog(Context context) {
        return new MyDialog(context);
    }
}
