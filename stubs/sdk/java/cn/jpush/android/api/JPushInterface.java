/* Stand-in for JPush (cn.jpush.android.api.JPushInterface), which no registry here serves: only the members this app calls. */
package cn.jpush.android.api;

import android.content.Context;

/**
 * Records the push set-up in memory. No push service exists here, so nothing is ever pushed; a
 * push reaches the app only as a broadcast that someone sends to its receiver.
 */
public class JPushInterface {
    private static boolean debugMode;
    private static Context appContext;
    /** Sequence of the last alias deletion, -1 before any. */
    private static int deletedAliasSequence = -1;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void deleteAlias(Context context, int sequence) {
        deletedAliasSequence = sequence;
    }
}
