package com.brinevik.xyb.entity;

/** EventBus event posted after a successful sign-in. */
public class LoginSuccessEntity {
    /**
     * success has no getter, so subscribers can only react to the event's type.
     */
    private boolean success;

    public LoginSuccessEntity() {
    }

    public LoginSuccessEntity(boolean success) {
        this.success = success;
    }
}
