/*
 * Base screen for composing a post with photos or a video. Media comes from the photo picker or
 * from CameraActivity and is mirrored in photoChooseList and the PicPhotoLayout. Tapping the title
 * bar's right text first runs the subclass checks. It then uploads the video or any photos that
 * still lack a URL through UploadManager and finally calls the subclass's submitPost. Upload
 * callbacks share counters under the activity's lock and report back through a main-looper
 * handler, where message 100 submits and 101 re-enables the button. On success the draft for the
 * post type is cleared, a refresh event is posted on EventBus, and the screen finishes with
 * RESULT_OK.
 */
package com.brinevik.xyb.ui.group;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.entity.LabelListEntity;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.RefreshEntity;
import com.brinevik.xyb.entity.RewardListEntity;
import com.brinevik.xyb.logic.network.UploadManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.group.contract.PostingContract;
import com.brinevik.xyb.ui.group.presenter.PostingPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.LoggerUtil;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.view.PicPhotoLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class PostingActivity extends BaseActivity<PostingPresenter> implements PostingContract.View {

    /**
     * Folder under external storage where zoomPicture writes the compressed copies of chosen
     * photos.
     */
    public final String PHOTO_ZOOM_PATH = Environment.getExternalStorageDirectory() + "/xyb/photo/zoom/";

    /**
     * Request codes for the photo picker and CameraActivity. The switch in onActivityResult
     * branches on these.
     */
    private final int IMAGE_REQUEST_CODE = 100;
    private final int CAMERA_REQUEST_CODE = 101;
    /**
     * Result codes that the CameraActivity branch of onActivityResult tells apart: an image, a
     * video, or an error, which is ignored.
     */
    private final int CAMERA_IMAGE_RESULT_CODE = 1000;
    private final int CAMERA_VIDEO_RESULT_CODE = 1001;
    private final int CAMERA_ERROR_RESULT_CODE = 1002;
    /**
     * Permission request codes, matched in onRequestPermissionsResult to pick the action to
     * resume.
     */
    private final int PHOTO_PERMISSION_REQUEST_CODE = 200;
    private final int CAMERA_PERMISSION_REQUEST_CODE = 201;

    public PicPhotoLayout photoLayout;
    public String postType;
    /**
     * uploadCount counts every finished photo upload and successCount only the successful ones.
     * Both are reset at the start of uploadImage.
     */
    private Integer uploadCount = 0;
    private int photoCount = 0;
    private int successCount = 0;
    public String videoPath;
    public String videoUrl;
    /**
     * Chosen photos in display order. Indexes match the layout's photos, so onDelClick removes by
     * the same position.
     */
    public List<ChoosePhotoEntity> photoChooseList = new ArrayList<>();
    private ArrayList<String> mImages;
    /**
     * Its type selects which draft is cleared in onSubmitSuccess.
     */
    public PostEntity entity;
    /**
     * Value of the "type" intent extra, with 0 when absent. It is passed on unchanged in the
     * refresh event.
     */
    private int isType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before the view callbacks such as onSubmitSuccess can be
        // reached.
        createPresenter(new PostingPresenter(this));
        HttpUtil.ossInfoRequest();
        isType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Subclasses decide how the keyboard is hidden. Calling it here keeps it from staying open
        // when the screen leaves the foreground.
        hideInput();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending 100/101 messages, so an upload that finishes after destroy does not call
        // submitPost on a finished screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                if (data == null) {
                    return;
                }
                // The picker returns only the newly selected paths. Photos already shown are
                // rebuilt from the layout below, and the new ones are appended after them.
                List<String> paths = data.getStringArrayListExtra("select_result");
                if (paths == null || paths.size() == 0) {
                    return;
                }
                List<ChoosePhotoEntity> photoEntityList = new ArrayList<>();
                // Empty strings in the layout's list are skipped, so only real paths are carried
                // into the new list.
                List<String> photoList = photoLayout.getPhotoList();
                for (int i = 0; i < photoList.size(); i++) {
                    if (TextUtils.isEmpty(photoList.get(i))) {
                        continue;
                    }
                    ChoosePhotoEntity entity = new ChoosePhotoEntity();
                    entity.setType(0);
                    entity.setPath(photoList.get(i));
                    // The suffix is the text after the last dot: "dir/a.b.jpg" gives "jpg". A path
                    // with no dot yields the whole path.
                    String[] suffixs = photoList.get(i).split("\\.");
                    entity.setPhotoSuffix(suffixs[suffixs.length - 1]);
                    photoEntityList.add(entity);
                }
                for (String picPath : paths) {
                    ChoosePhotoEntity entity = new ChoosePhotoEntity();
                    entity.setType(0);
                    entity.setPath(picPath);
                    String[] suffixs = picPath.split("\\.");
                    entity.setPhotoSuffix(suffixs[suffixs.length - 1]);
                    photoEntityList.add(entity);
                }
                // setPhotoAdapter replaces photoChooseList with this combined list and redraws the
                // layout.
                setPhotoAdapter(photoEntityList);
                break;
            case CAMERA_REQUEST_CODE:
                switch (resultCode) {
                    case CAMERA_IMAGE_RESULT_CODE:
                        // Same rebuild as the picker branch, but with the single image path
                        // returned by the camera.
                        String imagePath = data.getStringExtra("image_path");
                        List<ChoosePhotoEntity> photoEntityList2 = new ArrayList<>();
                        List<String> photoList2 = photoLayout.getPhotoList();
                        for (int i = 0; i < photoList2.size(); i++) {
                            if (TextUtils.isEmpty(photoList2.get(i))) {
                                continue;
                            }
                            ChoosePhotoEntity entity = new ChoosePhotoEntity();
                            entity.setType(0);
                            entity.setPath(photoList2.get(i));
                            String[] suffixs = photoList2.get(i).split("\\.");
                            entity.setPhotoSuffix(suffixs[suffixs.length - 1]);
                            photoEntityList2.add(entity);
                        }
                        ChoosePhotoEntity entity = new ChoosePhotoEntity();
                        entity.setType(0);
                        entity.setPath(imagePath);
                        String[] suffixs = imagePath.split("\\.");
                        entity.setPhotoSuffix(suffixs[suffixs.length - 1]);
                        photoEntityList2.add(entity);
                        setPhotoAdapter(photoEntityList2);
                        break;
                    case CAMERA_VIDEO_RESULT_CODE:
                        // A video replaces any chosen photos. Once videoPath is set, submitting
                        // takes the video upload branch instead of the image one.
                        photoChooseList.clear();
                        videoPath = data.getStringExtra("video_path");
                        photoLayout.setPostData(videoPath, 0);
                        break;
                    case CAMERA_ERROR_RESULT_CODE:
                        break;
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Results follow the order requested in showActionSheet: write storage, then read
            // storage. Photos open only if read storage is granted. Otherwise the tap is dropped
            // without a message.
            case PHOTO_PERMISSION_REQUEST_CODE:
                if (permissions[1].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    choosePhoto();
                }
                break;
            case CAMERA_PERMISSION_REQUEST_CODE:
                // The three results follow the order requested in showActionSheet: write storage,
                // record audio, camera. The camera opens only when none of them was denied.
                if (grantResults.length >= 1) {
                    int deniedCount = 0;
                    if (!(grantResults[0] == PackageManager.PERMISSION_GRANTED)){
                        deniedCount += 1;
                    }
                    if (!(grantResults[1] == PackageManager.PERMISSION_GRANTED)){
                        deniedCount += 1;
                    }
                    if (!(grantResults[2] == PackageManager.PERMISSION_GRANTED)){
                        deniedCount += 1;
                    }
                    if (deniedCount == 0){
                        takePhoto();
                    }
                }

                break;
        }
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        // choosePhoto clears and passes this list, so initView must run before the picker is
        // opened.
        selected = new ArrayList<>();
        photoLayout = findViewById(R.id.photo_layout);
        photoLayout.setListener(addPhotoClickListener);
    }

    /**
     * 绑定监听事件
     */
    @Override
    public void bindEvent() {
        // The right text is the submit button. Its taps arrive in onClick under R.id.right_text.
        titleBar.setRightTextOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_img:
                AppUtils.playVideo(this, videoPath);
                break;
            case R.id.right_text:
                // The button is disabled while work is in progress to stop a second submit. Every
                // early exit and every failure path makes it clickable again.
                showLoadingDialog();
                titleBar.getRightText().setClickable(false);
                if (!checkData()) {
                    mDialog.dismissLoadingDialog();
                    titleBar.getRightText().setClickable(true);
                    return;
                }
                // A true result from checkContent stops the upload and shows the content notice
                // instead. Confirming there resumes the same upload branch.
                if (checkContent()) {
                    mDialog.dismissLoadingDialog();
                    showPostContentDialog();
                    titleBar.getRightText().setClickable(true);
                    return;
                }
                // A non-empty videoPath wins over photos. Otherwise uploadImage runs, and it
                // submits directly when nothing needs uploading.
                if (!TextUtils.isEmpty(videoPath)){
                    uploadVideo();
                }else {
                    uploadImage();
                }
                break;
        }
    }

    /**
     * 发帖成功回调
     */
    @Override
    public void onSubmitSuccess() {
        // Types 1, 2 and 3 each keep a draft stored under a per-user key, which is overwritten
        // with an empty string after posting. Other types leave drafts untouched.
        if (entity != null){
            switch (entity.getType()){
                case 1:
                    SharedPreferenceUtils.putString("help_draft," + XYBApplication.getInstance().getLoginUserId(), "", this);
                    break;
                case 2:
                    SharedPreferenceUtils.putString("complaints_draft," + XYBApplication.getInstance().getLoginUserId(), "", this);
                    break;
                case 3:
                    SharedPreferenceUtils.putString("share_draft," + XYBApplication.getInstance().getLoginUserId(), "", this);
                    break;
            }
        }
        // Listeners receive the success text, a refresh flag and the type this screen was opened
        // with.
        RefreshEntity refreshEntity = new RefreshEntity(true);
        refreshEntity.setContent("帖子发布成功");
        refreshEntity.setRefresh(true);
        refreshEntity.setIsType(isType);
        EventBus.getDefault().post(refreshEntity);
        // RESULT_OK tells a caller that started this screen for a result that the post went
        // through.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 发帖失败回调
     *
     * @param msg
     */
    @Override
    public void onSubmitFailure(String msg) {
        // Failure leaves the chosen media and any uploaded URLs in place, so the next tap uploads
        // only what is still missing.
        showToast(msg);
        dismissLoadingDialog();
        titleBar.getRightText().setClickable(true);
    }

    @Override
    public void onSaveDraftSuccess() {
    }

    @Override
    public void onRewardListSuccess(RewardListEntity entity) {
    }

    @Override
    public void onLabelListSuccess(LabelListEntity entity) {
    }

    @Override
    public void onLabelListFailure(String msg) {

    }

    /**
     * 上传文件结果回调
     *
     * @param isSuccess 是否成功
     */
    @Override
    public void onUploadImageResult(boolean isSuccess) {
    }

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 检查发帖内容
     *
     * @return 是否通过检查
     */
    public abstract boolean checkData();

    /**
     * 检查内容
     *
     * @return 是否语法、敏感
     */
    public abstract boolean checkContent();

    /**
     * 提交帖子
     */
    public abstract void submitPost();

    /**
     * Bridges the photo grid to this activity. The add tile opens the camera/album sheet, and
     * deleting a tile drops the matching entry.
     */
    private PicPhotoLayout.OnAddPicClickListener addPhotoClickListener = new PicPhotoLayout.OnAddPicClickListener() {
        @Override
        public void onAddClick() {
            showActionSheet();
        }

        @Override
        public void onDelClick(int imagePosition) {
            photoChooseList.remove(imagePosition);
        }
    };

    public void setPhotoAdapter(List<ChoosePhotoEntity> list) {
        // The list passed in is the full new selection, not an increment, so the old entries are
        // cleared before it is copied in.
        if (photoChooseList != null && photoChooseList.size() != 0) {
            photoChooseList.clear();
        }
        if (list != null && !list.isEmpty()) {
            photoChooseList.addAll(photoChooseList.size(), list);
        }
        // Tile size for three per row. With a 1080 px screen and the two margins converting to 300
        // px and 30 px, the result is (1080 - 300 - 30) / 3 = 250.
        int width = (getScreenWidth() - AppUtils.dip2px(this, 100) - AppUtils.dip2px(this, 10)) / 3;
        if (list != null && !list.isEmpty()) {
            // Null entries become empty strings, keeping the layout's positions aligned with
            // photoChooseList.
            List<String> imageList = new ArrayList<>();
            for (ChoosePhotoEntity entity : list) {
                if (entity != null) {
                    imageList.add(entity.getPath());
                } else {
                    imageList.add("");
                }
            }
            photoLayout.addPhoto(imageList, width);
        } else {
            photoLayout.addPhoto(null, width);
        }
    }

    private int totalZoomCount, zoomCount;

    /**
     * 图片压缩
     */
    private void zoomPicture() {
        // totalZoomCount counts the entries that still lack a compressed copy, meaning an empty
        // upload path.
        totalZoomCount = 0;
        zoomCount = 0;
        for (ChoosePhotoEntity entity : photoChooseList) {
            if (entity != null) {
                if (TextUtils.isEmpty(entity.getUploadPath())) {
                    totalZoomCount++;
                }
            }
        }
        // Each entry gets its own thread. Entries that already have an upload path are skipped
        // inside the thread, so a retry does not compress them again.
        for (final ChoosePhotoEntity entity : photoChooseList) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (entity != null) {
                        if (TextUtils.isEmpty(entity.getUploadPath())) {
                            // Each compressed copy is stored under a millisecond timestamp name,
                            // and its path is recorded as the entry's upload path.
                            Bitmap bitmap = ImageUtil.zoomImgByPath(entity.getPath());
                            String fileName = System.currentTimeMillis() + ".jpg";
                            ImageUtil.saveFile(bitmap, PHOTO_ZOOM_PATH, fileName);
                            entity.setUploadPath(PHOTO_ZOOM_PATH + fileName);
                            // Sent once per compressed image. The handler runs submitPost on the
                            // main thread for each message.
                            handler.sendEmptyMessage(100);
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Bound to the main looper, so upload callbacks on other threads reach the UI and submitPost
     * safely through it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 100 means all work is done, so the post is submitted. 101 means uploads ended with a
            // failure, so the button is restored and the loading dialog closed.
            if (msg.what == 100) {
                submitPost();
            } else if (msg.what == 101){
                titleBar.getRightText().setClickable(true);
                dismissLoadingDialog();
            }
        }
    };

    /**
     * 展现ActionSheet
     */
    public void showActionSheet() {
        ActionSheet.ActionSheetListener listener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Index 0 is the camera entry and index 1 the album entry, in the order of the
                // button titles below.
                switch (index) {
                    case 0:
                        // When any of these is missing a system request is made and the action
                        // resumes in onRequestPermissionsResult. Otherwise the camera opens at
                        // once.
                        String[] camera_permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                        if (!requestPermission(camera_permission, CAMERA_PERMISSION_REQUEST_CODE)) {
                            takePhoto();
                        }
                        break;
                    case 1:
                        String[] photo_permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        if (!requestPermission(photo_permission, PHOTO_PERMISSION_REQUEST_CODE)) {
                            choosePhoto();
                        }
                        break;
                }
            }
        };
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照或视频", "从手机相册选择")
                .setCancelableOnTouchOutside(true)
                .setListener(listener).show();
    }

    /**
     * Returns true when a runtime request was started, so the caller must wait for the result.
     * Returns false when everything is already granted or the API level is below 23.
     */
    public boolean requestPermission(String[] permission, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            PackageManager mPackageManager = getPackageManager();
            for (String per : permission) {
                if (mPackageManager.checkPermission(per, getPackageName())
                        != PackageManager.PERMISSION_GRANTED) {
                    // Requests the whole array, even if only one permission is missing, so the
                    // result arrays keep the caller's order.
                    requestPermissions(permission, requestCode);
                    return true;
                }
            }
        }
        return false;
    }

    private void takePhoto() {
        // CameraActivity answers with one of the three CAMERA_*_RESULT_CODE values, handled in
        // onActivityResult.
        Intent intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    private ArrayList<String> selected;

    private void choosePhoto() {
        selected.clear();
        // The picker is capped at nine photos in total. With 4 already chosen, up to 5 more can be
        // picked.
        ImageSelectorUtils.openPhoto(this, IMAGE_REQUEST_CODE, false, 9 - photoChooseList.size(), selected);
    }

    public void uploadImage() {
        photoCount = 0;
        uploadCount = 0;
        successCount = 0;
        // Only entries without a URL are uploaded. Ones that succeeded on an earlier attempt keep
        // their URL and are not sent again.
        List<ChoosePhotoEntity> list = new ArrayList<>();
        for (ChoosePhotoEntity entity : photoChooseList) {
            if (TextUtils.isEmpty(entity.getUrl())) {
                list.add(entity);
            }
        }
        photoCount = list.size();
        // With nothing left to upload, the post is submitted straight away with the URLs already
        // stored.
        if (photoCount == 0) {
            submitPost();
            return;
        }
        showLoadingDialog();
        LoggerUtil.d("Upload","photoCount-->"+photoCount);
        for (int i = 0; i < photoCount; i++) {
            final ChoosePhotoEntity entity = list.get(i);
            // Each photo gets its own UploadManager, and the uploads run in parallel with
            // callbacks in any order.
            UploadManager uploadManager = new UploadManager();
            uploadManager.uploadFile(entity.getPath(), entity.getPhotoSuffix(), new UploadManager.UploadCallBack() {
                @Override
                public void onProgress(long currentSize, long totalSize) {
                }

                @Override
                public void onSuccess(String fileUrl) {
                    LoggerUtil.d("Upload","onSuccess");
                    // The URL is stored on the entry itself, so both submitPost and a later retry
                    // can see it.
                    entity.setUrl(fileUrl);
                    entity.setUpload(true);
                    // successCount is compared with photoCount, which counts only the entries
                    // still lacking a URL. So the post is submitted once, when the last pending
                    // photo reports success. Photos uploaded on an earlier attempt already have a
                    // URL and are skipped. If an upload failed and this is the last callback, the
                    // user may retry. Both callbacks count under the activity's lock.
                    synchronized (PostingActivity.this) {
                        LoggerUtil.d("Uploa//d","onSuccess uploadCount-->"+uploadCount);
                        uploadCount++;
                        successCount++;
                        if (successCount == photoCount){
                            handler.sendEmptyMessage(100);
                        } else if (uploadCount == photoCount) {
                            handler.sendEmptyMessage(101);
                        }
                    }
                }

                @Override
                public void onFailure() {
                    LoggerUtil.d("Upload","onFailure");
                    // Example with 3 pending photos where one fails: successCount stops at 2, and
                    // whichever callback raises uploadCount to 3 sends 101.
                    final int count;
                    synchronized (PostingActivity.this) {
                        count = ++uploadCount;
                    }
                    // The toast is posted to the main looper because this callback may not run on
                    // the UI thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast("图片上传失败");
                        }
                    });
                    if (count == photoCount){
                        handler.sendEmptyMessage(101);
                        mDialog.dismissLoadingDialog();
                        titleBar.getRightText().setClickable(true);
                    }
                }
            });
        }
    }

    private void uploadVideo(){
        // A video uploaded on an earlier attempt keeps its URL, so a retry goes straight to
        // submitPost.
        if (!TextUtils.isEmpty(videoUrl)) {
            submitPost();
            return;
        }
        showLoadingDialog();
        // Suffix is taken as in the photo case: the text after the last dot of the path.
        String[] strs = videoPath.split("\\.");
        String suffix = strs[strs.length - 1];
        UploadManager uploadManager = new UploadManager();
        uploadManager.uploadFile(videoPath, suffix, new UploadManager.UploadCallBack() {
            @Override
            public void onProgress(long currentSize, long totalSize) {
            }

            @Override
            public void onSuccess(String fileUrl) {
                // On success the URL is kept in videoUrl for submitPost to use, and submitPost is
                // called directly from this callback.
                dismissLoadingDialog();
                videoUrl = fileUrl;
                submitPost();
            }

            @Override
            public void onFailure() {
                // videoUrl stays empty, so the next submit uploads the video again.
                dismissLoadingDialog();
                showToast("上传视频失败，请重新上传");
                titleBar.getRightText().setClickable(true);
            }
        });
    }

    /**
     * Asks before leaving. Cancel only closes the dialog, and confirm closes it and then runs the
     * normal back handling.
     */
    public void showDialog_Back(){
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.confirm_dialog);
        TextView title = (TextView)dialog.findViewById(R.id.title_text);
        TextView notTextView = (TextView)dialog.findViewById(R.id.cancel_text);
        TextView determineTextView = (TextView)dialog.findViewById(R.id.confirm_text);
        title.setText("确定放弃该次编辑吗？");

        notTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                dialog.dismiss();
            }
        });

        determineTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                dialog.dismiss();
                onBackPressed();
            }
        });

        dialog.show();
    }

    /**
     * Keyboard control is left to subclasses. hideInput is also called from onPause.
     */
    public abstract void showInput();

    public abstract void hideInput();

    /**
     * Shown when checkContent flags the text. Cancel simply closes it, since onClick has already
     * restored the button.
     */
    private void showPostContentDialog(){
        final Dialog postContentDialog = new Dialog(this, R.style.Dialog);
        postContentDialog.setContentView(R.layout.confirm_dialog);
        TextView tvReason = postContentDialog.findViewById(R.id.title_text);
        TextView btnCancel = postContentDialog.findViewById(R.id.cancel_text);
        TextView btnSubmit = postContentDialog.findViewById(R.id.confirm_text);
        // Left alignment suits the longer notice text, which is loaded from a string resource.
        tvReason.setGravity(Gravity.LEFT);
        tvReason.setText(R.string.post_content_tip);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postContentDialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postContentDialog.dismiss();
                // Confirming continues with the same choice as onClick: the video upload when a
                // video path is set, otherwise the photo upload.
                if (!TextUtils.isEmpty(videoPath)){
                    uploadVideo();
                }else {
                    uploadImage();
                }
            }
        });
        postContentDialog.show();
    }
}
