/*
 * Shows a user's avatar and name with up to three badge icons after the name, and narrows the name
 * so the badges fit on one screen-wide row. The constructor reads the header type from XML
 * attributes and, for type 1, inflates the row layout and looks up its child views. setData then
 * toggles the badges, adds up the dp they reserve, and sets the name width to the screen width
 * minus that sum. setData depends on the lookups having found the views, which happens only when
 * type is 1.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.UserHeadBean;
import com.brinevik.xyb.util.AppUtils;

public class NewUserHeaderLayout extends RelativeLayout {

    private int type;
    private int imgSize;
    private int nameSize;
    private int nameColor;
    private Context mContext;

    private ImageView avatar;
    private TextView name;

    private int width;
    private LinearLayout lin;

    private ImageView vip;
    private ImageView real;
    private ImageView teacher;

    public NewUserHeaderLayout(Context context) {
        this(context, null);
    }

    public NewUserHeaderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The attributes are read as integers, not dimensions or colors.
        // imgSize, nameSize and nameColor fall back to resource ids and are never used afterwards.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.user_header_layout);
        // If no attribute array comes back, construction stops before mContext is set or any view
        // is found.
        if (mTypedArray == null) {
            return;
        }
        mContext = context;
        type = mTypedArray.getInteger(R.styleable.user_header_layout_header_type, 1);
        imgSize = mTypedArray.getInteger(R.styleable.user_header_layout_header_img_size, R.dimen.dp30);
        nameSize = mTypedArray.getInteger(R.styleable.user_header_layout_header_name_size, R.dimen.textSize15);
        nameColor = mTypedArray.getInteger(R.styleable.user_header_layout_header_name_color, R.color.sub_content);


        initData();
    }


    private void initData() {
        // Other type values inflate nothing, so the lookups below run before any child exists.
        if (type == 1) {
            LayoutInflater.from(mContext).inflate(R.layout.layout_user_header_layout, this);
        }
        avatar = (ImageView) findViewById(R.id.user_avatar);
        name = (TextView) findViewById(R.id.user_name);
        lin = (LinearLayout) findViewById(R.id.user_lin);
        vip = (ImageView) findViewById(R.id.user_icon_vip);
        real = (ImageView) findViewById(R.id.user_icon_real);
        teacher = (ImageView) findViewById(R.id.user_icon_teacher);

    }

    public void setData(UserHeadBean userHeadBean) {
        // width starts again from 98 on each call. The values are dp reserved beside the name: 98
        // fixed, plus 53 for vip, 22 for the level icon and 23 for teacher.
        width = 98;//98 为固定值
        // Example: a VIP user with level 2 who is a teacher reserves 98 + 53 + 22 + 23 = 196 dp; a
        // plain user with level 0 reserves only 98 dp.
        if (userHeadBean.isVip()) {
            name.setTextColor(mContext.getResources().getColor(R.color.blue_hor));
            vip.setVisibility(View.VISIBLE);
            width = width + 53;
        } else {
            name.setTextColor(mContext.getResources().getColor(R.color.sub_content));
            vip.setVisibility(View.GONE);
        }

        // Levels 1 to 3 share the red icon and level 4 uses the group icon. Any value other than 0
        // to 4 leaves the icon's visibility and image as the last call set them and reserves no
        // width.
        switch (userHeadBean.getLevel()) {
            case 0:
                real.setVisibility(GONE);
                break;
            case 1:
            case 2:
            case 3:
                real.setVisibility(View.VISIBLE);
                real.setImageResource(R.drawable.icon_v_red);
                width = width + 22;
                break;
            case 4:
                real.setVisibility(View.VISIBLE);
                real.setImageResource(R.drawable.group_level);
                width = width + 22;
                break;
            default:
                break;

        }

        if (userHeadBean.isTeacher()) {
            teacher.setVisibility(View.VISIBLE);
            width = width + 23;
        } else {
            teacher.setVisibility(View.GONE);
        }
        name.setText(userHeadBean.getName());
        ViewGroup.LayoutParams layoutParams = name.getLayoutParams();
        // Name width in pixels is the screen width minus the reserved dp converted to pixels.
        layoutParams.width = AppUtils.getDisplayInfo(mContext).widthPixels - AppUtils.dip2px(mContext, width);
        name.setLayoutParams(layoutParams);


    }
}
