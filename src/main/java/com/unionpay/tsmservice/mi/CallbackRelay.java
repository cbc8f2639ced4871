/*
 * Receives startActivity calls as an ITsmActivityCallback Binder stub and hands each one to the
 * callback stored in the addon's map under key 1000 and the addon's current callback id.
 */
package com.unionpay.tsmservice.mi;

import android.os.Bundle;

public final class CallbackRelay extends ITsmActivityCallback.Stub {
    final UPTsmAddon addon;

    public CallbackRelay(UPTsmAddon addon) {
        this.addon = addon;
    }

    /**
     * Picks which callback map in the addon to use; nothing in this class changes it.
     */
    private int callbackKey = 1000;

    // Forwards the request to the registered callback, then unregisters it.
    @Override
    public final void startActivity(String packageName, String className, int requestCode, Bundle extras) {
        ITsmActivityCallback cb = UPTsmAddon.getCallbackMap(this.addon, this.callbackKey).get(UPTsmAddon.getCallbackId(this.addon));
        UPTsmAddon.forwardStartActivity(cb, packageName, className, requestCode, extras);
        UPTsmAddon.getCallbackMap(this.addon, this.callbackKey).remove(Integer.valueOf(UPTsmAddon.getCallbackId(this.addon)));
    }
}
