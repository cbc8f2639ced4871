/*
 * Shows the launch screen and decides where the app goes next. On a first start, judged from the
 * stored version code and first-start flag, it opens the guide page after one second. Otherwise it
 * requests user info and runs a short countdown on the main-thread handler that asks the presenter
 * for a launch ad and then opens the main screen. If getSuccess returns an ad with a picture that
 * may still be shown, that countdown is replaced by a visible five-step one, and a tap on the ad
 * image can open a web page.
 */
package com.brinevik.xyb.ui.common;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.StartAdvEntity;
import com.brinevik.xyb.ui.find.recruit.contract.SplashContract;
import com.brinevik.xyb.ui.find.recruit.presenter.SplashPresenter;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.web.NewWebActivity;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {

    private ImageView img;
    private TextView skip;
    private StartAdvEntity advEntity;
    private boolean firstStart = false;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            //what为1时显示广告倒计时，否则隐藏跳过按钮并请求广告；每秒递减一次，计数结束后进入主页
            int what = msg.what;
            // obj must be an Integer countdown value; the cast unboxes it.
            int time = (int) msg.obj;
            if (what == 1) {
                skip.setText("跳过" + time);
                skip.setVisibility(View.VISIBLE);
            } else {
                skip.setVisibility(View.GONE);
                presenter.getAdvertising();
            }
            // With the ad countdown started as (1,5), the label reads 5, 4, 3, 2, 1 one second
            // apart, and toMain runs on the tick that shows 1, about four seconds in. The plain
            // countdown (0,2) calls getAdvertising at once and again a second later, then opens
            // main.
            if (time > 1) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(what, --time), 1000);
            } else {
                toMain();
            }
        }
    };

    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_splash);
        createPresenter(new SplashPresenter(this));
        String oldVersion = SharedPreferenceUtils.getString("version_code", this);
        String firstStartKey = SharedPreferenceUtils.getBoolean("first_start", this, true) + "";
        // Example: a stored version "3" with the flag false, and a current version "3", give
        // "3_false" on both sides, which is a normal start. Any version change, or a flag that
        // still reads true, marks a first start.
        if (!(oldVersion + "_" + firstStartKey).equals(AppUtils.getAppVersion(this) + "_" + false)) {
            firstStart = true;
            XYBApplication.getInstance().setFirstStart(true);
        }
        if (!firstStart) {
            presenter.getUserInfo();
        }

        if (firstStart) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, GuidePageActivity.class));
                    finish();
                }
            }, 1000);
        } else {
            // Relies on initView having bound skip already; the first what-0 message then hides it
            // again.
            skip.setVisibility(View.VISIBLE);
            mHandler.sendMessage(mHandler.obtainMessage(0, 2));
        }
    }

    @Override
    public void initView() {
        img = (ImageView) findViewById(R.id.image);
        skip = (TextView) findViewById(R.id.splash_skip);
    }

    @Override
    public void bindEvent() {
        skip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image:
                // Only jump type 2 is handled, so taps on any other type do nothing. The event is
                // posted sticky so that a subscriber registering after this point still receives
                // it.
                if (advEntity != null && advEntity.getJumpType() == 2) {
                    HttpDialogBean messageEvent = new HttpDialogBean();
                    messageEvent.setTitle(advEntity.getTitle());
                    messageEvent.setContent(advEntity.getContent());
                    messageEvent.setPic(advEntity.getPic());
                    messageEvent.setJumpTo(advEntity.getJumpTo());
                    messageEvent.setSharePic(advEntity.getSharePic());
                    messageEvent.setType_to(1);
                    messageEvent.setShareType(advEntity.getShareType());
                    messageEvent.setJumpType(advEntity.getJumpType() + "");
                    EventBus.getDefault().postSticky(messageEvent);
                    Intent intent = new Intent(this, NewWebActivity.class);
                    startActivity(intent);
                    this.finish();
                }
                break;
            case R.id.splash_skip:
                toMain();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 展示启动广告图
     */
    @Override
    public void getSuccess(StartAdvEntity advEntity) {
        // The countdown may already have opened main and finished this activity before the ad
        // response arrives.
        if (isFinishing()) {
            return;
        }
        this.advEntity = advEntity;
        if (advEntity != null) {
            if (!TextUtils.isEmpty(advEntity.getPic()) && AppUtils.getShowDialog(advEntity.getKey(), advEntity.getTimes())) {
                //有图片且在展示次数内展示图片，否则进入主页
                Log.e("测试", "getSuccess: 1    " + AppUtils.getShowDialog(advEntity.getKey(), advEntity.getTimes()));
                // Clears the pending what-0 tick, so its toMain cannot cut the ad short, before
                // the five-step countdown starts.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendMessage(mHandler.obtainMessage(1, 5));
                // Uses the application context, so the load is not bound to this activity's
                // lifecycle; the splash drawable covers both loading and errors.
                Glide.with(this.getApplicationContext())
                        .load(advEntity.getPic())
                        .apply(new RequestOptions().placeholder(R.drawable.splash).error(R.drawable.splash))
                        .into(img);
                if (!TextUtils.isEmpty(advEntity.getJumpTo())) {
                    img.setOnClickListener(this);
                }
            } else {
                toMain();
            }
        } else {
            toMain();
        }
    }

    /**
     * Left empty: on failure the pending countdown keeps running and still opens main; onDestroy
     * clears every handler message so no timed step fires after the activity is gone.
     */
    @Override
    public void onFail(String msg) {
    }
}
