/* Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard, not served here): own code. */
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The plate's cells in a row: 7 for a regular plate, 8 for a new-energy one. One cell is selected;
 * the keyboard fills it. Clicking a cell selects it.
 */
public class InputView extends LinearLayout {

    private static final int MAX_CELLS = 8;

    /** Told when a cell is selected by a click (or performFirstFieldView). */
    public interface OnFieldViewSelectedListener {
        void onSelectedAt(int index);
    }

    private final TextView[] mCells = new TextView[MAX_CELLS];
    private final List<OnFieldViewSelectedListener> mListeners = new ArrayList<>();
    private boolean mNewEnergy;
    private int mSelected;

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        for (int i = 0; i < MAX_CELLS; i++) {
            final int index = i;
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            cell.setTextColor(Color.BLACK);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    for (OnFieldViewSelectedListener listener : mListeners) {
                        listener.onSelectedAt(index);
                    }
                }
            });
            addView(cell, new LayoutParams(0, height, 1));
            mCells[i] = cell;
        }
        mCells[MAX_CELLS - 1].setVisibility(GONE);
        select(0);
    }

    public void addOnFieldViewSelectedListener(OnFieldViewSelectedListener listener) {
        mListeners.add(listener);
    }

    /** Selects the first cell as a click on it would. */
    public void performFirstFieldView() {
        mCells[0].performClick();
    }

    public int getFieldCount() {
        return mNewEnergy ? MAX_CELLS : MAX_CELLS - 1;
    }

    public int getSelectedIndex() {
        return mSelected;
    }

    public boolean isNewEnergy() {
        return mNewEnergy;
    }

    /** 8 cells for a new-energy plate; back to 7 drops the eighth character. */
    public void setNewEnergy(boolean newEnergy) {
        mNewEnergy = newEnergy;
        TextView last = mCells[MAX_CELLS - 1];
        if (newEnergy) {
            last.setVisibility(VISIBLE);
            if (isFilled(MAX_CELLS - 2)) {
                select(MAX_CELLS - 1);
            }
        } else {
            last.setText("");
            last.setVisibility(GONE);
            if (mSelected == MAX_CELLS - 1) {
                select(MAX_CELLS - 2);
            }
        }
    }

    /** The characters of the filled cells, in order. */
    public String getNumber() {
        StringBuilder number = new StringBuilder();
        for (int i = 0; i < getFieldCount(); i++) {
            number.append(mCells[i].getText());
        }
        return number.toString();
    }

    public boolean isCompleted() {
        for (int i = 0; i < getFieldCount(); i++) {
            if (!isFilled(i)) {
                return false;
            }
        }
        return true;
    }

    /** Puts the character into the selected cell and selects the next cell, if there is one. */
    public void updateSelectedCharAndSelectNext(String character) {
        mCells[mSelected].setText(character);
        if (mSelected < getFieldCount() - 1) {
            select(mSelected + 1);
        }
    }

    /** Clears the last filled cell and selects it. */
    public void removeLastCharOfNumber() {
        for (int i = getFieldCount() - 1; i >= 0; i--) {
            if (isFilled(i)) {
                mCells[i].setText("");
                select(i);
                return;
            }
        }
        select(0);
    }

    private boolean isFilled(int index) {
        return mCells[index].getText().length() > 0;
    }

    private void select(int index) {
        mSelected = index;
        for (int i = 0; i < MAX_CELLS; i++) {
            GradientDrawable box = new GradientDrawable();
            box.setColor(Color.WHITE);
            box.setStroke(i == index ? 4 : 2, i == index ? Color.rgb(0x1E, 0x88, 0xE5) : Color.GRAY);
            mCells[i].setBackground(box);
            mCells[i].setSelected(i == index);
        }
    }
}
