/*
 * Binds a list of URL strings to square upload tiles, where empty or null entries are upload
 * placeholders. URLs containing ".mp4" or ".MP4" get a play icon that opens the video. When
 * isShowVideo is set, the last two slots are fixed: the second-to-last is the picture-upload slot
 * and the last is the video-upload slot, and deleting from either one clears it to null instead of
 * removing it. Each delete tap first notifies whichever of the three listener types are set, then
 * edits the adapter's data and refreshes.
 */
package com.brinevik.xyb.ui.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.PostPhotoLayout;

public class PostPhotoAdapter extends BaseListAdapter<String> {
    private int type;
    private PostPhotoLayout.OnAddPhotoClickListener listener;
    private PostPhotoLayout.OnAddPhotoClickListenerExt listenerExt;
    private PostPhotoLayout.OnAddPhotoClickListenerComment listenerComment;
    private int width;
    private boolean isShow = false;  //首图是否显示角标
    private boolean isShowVideo = false; //是否显示上传视频按钮

    public PostPhotoAdapter(Context context, int type, int width) {
        super(context);
        this.type = type;
        this.width = width;
    }

    public PostPhotoAdapter(Context context, int type, int width, boolean isShowVideo) {
        super(context);
        this.type = type;
        this.width = width;
        this.isShowVideo = isShowVideo;
    }

    public void setListener(PostPhotoLayout.OnAddPhotoClickListener listener) {
        this.listener = listener;
    }

    public void setListener(PostPhotoLayout.OnAddPhotoClickListenerExt listenerExt) {
        this.listenerExt = listenerExt;
    }

    public void setListener(PostPhotoLayout.OnAddPhotoClickListenerComment listenerExt) {
        this.listenerComment = listenerExt;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.post_photo_item, parent, false);
        // The holder is attached as the tag and read straight back; because convertView is
        // ignored, every call builds a new view and holder.
        view.setTag(new ViewHolder(view));
        initializeViews(getItem(position), (ViewHolder) view.getTag(), position);
        return view;
    }

    private void initializeViews(final String url, final ViewHolder holder, final int position) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        holder.postPhotoImg.setLayoutParams(layoutParams);
        if (!TextUtils.isEmpty(url)) {
            //判断是否需要显示删除按钮
            if (type == 0) {
                holder.delImg.setVisibility(View.VISIBLE);
            } else {
                holder.delImg.setVisibility(View.GONE);
            }
            // The first-tile badge appears only at position 0, and only if setShow(true) ran
            // before this row was bound.
            if (position == 0) {
                if (isShow) {
                    holder.mFrist.setVisibility(View.VISIBLE);
                } else {
                    holder.mFrist.setVisibility(View.GONE);
                }
            } else {
                holder.mFrist.setVisibility(View.GONE);
            }
            // The check is a case-sensitive substring match, so only ".mp4" and ".MP4" count as
            // video; ".Mp4" is treated as a picture.
            if (url.contains(".MP4") || url.contains(".mp4")) {
                holder.img_paly.setVisibility(View.VISIBLE);
                ImageUtil.loadVideoImage(url, holder.postPhotoImg);
            } else {
                holder.img_paly.setVisibility(View.GONE);
            }
            //加载图片
            ImageUtil.loadImageWithPx(mContext, url, width, width, holder.postPhotoImg);
        } else {
            holder.delImg.setVisibility(View.GONE);
            // In video mode, an empty entry that is not one of the last two keeps whatever image
            // the freshly inflated layout supplies.
            if (isShowVideo) {
                if (position == getCount() - 2) {
                    holder.postPhotoImg.setImageResource(R.drawable.touploadpictures);
                } else if (position == getCount() - 1) {
                    holder.postPhotoImg.setImageResource(R.drawable.uploadvideo);
                }
            } else {
                holder.postPhotoImg.setImageResource(R.drawable.icon_more_posting);
            }
        }
        // Bound on every row, though the play icon is visible only for video URLs.
        holder.img_paly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.playVideo(mContext, url);
            }
        });

        holder.delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDelClick(position);
                }
                if (listenerExt != null) {
                    listenerExt.onDelClick(position);
                }
                // Also receives the count from before the deletion.
                if (listenerComment != null) {
                    listenerComment.onDelClick(position, getCount());
                }

                // Example with isShowVideo: in ["a","b","c",null], "c" fills the picture slot at
                // count-2. Deleting 0 gives ["b","c",null], and index size-2 holds "c", so null is
                // appended to restore ["b","c",null,null]. Deleting at count-1 or count-2 only
                // nulls that slot and keeps the length.
                if (isShowVideo) {
                    if (position == getCount() - 1) {
                        getData().set(getCount() - 1, null);
                        notifyDataSetChanged();
                    } else if (position == getCount() - 2) {
                        getData().set(getCount() - 2, null);
                        notifyDataSetChanged();
                    } else {
                        getData().remove(position);
                        if (!TextUtils.isEmpty(getData().get(getData().size() - 2))) {
                            getData().add(null);
                        }
                        notifyDataSetChanged();
                    }
                } else {
                    //删除图片
                    getData().remove(position);
                    // Outside video mode only the last entry is checked, so a placeholder is
                    // appended only when the list ends in a URL.
                    if (!TextUtils.isEmpty(getData().get(getData().size() - 1))) {
                        getData().add(null);
                    }
                    notifyDataSetChanged();
                }
            }

        });

    }

    /**
     * No refresh is triggered here, so the new flag shows only at the next notifyDataSetChanged or
     * rebind.
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    protected class ViewHolder {
        private ImageView postPhotoImg;
        private ImageView delImg;
        private TextView mFrist;
        private ImageView img_paly;

        public ViewHolder(View view) {
            postPhotoImg = (ImageView) view.findViewById(R.id.post_photo_img);
            delImg = (ImageView) view.findViewById(R.id.del_img);
            mFrist = (TextView) view.findViewById(R.id.post_photo_bg);
            img_paly = (ImageView) view.findViewById(R.id.play_img);

            postPhotoImg.setMinimumWidth(width);
            postPhotoImg.setMinimumHeight(width);
        }
    }
}
