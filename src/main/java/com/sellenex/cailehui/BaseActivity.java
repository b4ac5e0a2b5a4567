package com.sellenex.cailehui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.sellenex.util.Encrypt;
import com.sellenex.view.DialogUtils;
import com.sellenex.view.MyDialog;

/**
 * Base of screens that save through the server: a loading dialog and the save-token request.
 */
public class BaseActivity extends AppCompatActivity {

    /** The loading dialog. */
    protected MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = DialogUtils.GetDialog(this);
        dialog.setCanceledOnTouchOutside(false);
    }

    /** Asks the server for a new save_token; the reply reaches handler as what -10000. */
    public void getSave_Token(Handler handler) {
        Encrypt.GetSaveToken(Encrypt.getSaveString(), handler, -10000);
    }

    @Override
    protected void onDestroy() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
