/*
 * Read-only invite page data: the body content, the invite ad as a HomeAvdBean, and the invite
 * rule and user rule texts.
 */
package com.brinevik.xyb.entity;

/** Invite page texts and the invite ad. */
public class InvaiteEntity {
    private String content;
    private HomeAvdBean inviteAdv;
    private String inviteRule;
    private String userRule;

    public String getContent() {
        return content;
    }

    public HomeAvdBean getInviteAdv() {
        return inviteAdv;
    }

    public String getInviteRule() {
        return inviteRule;
    }

    public String getUserRule() {
        return userRule;
    }
}
