/*
 * Shows a teaching library landing page made of an advert carousel fetched from the server and
 * entries that open a picture-and-text list, a video list or search. onCreate sets the layout and
 * title, then requests adverts of type 20. On success, setBanner hides the carousel when the list
 * is null or empty. Otherwise it feeds each advert's picture to the carousel and sends a tap to
 * AppUtils.toAdv with the matching advert. A failed request only shows the returned message as a
 * toast.
 */
package com.brinevik.xyb.ui.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;
import com.tencent.open.utils.Global;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.BannerListBean;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.mall.NewSearchActivity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.util.AppUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 洗涤业教学库列表
 */
public class StudyActivity extends BaseActivity {

    /**
     * Views looked up in initView; banner is later handed to setBanner, which reads it through its
     * own parameter.
     */
    private Banner banner;
    private ImageView img_picText;
    private ImageView img_video;
    private RelativeLayout re_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_layout);
        titleBar.setTitleContent("洗护行业教学库");
        getAdv();
    }

    @Override
    public void initView() {
        banner = (Banner) findViewById(R.id.banner);
        img_video = (ImageView) findViewById(R.id.img_video);
        img_picText = (ImageView) findViewById(R.id.img_picText);
        re_search = (RelativeLayout) findViewById(R.id.re_search);
    }

    @Override
    public void bindEvent() {
        // Each clickable view routes to this activity's onClick.
        img_video.setOnClickListener(this);
        img_picText.setOnClickListener(this);
        img_picText.setOnClickListener(this);
        re_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each id opens its own screen; any other id does nothing.
        switch (v.getId()) {
            case R.id.img_picText:
                startActivity(new Intent(this, RecommendFragment.class));
                break;
            case R.id.img_video:
                startActivity(new Intent(this, VideoActivity.class));
                break;
            case R.id.re_search:
                startActivity(new Intent(this, NewSearchActivity.class));
                break;


        }

    }

    /**
     * 轮播广告
     */
    private void getAdv() {
        // The request body is {"type": 20}; the reply is parsed into BannerListBean before the
        // callback runs.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", 20);
        NewHttpRequestManager.getInstance().sendRequest("xiyitong/adv/list", jsonObject
                ,
                BannerListBean.class, new HttpResponseCallBack<BannerListBean>() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestSuccess(BannerListBean responseObject) {
                        // The advert list goes straight to setBanner, which also handles a null or
                        // empty list.
                        setBanner(responseObject.getList(), banner);
                    }

                    @Override
                    public void onRequestFailed(String msg, String code) {
                        showToast(msg);
                    }
                });
    }

    private void setBanner(final List<HttpDialogBean> data, Banner banner) {
        // An empty or missing list hides the carousel and returns before any listener or loader is
        // set.
        if (null == data || data.isEmpty()) {
            banner.setVisibility(View.GONE);
            return;
        } else {
            banner.setVisibility(View.VISIBLE);
        }
        // images is built in the same order as data, so a tap's position indexes straight back
        // into data; for example, a tap on the second slide passes data.get(1).
        final List<String> images = new ArrayList<>();
        for (HttpDialogBean task : data) {
            images.add(task.getPic());
        }
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Uses the context from Global rather than this activity when opening the advert.
                AppUtils.toAdv(Global.getContext(), data.get(position));
            }
        });
        banner.setImageLoader(new ImageLoaderInterface() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                // Each path is a picture URL from getPic, cast back to String for Glide. Both
                // listener methods return false, so Glide still applies the result or failure to
                // the view itself.
                Glide.with(context).load((String) path)
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into((ImageView) imageView);
            }

            @Override
            public View createImageView(Context context) {
                return null;
            }
        });
        // Images are set only after the listener and loader, and start then begins the carousel.
        banner.setImages(images);
        banner.start();
    }

}
