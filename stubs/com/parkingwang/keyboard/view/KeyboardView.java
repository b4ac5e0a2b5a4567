/* Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard, not served here): own code. */
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The keys: rows of ten, then 删除 (delete) and, unless hidden, 确定 (OK). With the bubble on, the
 * last key pressed is shown large above the keys.
 */
public class KeyboardView extends LinearLayout {

    private static final int KEYS_PER_ROW = 10;

    /** Told of every key pressed. */
    public interface OnKeyPressedListener {
        void onKey(String key);

        void onDelete();

        void onConfirm();
    }

    private final TextView mBubble;
    private final LinearLayout mRows;
    private OnKeyPressedListener mListener;
    private boolean mShowBubble = true;

    public KeyboardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xDD));
        mBubble = new TextView(context);
        mBubble.setGravity(Gravity.CENTER);
        mBubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mBubble.setTextColor(Color.BLACK);
        mBubble.setVisibility(GONE);
        addView(mBubble, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRows = new LinearLayout(context);
        mRows.setOrientation(VERTICAL);
        addView(mRows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnKeyPressedListener(OnKeyPressedListener listener) {
        mListener = listener;
    }

    public void setShowBubble(boolean showBubble) {
        mShowBubble = showBubble;
        if (!showBubble) {
            mBubble.setVisibility(GONE);
        }
    }

    /** Lays out these keys, then the delete key and (showOK) the OK key. */
    public void setKeys(List<String> keys, boolean showOK) {
        mRows.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < keys.size(); i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = addRow();
            }
            final String key = keys.get(i);
            addKey(row, key, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShowBubble) {
                        mBubble.setText(key);
                        mBubble.setVisibility(VISIBLE);
                    }
                    if (mListener != null) {
                        mListener.onKey(key);
                    }
                }
            });
        }
        row = addRow();
        row.setGravity(Gravity.RIGHT);
        addKey(row, "删除", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDelete();
                }
            }
        });
        if (showOK) {
            addKey(row, "确定", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onConfirm();
                    }
                }
            });
        }
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setWeightSum(KEYS_PER_ROW);
        mRows.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** A key a tenth of the row wide (the words 删除 and 确定 get three tenths). */
    private void addKey(LinearLayout row, String text, OnClickListener click) {
        Button key = new Button(getContext());
        key.setText(text);
        key.setAllCaps(false);
        key.setPadding(0, 0, 0, 0);
        key.setOnClickListener(click);
        row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, text.length() > 1 ? 3 : 1));
    }
}
