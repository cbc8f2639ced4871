/* Stand-in for RongCloud IM (io.rong), which no registry here serves: only the members this app calls. */
package io.rong.imlib.model;

import android.os.Parcelable;

/** Base of every message body: encode() gives the JSON bytes, and it is Parcelable. */
public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();
}
