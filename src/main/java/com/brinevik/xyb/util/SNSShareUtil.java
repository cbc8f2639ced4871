/*
 * Shares web pages and mini-program cards to WeChat through its open SDK, and hands other shares
 * to the system share chooser. A single instance, created on the first getInstance call, builds
 * the WeChat API on the application context and registers the app id once. Each WeChat share
 * stores a result-handling type in XYBApplication before sendReq, and attaches a 150x150 JPEG
 * thumbnail taken from the entity's bitmap or its default drawable.
 */
package com.brinevik.xyb.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.brinevik.xyb.entity.ShareEntity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 分享到微信（好友/朋友圈/小程序）和 QQ
 */
public class SNSShareUtil {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /** 小程序原始 id */
    private static final String WX_MINI_PROGRAM_ID = "YOUR_WX_MINI_PROGRAM_ID";
    private static final int THUMB_SIZE = 150;

    private static SNSShareUtil instance;
    private final Context context;
    private final IWXAPI api;

    private SNSShareUtil(Context context) {
        // The application context keeps the static instance from holding an Activity; later
        // getInstance calls ignore their context argument.
        this.context = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(this.context, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    public static synchronized SNSShareUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SNSShareUtil(context);
        }
        return instance;
    }

    /**
     * 网页分享到微信
     *
     * @param scene  0 好友，1 朋友圈
     * @param wxType 分享结果的处理方式，记到 XYBApplication.wxType，由 WXEntryActivity 读取
     *               （0 提示，2 发 ShareSuccessEntity，3 发 ShareOkEntity）
     */
    public void shareToWeiXin(ShareEntity entity, int scene, int wxType) {
        XYBApplication.getInstance().setWxType(wxType);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = entity.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = entity.getTitle();
        msg.description = entity.getContent();
        msg.thumbData = getThumbData(entity);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A transaction only needs to be unique per request, so a type prefix plus the current
        // millisecond is used.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any scene value other than 1, including unexpected ones, goes to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 以小程序卡片分享给微信好友，结果同 shareToWeiXin 的 wxType 2
     */
    public void shareToWinXinSmallProgram(ShareEntity entity) {
        XYBApplication.getInstance().setWxType(2);
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = entity.getUrl();
        miniProgram.userName = WX_MINI_PROGRAM_ID;
        miniProgram.path = entity.getSmallProgramUrl();
        // Release type targets the published mini program; path opens a page inside it, and
        // webpageUrl is the fallback for clients that cannot open mini programs.
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = entity.getTitle();
        msg.description = entity.getContent();
        msg.thumbData = getThumbData(entity);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * QQ 分享。没有 QQ 的 SDK，用系统分享面板发出 entity 里有的标题、链接和本地图片，
     * 由用户选择 QQ 好友或 QQ 空间。
     *
     * @param toZone 是否分享到 QQ 空间（系统面板中由用户选择）
     */
    public void shareToQQ(Activity activity, ShareEntity entity, boolean toZone) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Title and URL are joined by a newline and either may be empty; trim drops the trailing
        // newline when only a title exists, and if both are empty no EXTRA_TEXT is added.
        String text = (TextUtils.isEmpty(entity.getTitle()) ? "" : entity.getTitle() + "\n") + (TextUtils.isEmpty(entity.getUrl()) ? "" : entity.getUrl());
        if (!TextUtils.isEmpty(entity.getTitle())) intent.putExtra(Intent.EXTRA_SUBJECT, entity.getTitle());
        if (!TextUtils.isEmpty(text)) intent.putExtra(Intent.EXTRA_TEXT, text.trim());
        if (!TextUtils.isEmpty(entity.getLocation_imageUrl())) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(entity.getLocation_imageUrl())));
        } else {
            intent.setType("text/plain");
        }
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * 缩略图：entity 的 bitmap，没有时用 img_default 图片资源
     */
    private byte[] getThumbData(ShareEntity entity) {
        Bitmap bitmap = entity.getBitmap();
        // A zero resource id means there is no default image, so nothing is decoded.
        if (bitmap == null && entity.getImg_default() != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), entity.getImg_default());
        }
        if (bitmap == null) {
            return null;
        }
        // Every image becomes a fixed 150x150 square whatever its aspect ratio, so non-square
        // images are stretched; JPEG quality 85 keeps the thumbnail bytes small.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
