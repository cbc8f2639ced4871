/*
 * Opens the inherited user-post list for the user_id in the intent, with the title defaulting to
 * 用户主页 when the caller gives none.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;

/**
 * 用户主页(推送 model=user 打开，extra user_id)：这个用户发的帖子，同 UserRequestActivity
 */
public class UserCenterActivity extends UserRequestActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra("title")) {
            getIntent().putExtra("title", "用户主页");
        }
        super.onCreate(savedInstanceState);
    }
}
