/*
 * Tests the private chat, the system notice list and the RongCloud customer service chat. The chat
 * helper signs in as 1001, opens the chat with 1002 and waits for the two seeded messages. Tests
 * then send text or a picture, add rows to server.db, or advance the main looper by 5 s to fire
 * the poll, and check the list's count and rows. The customer service tests build
 * RongConversationActivity from the intent a detail page starts and read its views directly.
 */
package com.brinevik.xyb.message;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.entity.ChatMessageEntity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.agentcure.WebDetailAgmentCureActivity;
import com.brinevik.xyb.ui.message.ChatActivity;
import com.brinevik.xyb.ui.message.SystemMessageActivity;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.MyRongExtension;
import io.rong.imkit.RongConversationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Private chat with the stand-in (seed: 1002 and 1001 have two messages), system notices, and RongCloud customer service. */
public class MessageTest extends StandInTest {

    /**
     * The ListView is handed back through list[0] because the method already returns the activity;
     * lambdas can read the array element too.
     */
    private ChatActivity chat(ListView[] list) throws Exception {
        signIn(1001);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("user_id", 1002L).putExtra("user_name", "洁丽洗衣李姐")).setup().get();
        list[0] = chat.findViewById(R.id.swipe_target);
        // Waits for both seeded messages, so later counts start from 2.
        waitFor(() -> list[0].getCount() == 2);
        return chat;
    }

    private static ChatMessageEntity row(ListView list, int position) {
        // Each adapter item is cast to ChatMessageEntity, so a list holding another type fails
        // here.
        return (ChatMessageEntity) list.getItemAtPosition(position);
    }

    @Test
    public void textIsSentAndTheReplyArrivesWithThePoll() throws Exception {
        ListView[] list = new ListView[1];
        ChatActivity chat = chat(list);
        EditText edit = chat.findViewById(R.id.content_edit);
        edit.setText("明天上午送过来");
        // IME_ACTION_SEND from the keyboard triggers the send; no button is clicked.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> list[0].getCount() == 3);
        assertEquals("明天上午送过来", row(list[0], 2).getContent());
        // The sent row is found in server.db by content and sender, and its recipient must be
        // 1002.
        assertEquals(1002, server.db.find("messages", "content", "明天上午送过来", "fromUserId", 1001).get("toUserId").getAsLong());

        // deepCopy leaves the seeded message 9001 unchanged while the copy gets new content; its
        // far-future addTime makes it newer than every other row.
        JsonObject reply = server.db.find("messages", "id", 9001).deepCopy();
        reply.addProperty("content", "好的");
        reply.addProperty("addTime", "2099-01-01 00:00:00");
        server.db.table("messages").add(reply);
        // Advancing the clock 5 s fires the poll that fetches the reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> list[0].getCount() == 4);
        // The reply is shown on the left as a received message, the sent text on the right.
        assertEquals("left", row(list[0], 3).getDirect());
        assertEquals("right", row(list[0], 2).getDirect());
    }

    /** Pulling for older messages while the poll runs keeps one poll: each 5 s the list reloads once. */
    @Test
    public void pullingOlderMessagesKeepsOnePoll() throws Exception {
        ListView[] list = new ListView[1];
        ChatActivity chat = chat(list);
        SwipeToLoadLayout swipe = chat.findViewById(R.id.swipeToLoadLayout);
        // Starting a refresh loads older messages; the wait lets that load finish before counting
        // starts.
        swipe.setRefreshing(true);
        waitFor(() -> !swipe.isRefreshing());
        int[] loads = {0};
        // The observer is registered only after the pull, so the count covers changes made by the
        // poll alone.
        list[0].getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                loads[0]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> loads[0] > 0);
        // The real-time sleep and the idle give a second poll's response time to arrive and be
        // delivered; exactly one change shows a single poll ran.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads[0]);
    }

    /** The first load is lost to a brief network drop: the spinner stops, a message typed meanwhile is sent, the next poll brings the chat. */
    @Test
    public void chatRecoversFromAFailedLoad() throws Exception {
        signIn(1001);
        XYBApplication.getInstance().setTestHostUrl(UNREACHABLE);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("user_id", 1002L).putExtra("user_name", "洁丽洗衣李姐")).setup().get();
        SwipeToLoadLayout swipe = chat.findViewById(R.id.swipeToLoadLayout);
        ListView list = chat.findViewById(R.id.swipe_target);
        // Refreshing stops once the failed load is over.
        waitFor(() -> !swipe.isRefreshing());
        XYBApplication.getInstance().setTestHostUrl(server.url());
        EditText edit = chat.findViewById(R.id.content_edit);
        edit.setText("在吗");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Only the sent message is listed, since the failed load brought no history.
        waitFor(() -> list.getCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The poll then brings the two seeded messages, and the sent one stays last at position 2.
        waitFor(() -> list.getCount() == 3);
        assertEquals("在吗", row(list, 2).getContent());
    }

    @Test
    public void pictureIsUploadedAndSent() throws Exception {
        ListView[] list = new ListView[1];
        ChatActivity chat = chat(list);
        // The picture upload needs the OSS info, which arrives asynchronously.
        waitFor(() -> XYBApplication.getInstance().getOssInfo() != null);
        sheet(chat, R.id.image_btn, 1); // 从手机相册选择
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "coat.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        // The gallery answer here is a file URI, so no content resolver row is needed.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> list[0].getCount() == 3);
        // The pic URL is the media prefix plus the key of the first uploaded object.
        String url = "https://media.example/" + server.db.table("ossObjects").get(0).get("key").getAsString();
        assertEquals(url, row(list[0], 2).getPic());
        assertEquals(1002, server.db.find("messages", "pic", url, "fromUserId", 1001).get("toUserId").getAsLong());
    }

    @Test
    public void systemNoticesAreListedNewestFirst() throws Exception {
        SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class,
                new Intent().putExtra("title", "系统通知").putExtra("type", 1)).setup().get();
        TextView text = activity.findViewById(R.id.txt_content);
        waitFor(() -> text.getText().toString().contains("系统维护通知"));
        // Newest first means the more recent notice opens the text and the older one comes after
        // it.
        assertTrue(text.getText().toString().startsWith("社区规范更新"));
    }

    @Test
    public void customerServiceChatShowsTheGreeting() throws Exception {
        WebDetailAgmentCureActivity detail = Robolectric.buildActivity(WebDetailAgmentCureActivity.class,
                new Intent().putExtra("type", 1).putExtra("agmentcure_id", 7001L)).setup().get();
        // The entity loads asynchronously; the button is clicked only once it is set, because the
        // greeting uses its shop name.
        waitFor(() -> detail.agmentCureEntity != null);
        detail.findViewById(R.id.txt_xyt_customer).performClick();
        // Idling runs any work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        RongConversationActivity conversation = Robolectric.buildActivity(RongConversationActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The first child of the content view holds the title at index 0 and the message list at
        // index 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) conversation.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("救治客服", ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals(detail.agmentCureEntity.getShopName() + "你好", ((ListView) root.getChildAt(1)).getItemAtPosition(0));
    }

    /** 联系客服 as a user: open the chat, tap 发送 on an empty box, type two messages; reopened, the chat still has them. */
    @Test
    public void customerServiceChatKeepsWhatIsTyped() throws Exception {
        WebDetailAgmentCureActivity detail = Robolectric.buildActivity(WebDetailAgmentCureActivity.class,
                new Intent().putExtra("type", 1).putExtra("agmentcure_id", 7001L)).setup().get();
        RongConversationActivity conversation = contactCustomer(detail);
        // The extension view is the app's own MyRongExtension subclass.
        assertTrue(conversation.findViewById(R.id.rc_extension) instanceof MyRongExtension);
        // Sending an empty box adds no message, which the list check below confirms.
        send(conversation, "");
        send(conversation, "衣服什么时候能补好？");
        send(conversation, "周五前要用");
        assertEquals(Arrays.asList("衣服什么时候能补好？", "周五前要用"), messages(conversation));
        conversation.finish();
        // A new conversation opened from the same detail page lists the same two messages after
        // the first one was finished.
        assertEquals(Arrays.asList("衣服什么时候能补好？", "周五前要用"), messages(contactCustomer(detail)));
    }

    private static RongConversationActivity contactCustomer(WebDetailAgmentCureActivity detail) {
        detail.findViewById(R.id.txt_contact_customer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each call clicks the contact row and builds a new conversation activity from the intent
        // that click started.
        return Robolectric.buildActivity(RongConversationActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    private static void send(Activity conversation, String text) {
        ((EditText) conversation.findViewById(R.id.rc_edit_text)).setText(text);
        conversation.findViewById(R.id.rc_send_toggle).performClick();
        // Idling lets the send's posted work update the list before the next step reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Object> messages(Activity conversation) {
        ListView list = conversation.findViewById(R.id.rc_list);
        List<Object> texts = new ArrayList<>();
        // Collects every list item in order, so the test compares the whole contents, including
        // any empty entry.
        for (int i = 0; i < list.getCount(); i++) texts.add(list.getItemAtPosition(i));
        return texts;
    }
}
