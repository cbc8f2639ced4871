/*
 * Loads a single page of teaching video posts from xyb/xybPost/lists into a
 * RecommendAdapter-backed list, and opens VideoDetailActivity for the tapped row. onCreate sends
 * the request, while initView creates the adapter. The success callback writes into that adapter,
 * so initView has to have run before the response arrives. A failure only shows the server message
 * as a toast.
 */
package com.brinevik.xyb.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.logic.network.HttpRequestManager;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.adapter.RecommendAdapter;

/**
 * 视频教学列表(教学帖子 type 3 中的视频 postType 2)，点击进入视频详情
 */
public class VideoActivity extends BaseActivity {
    /**
     * Created in initView and filled by the request callback; the click handler reads rows back
     * from it by position.
     */
    private RecommendAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        JsonObject object = new JsonObject();
        // Only page 1 with 50 rows per page is asked for, and nothing here requests later pages.
        object.addProperty("pageNo", 1);
        object.addProperty("pageSize", 50);
        object.addProperty("type", 3);
        object.addProperty("postType", 2);
        HttpRequestManager.getInstance().sendRequest("xyb/xybPost/lists", object, PostListEntity.class, new HttpResponseCallBack<PostListEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(PostListEntity entity) {
                adapter.setDataList(entity.getRows());
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                showToast(msg);
            }
        });
    }

    @Override
    public void initView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        adapter = new RecommendAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is passed under post_id, the key VideoDetailActivity reads.
                startActivity(new Intent(VideoActivity.this, VideoDetailActivity.class)
                        .putExtra("post_id", adapter.getItem(position).getId()));
            }
        });
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
    }
}
