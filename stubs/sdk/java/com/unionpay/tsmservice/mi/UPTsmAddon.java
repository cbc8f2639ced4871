/* Stand-in for UnionPay's com.unionpay.tsmservice.mi.UPTsmAddon, which no registry here serves: only the members this app calls. */
package com.unionpay.tsmservice.mi;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Keeps callbacks by kind and id; the helpers below are the ones CallbackRelay calls. */
public class UPTsmAddon {
    private final Map<Integer, Map<Integer, ITsmActivityCallback>> callbacks = new HashMap<>();
    private int callbackId;

    /** The callbacks of one kind, by id (an empty map at first). */
    public static Map<Integer, ITsmActivityCallback> getCallbackMap(UPTsmAddon addon, int kind) {
        Map<Integer, ITsmActivityCallback> map = addon.callbacks.get(kind);
        if (map == null) {
            map = new HashMap<>();
            addon.callbacks.put(kind, map);
        }
        return map;
    }

    /** The id of the current callback. */
    public static int getCallbackId(UPTsmAddon addon) {
        return addon.callbackId;
    }

    public static void forwardStartActivity(ITsmActivityCallback callback, String packageName, String className,
                                            int requestCode, Bundle extras) {
        callback.startActivity(packageName, className, requestCode, extras);
    }
}
