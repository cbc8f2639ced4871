/*
 * Binds a grid of picture tiles to a list of URL strings, drawing an empty or null entry as the
 * "add more" tile. Each row gets a square image of the given width, an optional label on the first
 * tile and, when type is 0, a delete button. Tapping delete notifies the registered callbacks with
 * the row position and removes that entry from the adapter's data. If the list then ends in a real
 * URL, a null is appended so the add tile comes back.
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
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.PicPhotoLayout;

public class PicPhotoAdapter extends BasePicAdapter<String> {
    private int type;
    private onItemClick click;
    private int width;
    private PicPhotoLayout.OnAddPicClickListener listener;
    private boolean showText = false;

    public PicPhotoAdapter(Context context, int type, int width) {
        super(context);
        this.type = type;
        this.width = width;
    }

    public void setListener(PicPhotoLayout.OnAddPicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view and ViewHolder are built on every call and convertView is not reused, so
        // nothing carries over between rows.
        View view = inflater.inflate(R.layout.post_photo_item, null);
        initializeViews(getItem(position), new ViewHolder(view), position);
        return view;
    }

    private void initializeViews(final String url, final ViewHolder holder, final int position) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        holder.postPhotoImg.setLayoutParams(layoutParams);
        // For an empty URL the label and type checks are skipped; the add-more drawable is shown
        // and the delete button is hidden.
        if (!TextUtils.isEmpty(url)) {
            if (showText && position == 0) {
                holder.mText.setVisibility(View.VISIBLE);
            } else {
                holder.mText.setVisibility(View.GONE);
            }
            //判断是否需要显示删除按钮
            if (type == 0) {
                holder.delImg.setVisibility(View.VISIBLE);
            } else {
                holder.delImg.setVisibility(View.GONE);
            }
            //加载图片
            ImageUtil.loadImageWithPx(mContext, url, width, width, holder.postPhotoImg);
        } else {
            holder.delImg.setVisibility(View.GONE);
            holder.postPhotoImg.setImageResource(R.drawable.icon_more_posting);
        }
        // position is captured when the row is bound, and both callbacks run before the list
        // changes, so they see the index of the entry about to be removed.
        holder.delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDelClick(position);
                }
                if (click != null) {
                    click.onDelete(position);
                }
                //删除图片
                getData().remove(position);
                // Example: deleting position 1 from ["a","b","c"] leaves ["a","c"], which ends in
                // a URL, so null is added to give ["a","c",null]. Deleting 0 from ["a","b",null]
                // leaves ["b",null] and nothing is added.
                if (!TextUtils.isEmpty(getData().get(getData().size() - 1))) {
                    getData().add(null);
                }
                notifyDataSetChanged();
            }

        });

    }

    /**
     * Refreshes at once so the first tile's label follows the new flag.
     */
    public void setShowText(boolean showText) {
        this.showText = showText;
        notifyDataSetChanged();
    }

    protected class ViewHolder {
        private ImageView postPhotoImg;
        private ImageView delImg;
        private TextView mText;

        public ViewHolder(View view) {
            mText = (TextView) view.findViewById(R.id.post_photo_bg);
            postPhotoImg = (ImageView) view.findViewById(R.id.post_photo_img);
            delImg = (ImageView) view.findViewById(R.id.del_img);

            postPhotoImg.setMinimumWidth(width);
            postPhotoImg.setMinimumHeight(width);
        }
    }

    public void setOnClick(onItemClick click) {
        this.click = click;
    }

    public interface onItemClick {
        void click(int position);

        void onDelete(int position);
    }
}
