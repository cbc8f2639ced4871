/*
 * Shows one user's circle posts with their comment counts, taken from xyb/xybCircle/lists for the
 * user_id extra. The list is reloaded in onResume, so it refreshes each time the screen comes back
 * to the foreground, for example after publishing from SendCilclePostingActivity. The fetched rows
 * are kept in posts and rendered as plain strings. A tap maps the row position back into posts to
 * open CommentActivity for that post.
 */
package com.brinevik.xyb.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.HttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 洗衣圈动态：user_id 的洗衣圈帖子及评论数，点一条去评论(CommentActivity)；右上角"发布"去吐个槽(SendCilclePostingActivity)
 */
public class WashFriendsCircleActivity extends BaseActivity {

    private ListView listView;
    /**
     * Rows of the last successful load, in the same order as the list's strings; null until the
     * first load succeeds.
     */
    private List<PostEntity> posts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        titleBar.setTitleContent("我的动态");
        titleBar.setRightTextContent("发布");
        titleBar.setRightTextOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JsonObject params = new JsonObject();
        params.addProperty("userId", getIntent().getLongExtra("user_id", -1));
        HttpRequestManager.getInstance().sendRequest("xyb/xybCircle/lists", params, PostListEntity.class, new HttpResponseCallBack<PostListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(PostListEntity entity) {
                posts = entity.getRows();
                List<String> contents = new ArrayList<>();
                for (PostEntity post : entity.getRows()) {
                    // Each row is the post text, then two spaces, then the comment_num string
                    // formatted with the count.
                    contents.add(post.getContent() + "  " + getString(R.string.comment_num, post.getCommentNum()));
                }
                listView.setAdapter(new ArrayAdapter<>(WashFriendsCircleActivity.this, R.layout.item_text, contents));
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                showToast(msg);
            }
        });
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.list_view);
    }

    @Override
    public void bindEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) { // 评论
                // Position indexes posts directly, which holds because contents was built from the
                // same rows in the same order; relate_type is sent as -1.
                startActivity(new Intent(WashFriendsCircleActivity.this, CommentActivity.class)
                        .putExtra("relate_id", posts.get(position).getId()).putExtra("relate_type", -1));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The activity registers itself here only on the title bar's right text, so this opens the
        // publish page.
        startActivity(new Intent(this, SendCilclePostingActivity.class));
    }
}
