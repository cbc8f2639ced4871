/*
 * Shows a guide overlay over an Activity. Construction adds the view to the window's decor view,
 * so the context must be an Activity. After the first global layout, it reads each target's screen
 * position, stores its center and half-size in the entity, and inflates that entity's tip layout
 * around the target. onDraw dims the whole view and uses a DST_OUT paint to cut a circle, ellipse
 * or rounded-rectangle hole at each stored target. Every touch is consumed: the first is reported
 * to onClick, and a later down in the bottom-right corner reports onSkip and removes the overlay.
 */
package com.brinevik.xyb.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brinevik.xyb.R;

/**
 * @description 引导用户高亮View组件,包含圆形、矩形点亮效果
 */
@SuppressLint("ViewConstructor")
public class GuideUserView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final String PRI = "GuideUserViewID_";
    private static final String TAG = GuideUserView.class.getSimpleName();
    /**
     * Every shape drawn with this paint erases the dim color beneath it instead of adding color.
     */
    private final Paint mPaint = new Paint();
    private final RectF mRect = new RectF();
    private ViewEntity[] mViews;
    private final ClickListener mClickListener;
    private Context mContent;
    /**
     * The first touch sets this and nothing in this class clears it, so onClick fires at most once
     * per overlay and the skip corner only responds after that.
     */
    private boolean handleTouch = false;
    private TextPaint textPaint = new TextPaint();
    int tipOffset;//提示信息占的高度
    int tipHalfOffset;
    /**
     * The screen size in pixels, read once, is compared with raw touch coordinates to find the
     * skip corner.
     */
    int widthPixels;
    int heightPixels;

    /**
     * 高亮view元素的实体类
     */
    public static class ViewEntity {
        //要高亮的元素
        private View mTargetView;
        //中心点x，y坐标
        private int[] mCenter = new int[2];
        //放在高亮点的哪个位置
        private Direction mDirection;
        //要高亮的形状
        private Shape mShape;
        //点亮后填充的自定义提示布局
        private int mCustomLayoutID;
        //目标宽高
        private int targetW = -1;
        /**
         * targetW and targetH hold half sizes, and both stay -1 unless a size is given or the
         * target view is measured.
         */
        private int targetH = -1;

        /**
         * @param view   要高亮显示的View
         * @param size   宽高长度
         * @param shape  高亮显示的形状
         * @param offset 提示布局相对高亮View的方位
         */
        public ViewEntity(View view, int[] size, Shape shape, int id, Direction offset) {
            mTargetView = view;
            mShape = shape;
            mCustomLayoutID = id;
            mDirection = offset;
            // size holds the full width and height and is halved here, so {200, 80} gives 100 and
            // 40. When a target view is set, addCustomView overwrites both with the view's
            // measured halves.
            if (size != null) {
                targetW = size[0] / 2;
                targetH = size[1] / 2;
            }
        }

        /**
         * Shorthand for a rectangular highlight with no preset size, so the size comes only from
         * measuring the view.
         */
        public ViewEntity(View view, int id, Direction offset) {
            this(view, null, Shape.RECTANGULAR, id, offset);
        }
    }

    /**
     * 位于高亮点击点的位置
     */
    public enum Direction {LEFT, TOP, RIGHT, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM}

    /**
     * 高亮显示的形状
     */
    public enum Shape {CIRCULAR, ELLIPSE, RECTANGULAR}

    /**
     * onSkip runs before the overlay removes itself after the corner tap. onClick receives the
     * decor view and this overlay, and the overlay does not remove itself on that path.
     */
    public interface ClickListener {
        void onSkip();

        void onClick(FrameLayout viewGroup, GuideUserView guideItemView);
    }

    private GuideUserView(Context context, ClickListener listener, ViewEntity... views) {
        super(context);
        mContent = context;
        mClickListener = listener;
        mViews = views;
        // This uses the paint's text size as it stands now, before setTextSize below changes it:
        // tipOffset becomes twice that size plus 10, and tipHalfOffset half of the total.
        tipOffset = (int) textPaint.getTextSize() * 2;
        tipOffset += 10;
        tipHalfOffset = tipOffset / 2;

        widthPixels = getResources().getDisplayMetrics().widthPixels;
        heightPixels = getResources().getDisplayMetrics().heightPixels;

        this.mPaint.setAntiAlias(true);
        this.mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Setting a background drawable, even a transparent one, clears the will-not-draw flag, so
        // this layout's onDraw gets called.
        this.setBackgroundColor(Color.TRANSPARENT);

        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.textSize13));
        // The listener is registered before the view is attached, so the first layout pass after
        // attaching runs addCustomView once the targets have sizes.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        // This cast needs an Activity context; any other context throws here, show catches the
        // exception, and no overlay appears.
        FrameLayout contentView = (FrameLayout) ((Activity) mContent).getWindow().getDecorView();
        contentView.addView(this);
    }

    /**
     * With no listener, taps are still consumed, but only the skip corner removes the overlay.
     */
    public static void show(Context context, ViewEntity... entity) {
        show(true, null, context, entity);
    }

    public static void show(ClickListener listener, Context context, ViewEntity... entity) {
        show(true, listener, context, entity);
    }

    /**
     * 显示高亮引导布局
     *
     * @param visible 未使用
     */
    public static void show(boolean visible, ClickListener listener, Context context, ViewEntity... entity) {
        try {
            // The constructor attaches the overlay itself, so no reference is kept here; any
            // failure is only printed.
            new GuideUserView(context, listener, entity);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The touch point on screen is tested; the first touch goes to onClick below, and a
            // later touch in the bottom-right 100 px corner skips the guide.
            if (event.getRawX() > widthPixels - 100 && event.getRawY() > heightPixels - 100 && handleTouch) {
                handleTouch = true;
                if (null != mClickListener) {
                    mClickListener.onSkip();
                }
                FrameLayout contentView = (FrameLayout) ((Activity) mContent).getWindow().getDecorView();
                contentView.removeView(this);
                return true;
            }
        }

        if (!handleTouch) {
            handleTouch = true;
            if (null != mClickListener) {
                FrameLayout contentView = (FrameLayout) ((Activity) mContent).getWindow().getDecorView();
                mClickListener.onClick(contentView, this);
            }
        }
        // Every event is consumed, so no touch reaches the views beneath the overlay while it is
        // shown.
        return true;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so that later layouts, including the one requested at the
        // end of addCustomView, do not add the tips again.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        addCustomView();
    }


    protected void addCustomView() {
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            this.getResources().getDimensionPixelSize(resourceId);
        }
        for (ViewEntity ve : mViews) {
            if (ve.mTargetView != null) {
                // For example, a 200×80 target at screen position (40, 300) gets half sizes 100
                // and 40 and center (140, 340).
                ve.targetW = ve.mTargetView.getWidth() / 2;
                ve.targetH = ve.mTargetView.getHeight() / 2;
                //获取屏幕位置
                ve.mTargetView.getLocationOnScreen(ve.mCenter);
                ve.mCenter[0] += ve.targetW;
                ve.mCenter[1] += ve.targetH;
            }

            // Inflating with this as the parent, but not attaching, gives RelativeLayout params,
            // which the cast on the next line relies on.
            View child = LayoutInflater.from(getContext()).inflate(ve.mCustomLayoutID, this, false);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            if (ve.mDirection != null) {
                int w = this.getWidth();
                int h = this.getHeight();

                // Continuing the example, the target spans left 40, right 240, top 300 and bottom
                // 380; these screen coordinates are used directly as margins in this overlay.
                int left = ve.mCenter[0] - ve.targetW;
                int right = ve.mCenter[0] + ve.targetW;
                int top = ve.mCenter[1] - ve.targetH;
                int bottom = ve.mCenter[1] + ve.targetH;

                switch (ve.mDirection) {
                    case TOP: {
                        // TOP aligns the tip to the bottom with a bottom margin of h - top, so it
                        // ends at the target's top edge. With h 1920 and top 300, the margin is
                        // 1620.
                        params.addRule(ALIGN_PARENT_BOTTOM);
                        params.setMargins(0, 0, 0, h - top);
                        break;
                    }
                    case LEFT: {
                        // LEFT aligns the tip right with a right margin of w - left, so it ends at
                        // the target's left edge with its top level with the target's top.
                        params.addRule(ALIGN_PARENT_RIGHT);
                        params.setMargins(0, top, w - left, 0);
                        break;
                    }
                    case BOTTOM: {
                        // BOTTOM starts the tip at the target's bottom edge, from the overlay's
                        // left side.
                        params.setMargins(0, bottom, 0, 0);
                        break;
                    }
                    case RIGHT: {
                        // RIGHT starts the tip to the right of the target, level with its top.
                        params.setMargins(right, top, 0, 0);
                        break;
                    }
                    case LEFT_TOP: {
                        // The corner cases combine the two edge rules; for example, LEFT_TOP ends
                        // above and to the left of the target.
                        params.addRule(ALIGN_PARENT_BOTTOM);
                        params.addRule(ALIGN_PARENT_RIGHT);
                        params.setMargins(0, 0, w - left, h - top);
                        break;
                    }
                    case LEFT_BOTTOM: {
                        params.addRule(ALIGN_PARENT_RIGHT);
                        params.setMargins(0, bottom, w - left, 0);
                        break;
                    }
                    case RIGHT_TOP: {
                        params.addRule(ALIGN_PARENT_BOTTOM);
                        params.setMargins(right, 0, 0, h - top);
                        break;
                    }
                    case RIGHT_BOTTOM: {
                        params.setMargins(right, bottom, 0, 0);
                        break;
                    }
                }
            } else {
                // Without a direction, the tip is centered in the overlay.
                params.addRule(CENTER_IN_PARENT);
            }

            // addViewInLayout skips a layout request per child, so the single requestLayout after
            // the loop lays out all the tips together.
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer confines the DST_OUT holes to the dim color drawn here, so pixels
        // already in the window are not erased.
        canvas.saveLayer(0, 0, this.getWidth(), this.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        int bg = getResources().getColor(R.color.half_transparent);
        canvas.drawColor(bg);
        for (ViewEntity ve : mViews) {

            // This is return, not continue: the first entity with a zero half size ends drawing,
            // so neither it nor any later entity gets a hole.
            if (ve.targetW == 0 || ve.targetH == 0) {
                return;
            }

            if (ve.mShape == Shape.ELLIPSE) {
                mRect.left = (ve.mCenter[0] - ve.targetW);
                mRect.top = (ve.mCenter[1] - ve.targetH);
                mRect.right = (ve.mCenter[0] + ve.targetW);
                mRect.bottom = (ve.mCenter[1] + ve.targetH);
                canvas.drawOval(mRect, mPaint);
            } else if (ve.mShape == Shape.RECTANGULAR) {
                mRect.left = (ve.mCenter[0] - ve.targetW);
                mRect.top = (ve.mCenter[1] - ve.targetH);
                mRect.right = (ve.mCenter[0] + ve.targetW);
                mRect.bottom = (ve.mCenter[1] + ve.targetH);
                // Rounded corners use a fixed radius of 16 px.
                canvas.drawRoundRect(mRect, 16, 16, mPaint);
            } else if (ve.mShape == Shape.CIRCULAR) {
                // The circle's radius is the half-width, so the target's height has no effect on
                // it.
                canvas.drawCircle(ve.mCenter[0], ve.mCenter[1], ve.targetW, mPaint);
            }
        }
    }
}
