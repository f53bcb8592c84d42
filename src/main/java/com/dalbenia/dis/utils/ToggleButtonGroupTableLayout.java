package com.dalbenia.dis.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * A TableLayout that makes the RadioButtons in its TableRows act as one radio group: checking
 * one button unchecks the one checked before, across all rows. Rows are grouped as they are
 * added (addView), so the buttons must be in the row before the row is added; a button that is
 * already checked when its row is added becomes the group's checked button.
 */
public class ToggleButtonGroupTableLayout extends TableLayout implements View.OnClickListener {

    private RadioButton activeRadioButton;

    public ToggleButtonGroupTableLayout(Context context) {
        super(context);
    }

    public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof RadioButton)) {
            return;
        }
        RadioButton clicked = (RadioButton) v;
        if (activeRadioButton != null && activeRadioButton != clicked) {
            activeRadioButton.setChecked(false);
        }
        clicked.setChecked(true);
        activeRadioButton = clicked;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        groupRow(child);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        activeRadioButton = null;
    }

    private void groupRow(View child) {
        if (!(child instanceof TableRow)) {
            return;
        }
        TableRow row = (TableRow) child;
        for (int i = 0; i < row.getChildCount(); i++) {
            View view = row.getChildAt(i);
            if (view instanceof RadioButton) {
                RadioButton button = (RadioButton) view;
                button.setOnClickListener(this);
                if (button.isChecked()) {
                    if (activeRadioButton != null && activeRadioButton != button) {
                        activeRadioButton.setChecked(false);
                    }
                    activeRadioButton = button;
                }
            }
        }
    }
}
