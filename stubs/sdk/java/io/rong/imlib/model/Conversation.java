/* Stand-in for RongCloud IM (io.rong), which no registry here serves: only the members this app calls. */
package io.rong.imlib.model;

/** Holds the conversation types. */
public class Conversation {

    public enum ConversationType {
        /**
         * RongCloud's type also has GROUP, CHATROOM and SYSTEM, but only PRIVATE exists here.
         */
        PRIVATE
    }
}
