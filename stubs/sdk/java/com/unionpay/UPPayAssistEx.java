/* Stand-in for UnionPay's UPPayAssistEx (com.unionpay), which no registry here serves: only the members this app calls. */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * No UnionPay payment exists here, so a payment never succeeds: startPay opens nothing and, from the
 * main looper, hands the calling Activity's onActivityResult an Intent with "pay_result" = "fail".
 */
public class UPPayAssistEx {
    private static final int REQUEST_CODE = 10;

    public static void startPay(final Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // onActivityResult is protected; the call dispatches to the activity's override.
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, REQUEST_CODE, Activity.RESULT_CANCELED, new Intent().putExtra("pay_result", "fail"));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
