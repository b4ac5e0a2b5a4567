/*
 * Collects a licence plate number through a popup plate keyboard attached to an InputView, and
 * switches a label between ordinary and new-energy plate types. onCreate wires the keyboard, its
 * controller and listeners, onResume moves input to the first field, and onfinsh closes the
 * screen.
 */
package com.sellenex.car;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sellenex.cailehui.R;
import com.sellenex.util.StatusBarCompat;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;

public class AddCarActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Plate entry field; the popup keyboard writes into it once attached in onCreate.
     */
    private InputView mInPut;
    private PopupKeyboard mPopupKeyboard;
    /**
     * Label driven by the lock-type proxy; its text and colour follow the current plate type.
     */
    private TextView lockTypeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        StatusBarCompat.compat(this);
        // Top padding equal to the status bar height keeps the title clear of the status bar after
        // StatusBarCompat.compat.
        findViewById(R.id.title).setPadding(0, StatusBarCompat.getStatusBarHeight(this), 0, 0);
        mInPut = (InputView) findViewById(R.id.input_view);
        lockTypeButton = (TextView) findViewById(R.id.chage_car_lan);
        findViewById(R.id.bt_next).setOnClickListener(this);
        // 创建弹窗键盘
        mPopupKeyboard = new PopupKeyboard(this);
        // 附加到InputView
        mPopupKeyboard.attach(mInPut, this);

        // 隐藏确定键
        mPopupKeyboard.getKeyboardEngine().setHideOKKey(true);

        // 控制器
        mPopupKeyboard.getController()
                .setDebugEnabled(false)
                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(lockTypeButton) {
                    @Override
                    public void onNumberTypeChanged(boolean isNewEnergyType) {
                        // The super call keeps ButtonProxyImpl's own handling before the text and
                        // colour are set here.
                        super.onNumberTypeChanged(isNewEnergyType);
                        // True shows the new-energy label in light green; false shows the ordinary
                        // label in black.
                        if (isNewEnergyType) {
                             lockTypeButton.setText("新能源车牌");
                            lockTypeButton.setTextColor(getResources().getColor(android.R.color.holo_green_light));
                        } else {
                            lockTypeButton.setText("普通车牌");
                            lockTypeButton.setTextColor(getResources().getColor(android.R.color.black));
                        }
                    }
                });
        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                // InputView内容变化回调事件
            }

            @Override
            public void onCompleted(final String number, boolean isAutoCompleted) {
            }
        });
        // Turns off the key-press bubble on the keyboard view.
        mPopupKeyboard.getKeyboardView().setShowBubble(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, so input restarts at the first
        // plate field each time the screen comes back.
        mInPut.performFirstFieldView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                break;
        }
    }
    /**
     * Takes a View so it fits the signature a layout onClick attribute calls; it only closes this
     * screen.
     */
    public void onfinsh(View view) {
        finish();
    }
}
