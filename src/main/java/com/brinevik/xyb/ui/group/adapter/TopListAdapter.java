/*
 * Binds ranking rows and reports taps on each row's follow button to an optional OnFocus listener.
 * The row's follow state lives in the TopRowsEntity. getView draws the button from getIsFollow,
 * and setData writes a new state into the entity after the host has acted on the tap.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.TopRowsEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.util.ImageUtil;

/**
 * 排行榜列表：名次、头像、昵称、分数、关注按钮
 */
public class TopListAdapter extends BaseListAdapter<TopRowsEntity> {

    private OnFocus onFocus;

    public TopListAdapter(Context context, int topType, int screenWidth) {
        super(context);
    }

    public void setOnFocusListener(OnFocus onFocus) {
        this.onFocus = onFocus;
    }

    /**
     * 关注状态：1 已关注，0 未关注
     */
    public void setData(int position, int state) {
        // Only the entity changes here; the button changes only when getView runs for that row
        // again.
        getItem(position).setIsFollow(state);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_top_list, parent, false);
        }
        final TopRowsEntity entity = getItem(position);
        ((TextView) convertView.findViewById(R.id.number)).setText(String.valueOf(position + 1));
        ImageUtil.loadAvatar(mContext, entity.getAvatar(), 40, (ImageView) convertView.findViewById(R.id.top_avatar), R.drawable.avatar_boys_default);
        ((TextView) convertView.findViewById(R.id.top_name)).setText(entity.getNickName());
        ((TextView) convertView.findViewById(R.id.integral)).setText(String.valueOf(entity.getScore()));
        final Button focus_btn = (Button) convertView.findViewById(R.id.attention_btn);
        // Re-enabled on every bind, since the listener receives the button and a recycled row may
        // arrive disabled.
        focus_btn.setEnabled(true);
        // Any non-zero isFollow counts as followed.
        focus_btn.setText(entity.getIsFollow() != 0 ? "已关注" : "+ 关注");
        focus_btn.setBackgroundResource(entity.getIsFollow() != 0 ? R.drawable.gray_btn : R.drawable.blue_btn);
        focus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFocus != null) {
                    // Passes the state at tap time plus the button and the position, so the host
                    // can update both the view and the entity.
                    onFocus.onFocusClick(entity.getUserId(), entity.getFavId(), entity.getIsFollow(), focus_btn, position);
                }
            }
        });
        return convertView;
    }

    public interface OnFocus {
        void onFocusClick(long userId, long favId, int attention_state, Button focus_btn, int position);
    }
}
