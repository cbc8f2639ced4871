/*
 * Drives an abstract screen for posting or editing a recruitment with either photos or one video.
 * Photos come from CameraActivity or the image selector, after runtime permission checks, and are
 * kept in two places that must stay aligned: photoChooseList and the strings shown by
 * PostPhotoLayout. A video path comes back from CameraActivity. Pressing the modify button uploads
 * only the media that has no URL yet through UploadManager, and then calls the subclass's
 * submitPost. Parallel photo uploads are joined through three counters and the main-thread
 * handler: message 100 submits the post and message 101 closes the loading dialog.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.logic.network.UploadManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.RecruitEntity;
import com.brinevik.xyb.ui.find.recruit.contract.PostRecruitContract;
import com.brinevik.xyb.ui.find.recruit.presenter.PostRecruitPresenter;
import com.brinevik.xyb.ui.group.CameraActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.LoggerUtil;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.view.PostPhotoLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class IRecruitActivity extends BaseActivity<PostRecruitPresenter> implements PostRecruitContract.View {
    @BindView(R.id.btn_modify)
    Button btn_sure;
    @BindView(R.id.photo_layout_job)
    PostPhotoLayout photoLayout;

    public final String PHOTO_ZOOM_PATH = Environment.getExternalStorageDirectory() + "/xyb/photo/zoom/";

    private final int IMAGE_REQUEST_CODE = 100;//选择图片
    private final int CAMERA_REQUEST_CODE = 101;//拍摄图片

    //请求相机返回编号
    private final int CAMERA_IMAGE_RESULT_CODE = 1000;
    /**
     * CameraActivity hands these back as resultCode, and the CAMERA_REQUEST_CODE branch of
     * onActivityResult compares against them. The error code has no branch, so that result changes
     * nothing.
     */
    private final int CAMERA_VIDEO_RESULT_CODE = 1001;
    private final int CAMERA_ERROR_RESULT_CODE = 1002;


    /**
     * These codes route onRequestPermissionsResult back to the action that asked for the
     * permissions.
     */
    private final int PHOTO_PERMISSION_REQUEST_CODE = 200;
    private final int CAMERA_PERMISSION_REQUEST_CODE = 201;//拍摄图片

    RecruitEntity recruitEntity;
    public String recruitId = "";//岗位id
    public String adress = "";
    public String city = "";
    public String county = "";
    public String province = "";
    public String desc = "";
    public String jobId = "";//岗位类别
    public String jobYear = "";
    public String nature = "";
    public String pics = "";
    public String salary = "";
    public String schoolLevel = "";
    public String size = "";
    /**
     * When this is non-empty, the modify button uploads the video and skips the photos entirely.
     */
    public String videoPath;//视频path
    /**
     * This is set only after a successful upload. When it is non-empty, uploadVideo submits
     * straight away without sending the file again.
     */
    public String videoUrl;//视频url
    public String postType;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_recruitment);
        // Binding has to happen before photoLayout is used below, because the field stays null
        // until ButterKnife fills it.
        ButterKnife.bind(this);

        createPresenter(new PostRecruitPresenter(this));

        HttpUtil.ossInfoRequest();
        photoLayout.setListener(addPhotoClickListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Each photo result rebuilds the whole list from the strings the layout currently shows, plus
     * the new items. setPhotoAdapter clears photoChooseList first, so skipping the rebuild would
     * drop the photos already shown. Strings containing "http" are treated as uploaded URLs and
     * the rest as local paths.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                if (data == null) {
                    return;
                }
                // If the image selector's result list is null or empty, the current photos are left
                // untouched.
                List<String> photoList = data.getStringArrayListExtra(ImageSelectorUtils.SELECT_RESULT);
                if (photoList != null && photoList.size() != 0) {
                    List<ChoosePhotoEntity> choosePhotoList = new ArrayList<>();
                    List<String> oldList = photoLayout.getPhotoList();
                    for (int i = 0; i < oldList.size(); i++) {
                        // Empty strings are skipped; setPhotoAdapter shows an empty string for
                        // each null entity.
                        if (!TextUtils.isEmpty(oldList.get(i))) {
                            ChoosePhotoEntity entity = new ChoosePhotoEntity();
                            entity.setType(0);
                            if (oldList.get(i).contains("http")) {
                                entity.setUrl(oldList.get(i));
                            } else {
                                entity.setPath(oldList.get(i));
                            }
                            // The suffix is the text after the last dot, for example
                            // "/sdcard/a.b/c.jpg" gives "jpg". A name with no dot yields the whole
                            // string.
                            String[] arr = oldList.get(i).split("\\.");
                            entity.setPhotoSuffix(arr[arr.length - 1]);
                            choosePhotoList.add(entity);
                        }
                    }
                    for (String s : photoList) {
                        ChoosePhotoEntity entity = new ChoosePhotoEntity();
                        entity.setType(0);
                        entity.setPath(s);
                        String[] arr = s.split("\\.");
                        entity.setPhotoSuffix(arr[arr.length - 1]);
                        choosePhotoList.add(entity);
                    }
                    setPhotoAdapter(choosePhotoList);
                } else {
                    return;
                }
                break;
            case CAMERA_REQUEST_CODE:
                switch (resultCode) {
                    // A single captured image is appended after the existing photos, using the
                    // same rebuild as the selector branch.
                    case CAMERA_IMAGE_RESULT_CODE:
                        String path = data.getStringExtra("image_path");
                        List<ChoosePhotoEntity> choosePhotoList = new ArrayList<>();
                        List<String> oldList = photoLayout.getPhotoList();
                        for (int i = 0; i < oldList.size(); i++) {
                            if (!TextUtils.isEmpty(oldList.get(i))) {
                                ChoosePhotoEntity entity = new ChoosePhotoEntity();
                                entity.setType(0);
                                if (oldList.get(i).contains("http")) {
                                    entity.setUrl(oldList.get(i));
                                } else {
                                    entity.setPath(oldList.get(i));
                                }
                                String[] arr = oldList.get(i).split("\\.");
                                entity.setPhotoSuffix(arr[arr.length - 1]);
                                choosePhotoList.add(entity);
                            }
                        }
                        ChoosePhotoEntity entity = new ChoosePhotoEntity();
                        entity.setType(0);
                        entity.setPath(path);
                        String[] arr = path.split("\\.");
                        entity.setPhotoSuffix(arr[arr.length - 1]);
                        choosePhotoList.add(entity);
                        setPhotoAdapter(choosePhotoList);
                        break;
                    case CAMERA_VIDEO_RESULT_CODE:
                        videoPath = data.getStringExtra("video_path");
                        // The new video is not uploaded yet, so the url of an earlier one goes.
                        videoUrl = null;
                        photoLayout.setPostData(videoPath, 0);
                        break;
                }
                break;
        }
        // The early returns above, for a null intent or an empty selection, skip this call.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PHOTO_PERMISSION_REQUEST_CODE:
                // 读取权限不一定位于第一项，逐项查找
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        choosePhoto();
                        break;
                    }
                }
                break;
            case CAMERA_PERMISSION_REQUEST_CODE:
                // When any result is denied, nothing happens and the user has to choose the action
                // from the sheet again.
                if (grantResults.length >= 1) {
                    int cameraPermissionResult = grantResults[0];
                    boolean cameraPermission = cameraPermissionResult == PackageManager.PERMISSION_GRANTED;
                    int writePermissionResult = grantResults[1];
                    boolean writePermission = writePermissionResult == PackageManager.PERMISSION_GRANTED;
                    int audioPermissionResult = grantResults[2];
                    boolean audioPermission = audioPermissionResult == PackageManager.PERMISSION_GRANTED;
                    // 三项权限全部授予才开启拍摄
                    if (!cameraPermission) {
                    } else {
                        if (!writePermission) {
                        } else {
                            if (!audioPermission) {
                            } else {
                                takePhoto();
                            }
                        }
                    }
                }
                break;
        }
    }

    @OnClick({R.id.btn_modify, R.id.play_img})
    public void onclik(View v) {
        // The play image plays the local videoPath. The modify button gives the video precedence,
        // so while a video path is set the chosen photos are never uploaded.
        switch (v.getId()) {
            case R.id.play_img:
                AppUtils.playVideo(this, videoPath);
                break;
            case R.id.btn_modify:
                if (!TextUtils.isEmpty(videoPath)) {
                    uploadVideo();
                } else {
                    uploadImage();
                }
                break;
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void postRecruitSuccess(AddOkEntity addOkEntity, String msg) {
        if ("发布成功".equals(msg)) {
            RecruitEntity entity = new RecruitEntity();
            // jobId is stored as the job name and adress as the province.
            entity.setJobName(jobId);
            entity.setSalary(salary);
            entity.setProvince(adress);
            entity.setShareUrl(addOkEntity.getShareUrl());
            // Only the first photo's URL is used, and only when it has one. A first photo that has
            // never been uploaded leaves pics unset.
            if (photoChooseList != null && photoChooseList.size() != 0 && !TextUtils.isEmpty(photoChooseList.get(0).getUrl())) {
                entity.setPics(photoChooseList.get(0).getUrl());
            }
            showToast(msg);
            EventBus.getDefault().post(entity);
            finish();
        } else if ("修改成功".equals(msg)) {
            showToast(msg);
            EventBus.getDefault().post("刷新");
            finish();
        } else {
            showToast(msg);
            return;
        }
    }

    private void showAlertDialogTishi() {
        // Builds a dialog that cannot be cancelled, whose title comes from R.string.postOk and
        // whose complete_txt view dismisses it.
        final AlertDialog dialog = new AlertDialog.Builder(IRecruitActivity.this).create();
        dialog.setCancelable(false);
        View dialog_layout = LayoutInflater.from(IRecruitActivity.this).inflate(R.layout
                .dialog_tishi, null);
        dialog.setView(dialog_layout);

        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_tishi);
        // The content view is replaced after show(), so the earlier setView layout is superseded.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The views are looked up after show(), once the window's content view holds the
        // dialog_tishi layout.
        TextView textView = (TextView) dialog.findViewById(R.id.complete_txt);
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        titleView.setText(R.string.postOk);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onFailure(String errorReason) {
        showToast(errorReason);
    }

    /**
     * Must mirror the layout's photos index for index: onDelClick removes by the layout's
     * position, and choosePhoto uses its size to limit how many more can be picked.
     */
    public List<ChoosePhotoEntity> photoChooseList = new ArrayList<>();

    /**
     * Replaces the contents of photoChooseList with photoData and redraws the layout. Because the
     * list was just cleared, adding at index size() is the same as appending.
     */
    public void setPhotoAdapter(List<ChoosePhotoEntity> photoData) {
        photoChooseList.clear();
        if (photoData != null && !photoData.isEmpty()) {
            photoChooseList.addAll(photoChooseList.size(), photoData);
        }
        //照片宽度设置
        int photoItemWidth = (getScreenWidth() - AppUtils.dip2px(this, 100) - AppUtils.dip2px(this, 10)) / 3;
        if (photoData != null && !photoData.isEmpty()) {
            List<String> uriList = new ArrayList<>();
            for (ChoosePhotoEntity photoche : photoData) {
                if (photoche != null) {
                    // An uploaded URL is shown in preference to the local path. A null entity
                    // still takes up a slot, shown as an empty string.
                    if (TextUtils.isEmpty(photoche.getUrl())) {
                        uriList.add(photoche.getPath());
                    } else {
                        uriList.add(photoche.getUrl());
                    }
                } else {
                    uriList.add("");
                }
            }
            photoLayout.addPhoto(uriList, photoItemWidth);
        } else {
            // With no photos, the layout is handed null instead of an empty list.
            photoLayout.addPhoto(null, photoItemWidth);
        }
    }

    private PostPhotoLayout.OnAddPhotoClickListener addPhotoClickListener = new PostPhotoLayout.OnAddPhotoClickListener() {

        @Override
        public void onAddClick() {
            showActionSheet();
        }

        @Override
        public void onDelClick(int position) {
            // Only the local list is trimmed here; the layout is expected to remove its own item
            // at the same position.
            photoChooseList.remove(position);
        }
    };

    public void showActionSheet() {
        ActionSheet.ActionSheetListener listener = new ActionSheet.ActionSheetListener() {

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Index 0 is "拍照" and opens the camera; index 1 is the album picker. When a
                // permission request was started, the action continues from
                // onRequestPermissionsResult instead of here.
                switch (index) {
                    case 0:
                        String[] cameraPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA,};
                        if (!requestPermission(cameraPermissions, CAMERA_PERMISSION_REQUEST_CODE)) {
                            takePhoto();
                        }
                        break;
                    case 1:
                        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE};
                        if (!requestPermission(permissions, PHOTO_PERMISSION_REQUEST_CODE)) {
                            choosePhoto();
                        }
                        break;
                }
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }
        };
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从手机相册选择")
                .setCancelableOnTouchOutside(true)
                .setListener(listener).show();
    }

    /**
     * 权限申请
     *
     * @param permissionArray 权限数组
     * @param permissionCode  请求编号
     * @return 是否发起了权限申请
     */
    public boolean requestPermission(String[] permissionArray, int permissionCode) {
        // Below Android M this always returns false, so the caller proceeds at once. From M
        // onward, the first missing permission triggers a request for the whole array. For
        // example, if WRITE is granted but READ is not, both are requested again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageManager pm = getPackageManager();
            for (String per : permissionArray) {
                int permission = pm.checkPermission(per, getPackageName());
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissionArray, permissionCode);
                    return true;
                }
            }
        }
        return false;
    }

    //开启调用摄像头
    private void takePhoto() {
        Intent it = new Intent(this, CameraActivity.class);
        startActivityForResult(it, CAMERA_REQUEST_CODE);
    }

    //选择照片
    private void choosePhoto() {
        // The empty list is passed as the initial selection. With 4 photos already held, the
        // picker allows up to 5 more.
        ArrayList<String> select = new ArrayList<>();
        //最多可选 9 张，减去已选的照片数
        ImageSelectorUtils.openPhoto(this, IMAGE_REQUEST_CODE, false, 9 - photoChooseList.size(), select);
    }

    /**
     * photoCount is the number of photos that need uploading, uploadCount counts finished uploads
     * whether they succeeded or failed, and successCount counts only successes. All three are
     * reset at the start of each upload round.
     */
    private int photoCount = 0;
    /**
     * 当前上传照片数
     */
    private Integer uploadCount = 0;
    private int successCount = 0;

    /**
     * Photos with an empty URL are uploaded in parallel, each with its own UploadManager. For
     * example, with 3 to send where 2 succeed and 1 fails, uploadCount reaches 3, so message 101
     * closes the dialog. successCount stays at 2, so message 100 is never sent and the post is not
     * submitted. A retry sends only the failed photo, because the other two keep their URLs.
     */
    public void uploadImage() {
        photoCount = 0;
        uploadCount = 0;
        successCount = 0;
        List<ChoosePhotoEntity> uploadPhotoDataList = new ArrayList<>();
        for (ChoosePhotoEntity entity : photoChooseList) {
            if (TextUtils.isEmpty(entity.getUrl())) {
                uploadPhotoDataList.add(entity);
            }
        }
        photoCount = uploadPhotoDataList.size();
        // When every photo already has a URL, or there are none, the post is submitted at once
        // without a loading dialog.
        if (photoCount == 0) {
            submitPost();
            titleBar.getRightText().setClickable(true);
            return;
        }
        showLoadingDialog();
        LoggerUtil.d("Upload", "photoCount-->" + photoCount);
        for (int i = 0; i < photoCount; i++) {
            final ChoosePhotoEntity entity = uploadPhotoDataList.get(i);
            UploadManager manager = new UploadManager();
            manager.uploadFile(entity.getPath(), entity.getPhotoSuffix(), new UploadManager.UploadCallBack() {

                @Override
                public void onProgress(long currentSize, long totalSize) {
                }

                @Override
                public void onSuccess(String filePath) {
                    LoggerUtil.d("Upload", "onSuccess");
                    // Storing the URL means later rounds skip this photo, and postRecruitSuccess
                    // can read it.
                    entity.setUrl(filePath);
                    entity.setUpload(true);
                    // The screen is the lock, as uploadCount is an Integer that ++ replaces; the
                    // failure path takes the same lock.
                    synchronized (IRecruitActivity.this) {
                        LoggerUtil.d("Upload", "onSuccess uploadCount-->" + uploadCount);
                        uploadCount++;
                        successCount++;
                        if (uploadCount == photoCount) {
                            // When every upload succeeds, both messages are queued, 101 before
                            // 100. The main looper handles them in that order, so the dialog
                            // closes before submitPost runs.
                            handler.sendEmptyMessage(101);
                            titleBar.getRightText().setClickable(true);
                        }
                        if (successCount == photoCount) {
                            handler.sendEmptyMessage(100);
                        }
                    }
                }

                @Override
                public void onFailure() {
                    LoggerUtil.d("Upload", "onFailure");
                    // The counter is updated under the same lock as on success. No 100 message
                    // follows, so the post is not submitted.
                    synchronized (IRecruitActivity.this) {
                        uploadCount++;
                        // The toast is posted to the handler so that it runs on the thread that
                        // built the activity, the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showToast("图片上传失败");
                            }
                        });
                        if (uploadCount == photoCount) {
                            handler.sendEmptyMessage(101);
                            titleBar.getRightText().setClickable(true);
                        }
                    }
                }
            });
        }
    }


    /**
     * A Handler made with no arguments binds to the looper of the thread that creates it, here the
     * main thread at activity construction. Upload callbacks send 100 to submit the post and 101
     * to close the loading dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                submitPost();
            } else if (msg.what == 101) {
                dismissLoadingDialog();
            }
        }
    };

    /**
     * The subclass sends the form. It is called only after every photo has a URL, or after
     * videoUrl is set.
     */
    public abstract void submitPost();

    //上传视频文件
    private void uploadVideo() {
        // A non-empty videoUrl means the current video was already uploaded. Picking a new video
        // clears it in onActivityResult.
        if (!TextUtils.isEmpty(videoUrl)) {
            submitPost();
            titleBar.getRightText().setClickable(true);
            return;
        }
        showLoadingDialog();
        String[] videoPaths = videoPath.split("\\.");
        String videoSuffix = videoPaths[videoPaths.length - 1];
        UploadManager manager = new UploadManager();
        manager.uploadFile(videoPath, videoSuffix, new UploadManager.UploadCallBack() {
            @Override
            public void onProgress(long currentSize, long totalSize) {

            }

            @Override
            public void onSuccess(String output) {
                dismissLoadingDialog();
                // Keeping the URL lets a later retry of the submission skip the upload.
                videoUrl = output;
                submitPost();
                titleBar.getRightText().setClickable(true);
            }

            @Override
            public void onFailure() {
                // videoUrl stays null, so the next press of the modify button uploads the file
                // again.
                dismissLoadingDialog();
                showToast("上传视频失败，请重新上传");
                titleBar.getRightText().setClickable(true);
            }
        });
    }
}
