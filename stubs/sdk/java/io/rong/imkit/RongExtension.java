/* Stand-in for RongCloud IM (io.rong), which no registry here serves: only the members this app calls. */
package io.rong.imkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The chat input bar's base; the app's MyRongExtension builds its views, and this sends what is typed in them. */
public class RongExtension extends LinearLayout {

    public RongExtension(Context context) {
        super(context);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The conversation screen names its target: the send toggle (rc_send_toggle) then sends the text of rc_edit_text
     * to it through RongIM as a TextMessage, and the screen lists it. Empty text isn't sent.
     */
    public void setConversation(final Conversation.ConversationType type, final String targetId) {
        final EditText editText = (EditText) findViewById(R.id.rc_edit_text);
        findViewById(R.id.rc_send_toggle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                if (text.trim().isEmpty()) {
                    return;
                }
                editText.setText("");
                RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null,
                        new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                            }

                            @Override
                            public void onSuccess(Message message) {
                                if (getContext() instanceof RongConversationActivity) {
                                    ((RongConversationActivity) getContext()).showMessages();
                                }
                            }

                            // Failures are dropped here. In RongIM a failed send reports to
                            // onError, but this stub's sendMessage never fails.
                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            }
                        });
            }
        });
    }
}
