/*
 * A bottom-anchored dialog fragment that lists option buttons above a cancel button. Builder
 * writes straight into one new ActionSheet and shows it under the tag "actionSheet".
 * onCreateDialog builds the views in code through the package-level helpers createSheet and
 * addButton. Every dismissal, whether from an option, the cancel button, back or an outside touch,
 * reaches onDismiss, which tells the listener whether it counted as a cancel.
 */
package com.brinevik.xyb.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;

/**
 * 底部选择菜单：若干选项加一个取消按钮
 */
public class ActionSheet extends DialogFragment {
    private String cancelButtonTitle;
    /**
     * The empty array default lets onCreateDialog loop without a check when no option titles are
     * set.
     */
    private String[] otherButtonTitles = new String[0];
    private boolean cancelableOnTouchOutside;
    private ActionSheetListener listener;
    /**
     * Starts true so that any dismissal not caused by an option click is reported as a cancel.
     */
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        Dialog dialog = createSheet(layout, cancelableOnTouchOutside);
        for (int i = 0; i < otherButtonTitles.length; i++) {
            // A final local copy gives each anonymous listener its own index.
            final int index = i;
            addButton(layout, otherButtonTitles[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before dismiss so the onDismiss that follows reports isCancel as
                    // false for option clicks.
                    isCancel = false;
                    dismiss();
                    if (listener != null) {
                        listener.onOtherButtonClick(ActionSheet.this, index);
                    }
                }
            });
        }
        addButton(layout, cancelButtonTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; the listener hears about it through onDismiss, with
                // isCancel still true.
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super.onDismiss runs first, so the fragment's own dismissal is handled before the
        // listener is told.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }

    /**
     * 贴底、全宽的弹窗，内容为竖直排列选项的 layout
     */
    static Dialog createSheet(LinearLayout layout, boolean cancelableOnTouchOutside) {
        Dialog dialog = new Dialog(layout.getContext(), R.style.dialogstyle_pop);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.color.white);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        // BOTTOM gravity with MATCH_PARENT width and WRAP_CONTENT height makes the sheet span the
        // screen width and grow only as tall as its buttons.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    static TextView addButton(LinearLayout layout, String title, View.OnClickListener listener) {
        TextView button = new TextView(layout.getContext());
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(layout.getResources().getColor(R.color.content));
        // 48 dp converted with the display density, e.g. 144 px at density 3.
        button.setMinHeight((int) (48 * layout.getResources().getDisplayMetrics().density));
        button.setOnClickListener(listener);
        layout.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return button;
    }

    public interface ActionSheetListener {
        void onOtherButtonClick(ActionSheet actionSheet, int index);

        void onDismiss(ActionSheet actionSheet, boolean isCancel);
    }

    /**
     * Creates its ActionSheet up front, so every setter and show act on that one instance.
     */
    public static class Builder {
        private final FragmentManager fragmentManager;
        private final ActionSheet sheet = new ActionSheet();

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            sheet.cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            sheet.otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            sheet.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            sheet.listener = listener;
            return this;
        }

        public ActionSheet show() {
            // The tag "actionSheet" lets callers find the shown fragment through the
            // FragmentManager.
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }
}
