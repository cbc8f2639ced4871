/* Stand-in for RongCloud IM (io.rong), which no registry here serves: only the members this app calls. */
package io.rong.imlib;

import android.content.Context;

/** The IM client: init records the application context. */
public class RongIMClient {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Why a send failed; nothing fails here, so no code is ever given. */
    public enum ErrorCode {
    }
}
