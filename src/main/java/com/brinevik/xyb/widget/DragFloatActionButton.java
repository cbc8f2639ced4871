/*
 * A draggable image button that follows the finger inside its parent and, when released, glides to
 * the nearer left or right edge. onTouchEvent handles each gesture step: ACTION_DOWN records the
 * raw touch point and the parent size, ACTION_MOVE shifts the button by the finger's delta,
 * clamped to the parent, and ACTION_UP starts a 500 ms snap animation. isNotDrag decides whether
 * the event also goes to the normal button handling, so a tap on a button docked at an edge still
 * clicks.
 */
package com.brinevik.xyb.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

public class DragFloatActionButton extends AppCompatImageButton {

    private boolean isDrag;
    private int lastX, lastY;
    private int parentHeight, parentWidth;//父容器的宽高
    private static int SKEWING = 20;//可偏移部分
    /**
     * One-shot callback from setLocationChange. The next touch event of any kind runs it and then
     * clears it.
     */
    private onTouch touch;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touch != null) {
            touch.touch();
            touch = null;
        }
        boolean result = true;
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN://按下动作
                setPressed(true);//按钮被点击时状态则改变
                isDrag = false;//是否拖动。方便自定义点击事件，拖动时松开不会产生点击事件
                getParent().requestDisallowInterceptTouchEvent(true);//屏蔽父容器的触摸事件
                lastX = x;//记录按下时的x坐标
                lastY = y;//记录按下时的y坐标
                //获取到父容器的宽和高方便限制移动区域
                if (getParent() != null) {
                    ViewGroup vg = (ViewGroup) getParent();
                    parentHeight = vg.getHeight();
                    parentWidth = vg.getWidth();
                }
                break;
            case MotionEvent.ACTION_UP://松开动作
                // Runs the snap unless the button was not dragged and already sits at an edge. The
                // side is picked by comparing the raw screen x with half the parent width. For
                // example, with a parent 1080 wide, a button 100 wide at getX 300 and a release at
                // x 700 (≥ 540), the button moves by 1080 − 100 − 300 = 680 and ends at x 980.
                if (!isNotDrag()) {
                    setPressed(false);//释放之后状态恢复
                    if (x >= parentWidth / 2) {//为靠右侧则自动移动到最右侧
                        animate().setInterpolator(new DecelerateInterpolator()).setDuration(500)
                                .xBy(parentWidth - getWidth() - getX()).start();
                    } else {//为靠左侧则自动移动到最左侧
                        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0f);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(500);
                        animator.start();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE://移动动作
                //父容器宽高小于等于可偏移大小取消
                if (parentHeight <= SKEWING || parentWidth == SKEWING) {
                    isDrag = false;
                    break;
                }
                isDrag = true;
                int moveX = x - lastX; // x轴移动距离
                int moveY = y - lastY; // y轴移动距离
                // The distance is only checked against zero. A move event with no change in
                // position leaves isDrag false, and isDrag always reflects the latest move event
                // only.
                int distance = (int) Math.sqrt(moveX * moveX + moveY * moveY); // 两点间距离
                if (distance == 0) {
                    isDrag = false;
                    break;
                }
                float toX = moveX + getX();
                float toY = moveY + getY();
                // Clamps the target so the button stays fully inside the parent: x stays in 0 to
                // parentWidth − width and y in 0 to parentHeight − height.
                if (toX < 0) {//左移动越界
                    toX = 0;
                } else if (toX > parentWidth - getWidth()) {//右移动越界
                    toX = parentWidth - getWidth();
                }
                if (toY < 0) {//上移动越界
                    toY = 0;
                } else if (toY + getHeight() > parentHeight) {//下移动越界
                    toY = parentHeight - getHeight();
                }
                setX(toX);
                setY(toY);
                // The last point advances on each applied move, so the next delta is measured from
                // this event rather than from the ACTION_DOWN point.
                lastX = x; // 记录触摸点x坐标
                lastY = y; // 记录触摸点y坐标
                Log.i("aa", "isDrag=" + isDrag + "getX=" + getX() + ";getY=" + getY() + ";parentWidth=" + parentWidth);
                break;
            default:
                break;
        }
        //如果是拖动则不继续向下传递，防止与子项冲突
        if (isNotDrag()) {
            return super.onTouchEvent(event);
        }
        return result;
    }

    /**
     * True only when the last gesture step was not a drag and the button's x is exactly 0 or
     * exactly parentWidth minus its width. This is an exact float comparison, so a position
     * partway through the snap animation does not count as docked.
     */
    private boolean isNotDrag() {
        return !isDrag && (getX() == 0 || getX() == parentWidth - getWidth());
    }

    public void setLocationChange(onTouch touch) {
        this.touch = touch;
    }

    public interface onTouch {
        void touch();
    }
}
