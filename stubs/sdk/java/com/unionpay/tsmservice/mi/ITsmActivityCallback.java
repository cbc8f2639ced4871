/* Stand-in for UnionPay's com.unionpay.tsmservice.mi.ITsmActivityCallback, which no registry here serves: only the members this app calls. */
package com.unionpay.tsmservice.mi;

import android.os.Bundle;

/** Asked to start an Activity on the SDK's behalf. */
public interface ITsmActivityCallback {

    void startActivity(String packageName, String className, int requestCode, Bundle extras);

    /** Base of a callback implementation (the app's CallbackRelay). */
    abstract class Stub implements ITsmActivityCallback {
    }
}
