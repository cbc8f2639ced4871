/*
 * Shows either a grid of picked image paths or one video cover in the same slot, and switches
 * visibility between the two. addPhoto copies the paths, appends a null add cell while there are
 * fewer than 9, and builds a fresh PicPhotoAdapter on each call. The grid's item click reads
 * whichever adapter is current and forwards only taps on empty cells. The adapter is also handed
 * the listener. getPhotoList and getPhotos read the current adapter, so addPhoto must have run
 * before them.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.PicPhotoAdapter;
import com.brinevik.xyb.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖页的图片栏：最多 9 张图（PicPhotoAdapter 的格子，末尾一格“添加”），或一个视频（点击由页面的 onClick 播放）
 */
public class PicPhotoLayout extends FrameLayout {

    private CustomerGridView gridView;
    private ImageView playImg;
    private PicPhotoAdapter adapter;
    /**
     * Passed to each adapter as it is built, so setListener only reaches adapters created by later
     * addPhoto calls; the add-cell click reads this field at tap time.
     */
    private OnAddPicClickListener listener;

    public PicPhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_pic_photo, this);
        gridView = (CustomerGridView) findViewById(R.id.photo_grid);
        playImg = (ImageView) findViewById(R.id.play_img);
        // The play button gets a click handler only when the hosting Context implements
        // OnClickListener; otherwise tapping the video cover does nothing here.
        if (context instanceof OnClickListener) {
            playImg.setOnClickListener((OnClickListener) context);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 只有“添加”格（空路径）可点
                if (TextUtils.isEmpty(adapter.getItem(position)) && listener != null) {
                    listener.onAddClick();
                }
            }
        });
    }

    public void setListener(OnAddPicClickListener listener) {
        this.listener = listener;
    }

    /**
     * 显示图片，不足 9 张时末尾加一格“添加”（null）
     */
    public void addPhoto(List<String> photos, int width) {
        List<String> list = new ArrayList<>();
        if (photos != null) {
            list.addAll(photos);
        }
        // For example, 9 paths give 9 cells with no add cell, while 3 paths give 4 cells, the last
        // one null.
        if (list.size() < 9) {
            list.add(null);
        }
        adapter = new PicPhotoAdapter(getContext(), 0, width);
        adapter.setListener(listener);
        adapter.setDataList(list);
        gridView.setAdapter(adapter);
        gridView.setVisibility(VISIBLE);
        playImg.setVisibility(GONE);
    }

    public void addVideo(String videoPath) {
        setPostData(videoPath, 0);
    }

    /**
     * 显示一个视频的封面，此时不再加图
     */
    public void setPostData(String videoPath, int width) {
        ImageUtil.loadVideoImage(videoPath, playImg);
        gridView.setVisibility(GONE);
        playImg.setVisibility(VISIBLE);
    }

    /**
     * 各格的图片路径，“添加”格为 null
     */
    public List<String> getPhotoList() {
        return adapter.getData();
    }

    /**
     * 图片路径，逗号分隔（存草稿用）
     */
    public String getPhotos() {
        List<String> photos = new ArrayList<>();
        // Empty and null entries, including the add cell, are skipped, so two photos plus the add
        // cell join to "p1,p2".
        for (String photo : adapter.getData()) {
            if (!TextUtils.isEmpty(photo)) {
                photos.add(photo);
            }
        }
        return TextUtils.join(",", photos);
    }

    public interface OnAddPicClickListener {
        void onAddClick();

        void onDelClick(int imagePosition);
    }
}
