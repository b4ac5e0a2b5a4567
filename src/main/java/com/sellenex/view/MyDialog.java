package com.sellenex.view;

import android.app.Dialog;
import android.content.Context;

import com.sellenex.cailehui.R;

/**
 * The loading dialog shown while a request is out.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context, R.style.circularDialog);
        setContentView(R.layout.my_dialog);
    }
}
