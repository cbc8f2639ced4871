/* Stand-in for JPush (cn.jpush.android.api.JPushInterface), which no registry here serves: only the members this app calls. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

/**
 * Records the push set-up in memory. No push service exists here: a push reaches the app through
 * {@link #deliver}, which a test or a run calls, as JPush's broadcast to the app's receiver.
 */
public class JPushInterface {
    private static boolean debugMode;
    private static Context appContext;
    /** Sequence of the last alias deletion, -1 before any. */
    private static int deletedAliasSequence = -1;
    /** The alias that pushes are addressed to, as JPush's server would hold it; null before any or after deletion. */
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The sequence is ignored and the alias is set at once. JPush sets it asynchronously and
     * reports back later.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        deletedAliasSequence = sequence;
        alias = null;
    }

    /** The alias set now (what a run or a test reads; JPush itself answers it asynchronously). */
    public static String alias() {
        return alias;
    }

    /**
     * Delivers a push as JPush does: broadcasts the action (e.g. cn.jpush.android.intent.NOTIFICATION_RECEIVED,
     * then NOTIFICATION_OPENED when the user taps it) to this app with the message, the extra JSON and the
     * notification id.
     */
    public static void deliver(Context context, String action, String message, String extraJson) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", message)
                .putExtra("cn.jpush.android.EXTRA", extraJson)
                .putExtra("cn.jpush.android.NOTIFICATION_ID", extraJson == null ? 0 : extraJson.hashCode()));
    }
}
