/*
 * Opens the inherited user-post list for the logged-in user with the title 我的帖子, and adds a
 * right-hand title-bar text that opens the drafts screen.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.XYBApplication;

/**
 * 我的帖子(“我的”页打开，无 extras)：当前用户发的帖子，同 UserRequestActivity；右上角进草稿箱
 */
public class MyPostActivity extends UserRequestActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Written before super.onCreate, overwriting any user_id or title the caller passed.
        getIntent().putExtra("user_id", XYBApplication.getInstance().getLoginUserId()).putExtra("title", "我的帖子");
        super.onCreate(savedInstanceState);
        titleBar.setRightTextContent("草稿箱");
        titleBar.setRightTextOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_text) {
            startActivity(new Intent(this, DraftActivity.class));
        }
    }
}
