/*
 * Renders chat messages in a list. Each row is mirrored by its direct value and shows either text
 * or a picture.
 */
package com.brinevik.xyb.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChatMessageEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

/**
 * 聊天消息：direct 为 right 的是自己发的(头像在右)，left 为对方；文字或图片
 */
public class EaseMessageAdapter extends BaseListAdapter<ChatMessageEntity> {

    public EaseMessageAdapter(Context context) {
        super(context);
    }

    /**
     * 更早的消息插到 index 处
     */
    public void appendList(int index, List<ChatMessageEntity> list) {
        // A null list adds nothing but still refreshes the list. index must be between 0 and the
        // current size or List.addAll throws, and index 0 puts older messages at the top.
        if (list != null) {
            getData().addAll(index, list);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given. Each call below sets every field the row shows, so
        // a recycled row keeps nothing from an earlier message.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_chat_message, parent, false);
        ChatMessageEntity entity = getItem(position);
        // Only the exact string right flips the row to right-to-left, which swaps the avatar's
        // side. Any other value, including null, lays the row out left-to-right.
        view.setLayoutDirection("right".equals(entity.getDirect()) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        ((TextView) view.findViewById(R.id.txt_time)).setText(entity.getAddTimeStr());
        ImageUtil.loadAvatar(mContext, entity.getAvatar(), (ImageView) view.findViewById(R.id.img_avatar), R.drawable.icon_avatar);
        TextView content = (TextView) view.findViewById(R.id.txt_content);
        ImageView pic = (ImageView) view.findViewById(R.id.img_pic);
        boolean isPic = !TextUtils.isEmpty(entity.getPic());
        content.setVisibility(isPic ? View.GONE : View.VISIBLE);
        pic.setVisibility(isPic ? View.VISIBLE : View.GONE);
        content.setText(entity.getContent());
        if (isPic) {
            ImageUtil.loadImage(mContext, entity.getPic(), 120, 120, pic);
        }
        return view;
    }
}
