/* Stand-in for RongCloud IM (io.rong), which no registry here serves: only the members this app calls. */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * The IM kit without an IM server: settings are recorded, sent messages are kept in memory per
 * target id (the conversations on this machine), and a private chat opens {@link RongConversationActivity}.
 */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static final List<Class<? extends MessageContent>> messageTypes = new ArrayList<>();
    private static Context appContext;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;

    private final Map<String, List<Message>> conversations = new HashMap<>();
    private boolean messageAttachedUserInfo;

    /** Answers a user id with that user's name and portrait. */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        messageTypes.add(type);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public void setMessageAttachedUserInfo(boolean state) {
        messageAttachedUserInfo = state;
    }

    /**
     * Opens the conversation with targetId: the rong://<package>/conversation/private?targetId=..&title=.. VIEW
     * intent, addressed to the stand-in conversation screen (the app's manifest registers it).
     */
    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setClass(context, RongConversationActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The messages kept for targetId, oldest first. */
    List<Message> getConversation(String targetId) {
        List<Message> conversation = conversations.get(targetId);
        return conversation == null ? new ArrayList<Message>() : conversation;
    }

    static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    /** Adds the message to its target's conversation, then calls onAttached and onSuccess on the main thread. */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        // Unlike RongIM, which sends through the IM server and can call onError, every send here
        // succeeds, and pushContent and pushData are ignored.
        List<Message> conversation = conversations.get(message.getTargetId());
        if (conversation == null) {
            conversation = new ArrayList<>();
            conversations.put(message.getTargetId(), conversation);
        }
        conversation.add(message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAttached(message);
                callback.onSuccess(message);
            }
        });
    }
}
