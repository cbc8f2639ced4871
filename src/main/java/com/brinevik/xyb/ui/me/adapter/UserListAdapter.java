/*
 * Builds a user row for each entry: avatar, nickname, and a follow button whose text and color
 * come from favId, where 0 means not followed. Clicking the button passes the row's position to
 * the listener given at construction, which decides what to do with it.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.UserListEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.util.ImageUtil;

/**
 * 用户列表(关注、粉丝、点赞、打赏)：头像、昵称、关注按钮
 */
public class UserListAdapter extends BaseListAdapter<UserListEntity.UserEntity> {

    private OnAttentionClickListener listener;

    public UserListAdapter(Context context, OnAttentionClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new LinearLayout wraps a freshly inflated header on every call; convertView is never
        // reused.
        LinearLayout view = new LinearLayout(mContext);
        // Padding is given in raw pixels, not dp.
        view.setPadding(30, 24, 30, 24);
        inflater.inflate(R.layout.layout_user_header, view);
        UserListEntity.UserEntity entity = getItem(position);
        ImageUtil.loadAvatar(mContext, entity.getAvatar(), 32, (ImageView) view.findViewById(R.id.user_header_avatar), R.drawable.avatar_boys_default);
        ((TextView) view.findViewById(R.id.user_header_name)).setText(entity.getNickName());
        TextView attention = (TextView) view.findViewById(R.id.user_header_attention);
        // A favId of 0 shows "+ 关注" in blue; any other value, such as 15, shows "已关注" in the
        // sub-content color.
        attention.setText(entity.getFavId() == 0 ? "+ 关注" : "已关注");
        attention.setTextColor(mContext.getResources().getColor(entity.getFavId() == 0 ? R.color.blue_nor : R.color.sub_content));
        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so one must be passed to the
                // constructor; position is the value captured when this row was built.
                listener.onAttentionClick(position);
            }
        });
        return view;
    }

    public interface OnAttentionClickListener {
        void onAttentionClick(int position);
    }
}
