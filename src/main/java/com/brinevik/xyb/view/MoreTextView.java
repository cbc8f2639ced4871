/*
 * Shows a block of text cut to six lines when it is longer, with a toggle label under it to expand
 * or collapse it. setText stores the text, listener and wanted start state, clears flag and
 * requests a layout. The next onLayout, once lines are measured, either hides the toggle or posts
 * InnerRunnable, which calls open() or close() and reports the result through OnOpenClickListener.
 * mState is shared by all these steps: open() and close() each leave it at the other state, so a
 * click that reruns the check and reaches InnerRunnable flips the text.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.util.LoggerUtil;

public class MoreTextView extends LinearLayout {

    protected TextView contentText;
    protected TextView openText;

    public MoreTextView(Context context) {
        super(context);
        initView();
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.more_text, this);
        contentText = (TextView) findViewById(R.id.content_text);
        openText = (TextView) findViewById(R.id.open_text);
        openText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing flag lets the next onLayout measure again and, for long text, post the
                // runnable that switches to the other state.
                flag = false;
                requestLayout();
            }
        });
    }

    /**
     * Guards onLayout so the line check runs once per setText or click, not on every layout pass.
     */
    private boolean flag;
    /**
     * Holds the state InnerRunnable will move to: SHRINKUP means expand next, SPREAD means
     * collapse next, NONE once the text fits.
     */
    private int mState;
    private final int DEFAULT_MAX_LINE_COUNT = 6;
    private final int COLLAPSIBLE_STATE_NONE = 0;
    private final int COLLAPSIBLE_STATE_SHRINKUP = 1;
    private final int COLLAPSIBLE_STATE_SPREAD = 2;
    private OnOpenClickListener listener;
    private boolean isOpen;

    public void setText(String text, OnOpenClickListener listener, boolean isOpen) {
        // Empty or null text hides the whole view and returns before any field changes, so the
        // previous listener and state stay.
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        this.listener = listener;
        this.isOpen = isOpen;
        this.contentText.setText(text);
        this.flag = false;
        // isOpen true sets SHRINKUP so the runnable calls open(); false sets SPREAD so it calls
        // close().
        if (isOpen) {
            mState = COLLAPSIBLE_STATE_SHRINKUP;
        } else {
            mState = COLLAPSIBLE_STATE_SPREAD;
        }
        requestLayout();
    }

    /**
     * Same steps as the String overload, for styled text.
     */
    public void setText(SpannableString string, OnOpenClickListener listener, boolean isOpen) {
        if (TextUtils.isEmpty(string)) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        this.listener = listener;
        this.isOpen = isOpen;
        this.contentText.setText(string);
        this.flag = false;
        if (isOpen) {
            mState = COLLAPSIBLE_STATE_SHRINKUP;
        } else {
            mState = COLLAPSIBLE_STATE_SPREAD;
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!flag) {
            flag = true;
            LoggerUtil.d("MoreText", "content-->" + contentText.getText());
            LoggerUtil.d("MoreText", "lines-->" + contentText.getLineCount());
            // getLineCount is read here because lines are only known after layout. Text of six
            // lines or fewer shows no toggle, and max lines is set one above the limit so the text
            // is not cut.
            if (contentText.getLineCount() <= DEFAULT_MAX_LINE_COUNT) {
                mState = COLLAPSIBLE_STATE_NONE;
                openText.setVisibility(GONE);
                contentText.setMaxLines(DEFAULT_MAX_LINE_COUNT + 1);
                if (listener != null) {
                    listener.onOpen(false);
                }
            } else {
                // The max-lines change is posted so it happens after this layout pass rather than
                // inside it.
                post(new InnerRunnable());
            }
        }
    }

    class InnerRunnable implements Runnable {
        public void run() {
            if (mState == COLLAPSIBLE_STATE_SPREAD) {
                close();
                if (listener != null) {
                    listener.onOpen(false);
                }
            } else if (mState == COLLAPSIBLE_STATE_SHRINKUP) {
                open();
                if (listener != null) {
                    listener.onOpen(true);
                }
            }
        }
    }

    private void open() {
        contentText.setMaxLines(Integer.MAX_VALUE);
        openText.setVisibility(VISIBLE);
        openText.setText("收起");
        mState = COLLAPSIBLE_STATE_SPREAD;
    }

    private void close() {
        contentText.setMaxLines(DEFAULT_MAX_LINE_COUNT);
        openText.setVisibility(VISIBLE);
        openText.setText("展开全文");
        mState = COLLAPSIBLE_STATE_SHRINKUP;
    }

    public interface OnOpenClickListener {
        void onOpen(boolean open);
    }

}
