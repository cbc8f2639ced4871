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
import java.util.List;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * The private conversation that RongIM.startPrivateChat opens (rong://.../conversation/private?targetId=&title=):
 * the title (or the target's name from the UserInfoProvider) over the messages kept for targetId on this machine.
 */
public class RongConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        String targetId = uri.getQueryParameter("targetId");
        String title = uri.getQueryParameter("title");
        RongIM.UserInfoProvider provider = RongIM.getUserInfoProvider();
        UserInfo info = TextUtils.isEmpty(title) && provider != null ? provider.getUserInfo(targetId) : null;
        TextView titleView = new TextView(this);
        titleView.setText(info != null ? info.getName() : title);
        titleView.setPadding(24, 24, 24, 24);
        List<String> texts = new ArrayList<>();
        for (Message message : RongIM.getInstance().getConversation(targetId)) {
            texts.add(message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent()
                    : new String(message.getContent().encode(), StandardCharsets.UTF_8));
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleView);
        root.addView(listView);
        setContentView(root);
    }
}
