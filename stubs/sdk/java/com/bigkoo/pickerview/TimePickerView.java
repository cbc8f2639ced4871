/* Stand-in for Android-PickerView 3 (com.bigkoo.pickerview.TimePickerView), which no registry here serves: only the members this app calls. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * A date/time picker: a dialog with one number wheel per field switched on by setType (year,
 * month, day, hour, minute, second), starting at now, with cancel and submit buttons.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Builder builder;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private String cancelText = "取消";
        private String submitText = "确定";
        private boolean centerLabel = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        /** Whether unit labels (年, 月, ...) follow the wheels. */
        public Builder isCenterLabel(boolean show) {
            centerLabel = show;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final Context context = builder.context;
        final Dialog dialog = new Dialog(context);
        final Calendar now = Calendar.getInstance();
        final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!builder.type[i]) continue;
            wheels[i] = new NumberPicker(context);
            wheels[i].setMinValue(MIN[i]);
            // Ranges are fixed, so the day wheel always offers 1 to 31 in this stub. In
            // Android-PickerView, the day wheel follows the chosen month's length; here the submit
            // handler clamps the day instead.
            wheels[i].setMaxValue(MAX[i]);
            wheels[i].setValue(now.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            row.addView(wheels[i]);
            if (builder.centerLabel) {
                TextView label = new TextView(context);
                label.setText(LABELS[i]);
                row.addView(label);
            }
        }
        Button cancel = new Button(context);
        cancel.setText(builder.cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button submit = new Button(context);
        submit.setText(builder.submitText);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = (Calendar) now.clone();
                picked.set(Calendar.MILLISECOND, 0);
                picked.set(Calendar.DAY_OF_MONTH, 1);
                for (int i = 0; i < FIELDS.length; i++) {
                    if (wheels[i] == null || FIELDS[i] == Calendar.DAY_OF_MONTH) continue;
                    picked.set(FIELDS[i], wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
                }
                // the day is kept within the chosen month (31 in February becomes the 28th or 29th)
                int day = wheels[2] != null ? wheels[2].getValue() : now.get(Calendar.DAY_OF_MONTH);
                picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
                dialog.dismiss();
                builder.listener.onTimeSelect(picked.getTime(), v);
            }
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancel);
        buttons.addView(submit);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons);
        root.addView(row);
        dialog.setContentView(root);
        dialog.show();
    }
}
