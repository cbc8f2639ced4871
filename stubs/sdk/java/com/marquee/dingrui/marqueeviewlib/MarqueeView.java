/* Stand-in for dingrui MarqueeView (com.marquee.dingrui.marqueeviewlib), which no registry here serves: only the members this app calls. */
package com.marquee.dingrui.marqueeviewlib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** One line of text that scrolls sideways (the framework's marquee) while rolling. */
public class MarqueeView extends TextView {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /** Shows the text and starts rolling it. */
    public void setContent(String content) {
        setText(content);
        continueRoll();
    }

    public void continueRoll() {
        setSelected(true);
    }

    public void stopRoll() {
        setSelected(false);
    }
}
