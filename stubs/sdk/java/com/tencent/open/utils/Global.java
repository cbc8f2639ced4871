/* Stand-in for the QQ open SDK's com.tencent.open.utils.Global, which no registry here serves: only the members this app calls. */
package com.tencent.open.utils;

import android.content.Context;

/** Gives the running Application. */
public class Global {

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
