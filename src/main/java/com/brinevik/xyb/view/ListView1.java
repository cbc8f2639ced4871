/*
 * A ListView whose intercept step classifies each gesture as horizontal or vertical once the
 * finger moves more than 30 px on an axis. Until the gesture ends, intercepting is left to
 * ListView, and a horizontal gesture asks ListView twice per move. Up and cancel are never
 * intercepted and reset the state.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ListView1 extends ListView {
	/**
	 * This is in plain pixels, not scaled by screen density.
	 */
	private int mTouchSlop = 30;//敏感度
	public ListView1(Context context) {
		super(context);
	}public ListView1(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}public ListView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	private static final int TOUCH_STATE_REST = 0;//静止
	private static final int TOUCH_STATE_HORIZONTAL_SCROLLING = 1;//x轴
	private static final int TOUCH_STATE_VERTICAL_SCROLLING=-1;//y轴
	private int mTouchState=TOUCH_STATE_REST;//滑动状态
	private float mLastMotionX;//上一次手指触摸屏幕X坐标
	private float mLastMotionY;
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		boolean resullt=true;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Each gesture starts unclassified from its down point.
			mTouchState=TOUCH_STATE_REST;
			mLastMotionY = ev.getY();
			mLastMotionX = ev.getX();
			
			
			break;
		case MotionEvent.ACTION_MOVE:
			if(mTouchState==TOUCH_STATE_HORIZONTAL_SCROLLING){
				//如果左右滑动时
				resullt=super.onInterceptTouchEvent(ev);
			}else if(mTouchState==TOUCH_STATE_VERTICAL_SCROLLING){
				
			}else{
				final float x = ev.getX();
				final float y = ev.getY();
				final int yDaff = (int) Math.abs(y - mLastMotionY);
				final int xDaff = (int) Math.abs(x - mLastMotionX);
				boolean xMoved=xDaff >mTouchSlop ? true : false;
				boolean yMoved=yDaff >mTouchSlop ? true : false;

				System.out.println("y "+y+"     mLastMotionY   "+mLastMotionY);
				System.out.println("x   "+x+"     mLastMotionX     "+mLastMotionX);

				// Both axes can pass the slop in one move, and ties go to horizontal. For example,
				// xDaff 40 and yDaff 35 gives horizontal, and the y test then fails because 35 is
				// not greater than 40. The stored point advances only on an axis that passed the
				// slop.
				if(xMoved){
					//当手指拖动值大于敏感度时,说明是左右滑动
					if (xDaff >=yDaff) {
						// 说明是左右滑动
						mTouchState=TOUCH_STATE_HORIZONTAL_SCROLLING;
						
					}
					mLastMotionX=x;					
				}if(yMoved){
					//当手指拖动值大于敏感度时,说明是上下滑动
					if (yDaff >xDaff) {
						// 说明是上下滑动
						mTouchState=TOUCH_STATE_VERTICAL_SCROLLING;
					}
					mLastMotionY=y;
					}
				
			}
			break;
		case MotionEvent.ACTION_UP:
			
			// Up and cancel reset the state and return false without calling ListView's intercept.
			resullt=false;
			mTouchState=TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_CANCEL:
			mTouchState=TOUCH_STATE_REST;
			resullt=false;
			break;
		}
		System.out.println(resullt);
		if(resullt){
			return super.onInterceptTouchEvent(ev);
		}else{

			return false;
		}
		
	}

}
