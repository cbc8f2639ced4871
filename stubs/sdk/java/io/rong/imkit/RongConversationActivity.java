/* Stand-in for RongCloud IM (io.rong), which no registry here serves: only the members this app calls. */
package io.rong.imkit;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * The private conversation that RongIM.startPrivateChat opens (rong://.../conversation/private?targetId=&title=):
 * the title (or the target's name from the UserInfoProvider) over the layout rc_fr_conversation, the messages kept
 * for targetId on this machine above the input bar (a RongExtension, or the app's own where it overrides the layout).
 */
public class RongConversationActivity extends Activity {
    private String targetId;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        targetId = uri.getQueryParameter("targetId");
        String title = uri.getQueryParameter("title");
        RongIM.UserInfoProvider provider = RongIM.getUserInfoProvider();
        UserInfo info = TextUtils.isEmpty(title) && provider != null ? provider.getUserInfo(targetId) : null;
        TextView titleView = new TextView(this);
        titleView.setText(info != null ? info.getName() : title);
        titleView.setPadding(24, 24, 24, 24);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleView);
        getLayoutInflater().inflate(R.layout.rc_fr_conversation, root);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) root.findViewById(R.id.rc_list)).setAdapter(adapter);
        RongExtension extension = (RongExtension) root.findViewById(R.id.rc_extension);
        extension.setConversation(Conversation.ConversationType.PRIVATE, targetId);
        setContentView(root);
        showMessages();
    }

    /** Lists the messages kept for targetId, oldest first. */
    void showMessages() {
        adapter.clear();
        for (Message message : RongIM.getInstance().getConversation(targetId)) {
            adapter.add(message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent()
                    : new String(message.getContent().encode(), StandardCharsets.UTF_8));
        }
    }
}
