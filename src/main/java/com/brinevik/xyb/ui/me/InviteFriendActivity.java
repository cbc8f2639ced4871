/*
 * Loads invite content on creation and fills the title, HTML body, reward text and a QR code built
 * from the invite link. Sharing and saving work on a snapshot drawn from the scroll view, which is
 * as wide as the scroll view and as tall as lay_line. WeChat shares send only the bitmap. QQ
 * sharing and saving to the gallery first check the external storage write permission. Both either
 * ask for it, optionally after an explanation dialog, or use a file written from the snapshot. The
 * permission result is only passed to the superclass, so after granting it the user has to tap
 * again.
 */
package com.brinevik.xyb.ui.me;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cjt2325.cameralibrary.util.FileUtil;
import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.InvaiteEntity;
import com.brinevik.xyb.entity.ShareEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SNSShareUtil;
import com.brinevik.xyb.util.ZXingUtils;

/*
 * 邀请好友的界面
 * */
public class InviteFriendActivity extends BaseActivity {

    private TextView contentText;
    private TextView txt_inviteDetail;
    private TextView txt_title;
    private TextView txt_cancel;
    /**
     * The view drawn into every snapshot bitmap.
     */
    private ScrollView scrollView;
    /**
     * Its height sets the height of every snapshot bitmap.
     */
    private RelativeLayout lay_line;
    private ImageView img_qr_code;
    private TextView txt_money;
    private TextView txt_dec;
    /**
     * Holds the last successful response; it stays null if the request failed or returned null.
     */
    private InvaiteEntity inviteFriendEntity;

    /**
     * The request code used by all three permission requests; onRequestPermissionsResult does not
     * check it.
     */
    private int REQUEST_WRITE = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        // The success callback writes to views that initView assigns, so those views must be found
        // before the response arrives.
        request();
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void initView() {
        contentText = (TextView) findViewById(R.id.content_text);
        txt_inviteDetail = (TextView) findViewById(R.id.txt_detail);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_cancel = (TextView) findViewById(R.id.txt_cancel);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        lay_line = (RelativeLayout) findViewById(R.id.lay_line);
        img_qr_code = (ImageView) findViewById(R.id.img);
        txt_money = (TextView) findViewById(R.id.txt_money);
        txt_dec = (TextView) findViewById(R.id.txt_dec);
    }

    @Override
    public void onClick(View v) {
        // A snapshot is drawn on every click, including cancel and detail, before the view id is
        // checked.
        ShareEntity entity = new ShareEntity();
        entity.setBitmap(getBitmap());
        switch (v.getId()) {
            case R.id.friend_text: //微信
                // The two WeChat shares differ only in the second argument: 0 for the chat case
                // and 1 for the moments case, as the labels mark them.
                SNSShareUtil.getInstance(this).shareToWeiXin(entity, 0, 0);
                break;
            case R.id.pyq_text: //朋友圈
                SNSShareUtil.getInstance(this).shareToWeiXin(entity, 1, 0);
                break;
            case R.id.pyq_qq: //QQ
                // Without the permission, a dialog or system prompt is shown, but the QQ share
                // below still runs with only the bitmap set. With the permission, the snapshot is
                // also written to a file and that path is attached.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The rationale dialog is shown when the system reports that an explanation is
                    // due after an earlier denial; otherwise the system prompt is requested
                    // directly.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showAlert();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
                    }
                } else {
                    // getLocationImgPath draws a second snapshot of its own, separate from the
                    // bitmap already set on entity.
                    entity.setLocation_imageUrl(getLocationImgPath());
                }
                SNSShareUtil.getInstance(this).shareToQQ(this, entity, false);
                break;
            case R.id.pyq_save: //保存到手机
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showAlert();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
                    }
                } else {
                    // The gallery save only runs when the permission is already held; the returned
                    // string is ignored.
                    getViewGroupBitmap();
                }
                break;
            case R.id.txt_cancel://返回
                finish();
                break;
            case R.id.txt_detail://查看明细
                startActivity(new Intent(this, InviteFriendDetailActivity.class));
                break;
        }
    }

    /**
     * 请求接口，获取数据
     */
    private void request() {
        showLoadingDialog();
        // The body is an empty JSON object; the reply is parsed into InvaiteEntity.
        NewHttpRequestManager.getInstance().sendRequest("user/invite/create", new JsonObject(), InvaiteEntity.class, new HttpResponseCallBack<InvaiteEntity>() {
            @Override
            public void onRequestSuccess(InvaiteEntity entity) {
                dismissLoadingDialog();
                inviteFriendEntity = entity;
                // The loading dialog is dismissed before this check, so a null entity leaves the
                // views empty but still closes the dialog.
                if(inviteFriendEntity != null) {
                    txt_title.setText(inviteFriendEntity.getUserRule());
                    // The content field carries HTML markup, which Html.fromHtml turns into styled
                    // text.
                    contentText.setText(Html.fromHtml(entity.getContent()));
                    txt_money.setText(inviteFriendEntity.getInviteRule());

                    // The QR code encodes the jump target of the invite advert, drawn 70 dp square
                    // after conversion to pixels by AppUtils.dip2px.
                    Bitmap mBitmap = ZXingUtils.createQRImage(inviteFriendEntity.getInviteAdv().getJumpTo(), AppUtils.dip2px(InviteFriendActivity.this, 70), AppUtils.dip2px(InviteFriendActivity.this, 70));
                    img_qr_code.setImageBitmap(mBitmap);
                }
            }

            @Override
            public void onRequestFailed(String errorCode, String message) {
                dismissLoadingDialog();
                showToast(errorCode);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    /**
     * 将ScrollView的内容截取成图片并保存到相册
     */
    public String getViewGroupBitmap() {
        // Both views must be laid out. A zero width or height makes Bitmap.createBitmap throw, so
        // this cannot run before layout.
        int h = lay_line.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        // Returns whatever string FileUtil.saveImageToGallery produces for the saved image.
        return FileUtil.saveImageToGallery(this, bitmap);
    }

    /**
     * Same drawing as getViewGroupBitmap but kept in memory only; onClick attaches it to each
     * share.
     */
    public Bitmap getBitmap() {
        int h = lay_line.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    public String getLocationImgPath() {
        int h = lay_line.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        // The path from FileUtil.saveBitmap becomes the local image for the QQ share.
        return FileUtil.saveBitmap(bitmap);
    }

    /**
     * The positive button repeats the permission request with REQUEST_WRITE; the negative button
     * only closes the dialog.
     */
    private void showAlert(){
        //申请权限提示
        new AlertDialog.Builder(this)
                .setTitle("权限说明")
                .setMessage("我们需要这个权限给你提供存储服务")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(InviteFriendActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Nothing resumes the share or save that asked for the permission, so a grant takes effect
        // on the next tap.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
