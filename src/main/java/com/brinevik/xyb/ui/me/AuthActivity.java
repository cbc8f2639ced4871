/*
 * Collects a real name, a store or company name, an introduction and up to three identity photos,
 * then submits them as an authentication request through the presenter. Tapping a photo slot
 * records its index in curSelect and opens an action sheet. Camera or gallery results, once any
 * needed runtime permissions are granted, are stored in photoChooseList under that index and
 * previewed by setImgUrl. On submit, the text fields are checked and each photo without a URL is
 * uploaded. After every upload in the round reports success, a confirmation dialog calls
 * submitPost, which joins the URLs into one comma-separated string.
 */
package com.brinevik.xyb.ui.me;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.entity.LabelListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.UploadManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.me.contract.AuthContract;
import com.brinevik.xyb.ui.me.presenter.AuthPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.LoggerUtil;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.widget.dialog.DoubleBtnDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 认证页面
 */

public class AuthActivity extends BaseActivity<AuthPresenter> implements AuthContract.View{

    /**
     * Directory where camera captures are written. It is built once from the external storage root
     * when the class loads, and is joined with fileName both when a capture starts and when its
     * result is read.
     */
    public static final String PHOTO_PATH = Environment.getExternalStorageDirectory() + "/xyb/photo/";
    /**
     * The two activity codes route results in onActivityResult, and the two permission codes route
     * answers in onRequestPermissionsResult back to the action that asked for them.
     */
    private final int IMAGE_REQUEST_CODE = 100;
    private final int CAMERA_REQUEST_CODE = 101;
    private final int PHOTO_PERMISSION_REQUEST_CODE = 200;
    private final int CAMERA_PERMISSION_REQUEST_CODE = 201;

    private EditText nameEdit;
    private EditText storeEdit;
    private EditText introEdit;
    /**
     * Preview size of each photo slot in pixels, computed in initView and reused when loading a
     * chosen image so the thumbnail matches its slot.
     */
    private int uploadImgHeight;
    private int uploadImgWidth;
    /**
     * One LayoutParams instance is shared by all three slot images, so they keep the same size.
     */
    private RelativeLayout.LayoutParams layoutParams;

    private ImageView upload_identity_uo_item_img;
    private ImageView upload_identity_down_item_img;
    private ImageView take_identity_item_img;

    /**
     * One delete button per slot: setImgUrl shows it when the slot is filled, and onClick hides it
     * again when the photo is removed.
     */
    private ImageView upload_identity_uo_item_delimg = null;
    private ImageView upload_identity_down_item_delimg = null;
    private ImageView take_identity_item_delimg = null;

    /**
     * Counted by the upload callbacks under the activity's lock, since uploadCount++ rebinds the
     * boxed field to a new Integer and so cannot be the lock itself.
     */
    private Integer uploadCount = 0;
    /**
     * Number of photos sent in the current uploadImage round; the round is complete when
     * uploadCount reaches this value.
     */
    private int photoCount = 0;

    /**
     * Slot index 0, 1 or 2 of the photo being chosen. It is set on tap and read later by
     * onActivityResult and setImgUrl, so it must not change between opening the picker and
     * receiving its result.
     */
    private int curSelect;
    /**
     * Name of the latest camera file. The capture result rebuilds its path from this name instead
     * of reading anything from the returned Intent.
     */
    private String fileName;

    /**
     * Chosen photos keyed by boxed slot index (Integer 0..2), with ChoosePhotoEntity values; a
     * missing key means the slot is empty. remove(curSelect) boxes the int, so it removes by key.
     */
    public HashMap photoChooseList = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        createPresenter(new AuthPresenter(this));
        // Issued on each creation, before any photo upload can be started from this screen.
        HttpUtil.ossInfoRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the camera result checks resultCode: a cancelled capture wrote no file, so the
        // slot keeps what it had.
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                // The picker can return without data or with an empty list; either case leaves the
                // slot unchanged.
                if (data == null){
                    return;
                }
                List<String> list = data.getStringArrayListExtra("select_result");
                if (list == null || list.size() == 0){
                    return;
                }
                // One entity is refilled on each pass, so if several paths come back only the last
                // one is stored. The suffix is the text after the last dot: "/sdcard/DCIM/a.b.png"
                // gives "png", and a path without a dot yields the whole path.
                ChoosePhotoEntity item = new ChoosePhotoEntity();
                for (String temp : list) {
                    item.setType(0);
                    item.setPath(temp);
                    String[] strs = temp.split("\\.");
                    int len = strs.length;
                    item.setPhotoSuffix(strs[len - 1]);
                }
                photoChooseList.put(curSelect, item);
                setImgUrl(item.getPath());
                break;
            case CAMERA_REQUEST_CODE:
                if (resultCode != RESULT_OK) {
                    break;
                }
                ChoosePhotoEntity photoEntity = new ChoosePhotoEntity();
                photoEntity.setType(0);
                // The path is rebuilt from PHOTO_PATH and the fileName set in takePhoto, because
                // the capture was written to that file rather than returned in data.
                photoEntity.setPath(PHOTO_PATH + fileName);
                photoEntity.setPhotoSuffix(".jpg");
                photoChooseList.put(curSelect, photoEntity);
                setImgUrl(photoEntity.getPath());
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PHOTO_PERMISSION_REQUEST_CODE:
                // Only the first entry of the request is inspected, which is
                // WRITE_EXTERNAL_STORAGE in the array sent from showActionSheet.
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Zero is PackageManager.PERMISSION_GRANTED, so the gallery opens only if that
                    // first permission was granted. A refusal leaves the slot as it was.
                    if (grantResults[0] == 0) {
                        choosePhoto();
                    }
                }
                break;
            case CAMERA_PERMISSION_REQUEST_CODE:
                // The three results match the storage, audio and camera permissions asked for in
                // showActionSheet. The camera starts only when all three were granted; any refusal
                // makes denyCount at least 1, and nothing happens.
                if (grantResults.length >= 1) {
                    int denyCount = (grantResults[0] == PackageManager.PERMISSION_GRANTED) ? 0 : 1;
                    denyCount = (grantResults[1] == PackageManager.PERMISSION_GRANTED) ? denyCount : denyCount + 1;
                    denyCount = (grantResults[2] == PackageManager.PERMISSION_GRANTED) ? denyCount : denyCount + 1;
                    if (denyCount == 0) {
                        takePhoto();
                    }
                }
                break;
        }
    }

    @Override
    public void initView() {

        nameEdit = (EditText) findViewById(R.id.name_edit);
        storeEdit = (EditText) findViewById(R.id.store_edit);
        introEdit = (EditText) findViewById(R.id.intro_edit);

        // The screen width minus 40dp of margins is split into three slots, and the height keeps
        // an 18:23 ratio using integer division. For example, a 1080px screen where 40dp is 120px
        // gives a width of 960/3 = 320 and a height of 320*18/23 = 250.
        uploadImgWidth = (getScreenWidth() - AppUtils.dip2px(this, 40))/ 3;
        uploadImgHeight = ((getScreenWidth() - AppUtils.dip2px(this, 40)) / 3) * 18 / 23;

        upload_identity_uo_item_img = (ImageView)findViewById(R.id.upload_identity_uo_item_img);
        upload_identity_down_item_img = (ImageView)findViewById(R.id.upload_identity_down_item_img);
        take_identity_item_img = (ImageView) findViewById(R.id.take_identity_item_img);

        upload_identity_uo_item_delimg = (ImageView) findViewById(R.id.upload_identity_uo_item_delimg);
        upload_identity_down_item_delimg = (ImageView) findViewById(R.id.upload_identity_down_item_delimg);
        take_identity_item_delimg = (ImageView) findViewById(R.id.take_identity_item_delimg);

        layoutParams = new RelativeLayout.LayoutParams(uploadImgWidth, uploadImgHeight);
        upload_identity_uo_item_img.setLayoutParams(layoutParams);
        upload_identity_down_item_img.setLayoutParams(layoutParams);
        take_identity_item_img.setLayoutParams(layoutParams);

        // Every slot starts with the add icon, the same placeholder that the delete buttons
        // restore.
        upload_identity_uo_item_img.setImageResource(R.drawable.icon_more_posting);
        upload_identity_down_item_img.setImageResource(R.drawable.icon_more_posting);
        take_identity_item_img.setImageResource(R.drawable.icon_more_posting);
    }

    @Override
    public void bindEvent() {
        // Only the slot images and their delete buttons are wired here; onClick also handles
        // auth_btn.
        upload_identity_uo_item_img.setOnClickListener(this);
        upload_identity_down_item_img.setOnClickListener(this);
        take_identity_item_img.setOnClickListener(this);
        upload_identity_uo_item_delimg.setOnClickListener(this);
        upload_identity_down_item_delimg.setOnClickListener(this);
        take_identity_item_delimg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_btn:
                // Each text field must be non-blank after trimming. The fields are checked in
                // order, so only the first missing one is reported. Photos are not required by
                // these checks.
                if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    showToast("请输入真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(storeEdit.getText().toString().trim())) {
                    showToast("请输入店铺名称或公司名称");
                    return;
                }
                if (TextUtils.isEmpty(introEdit.getText().toString().trim())) {
                    showToast("请输入个人介绍");
                    return;
                }
                uploadImage();
                break;
            // Each slot tap stores its index before the action sheet opens, because the later
            // result is filed under curSelect.
            case R.id.upload_identity_uo_item_img:
                curSelect = 0;
                showActionSheet();
                break;
            case R.id.upload_identity_down_item_img:
                curSelect = 1;
                showActionSheet();
                break;
            case R.id.take_identity_item_img:
                curSelect = 2;
                showActionSheet();
                break;
            // Deleting drops the slot's entry from photoChooseList, so neither uploadImage nor
            // submitPost will see it, and resets the slot image to the placeholder.
            case R.id.upload_identity_uo_item_delimg:
                curSelect = 0;
                photoChooseList.remove(curSelect);
                upload_identity_uo_item_delimg.setVisibility(View.GONE);
                upload_identity_uo_item_img.setImageResource(R.drawable.icon_more_posting);
                break;
            case R.id.upload_identity_down_item_delimg:
                curSelect = 1;
                photoChooseList.remove(curSelect);
                upload_identity_down_item_delimg.setVisibility(View.GONE);
                upload_identity_down_item_img.setImageResource(R.drawable.icon_more_posting);
                break;
            case R.id.take_identity_item_delimg:
                curSelect = 2;
                photoChooseList.remove(curSelect);
                take_identity_item_delimg.setVisibility(View.GONE);
                take_identity_item_img.setImageResource(R.drawable.icon_more_posting);
                break;
        }
    }

    @Override
    public void onAuthSuccess(ResultEntity result) {
        showToast("认证信息已提交");
        // Closes the screen once the presenter reports that the request was accepted.
        finish();
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
    }

    @Override
    public void onLabelListSuccess(LabelListEntity labelListEntity) {

    }

    @Override
    public void onCompanyAuthSuccess(ResultEntity result) {

    }

    /**
     * Loads the chosen image into the slot named by curSelect at the slot's pixel size and shows
     * that slot's delete button. An index outside 0..2 does nothing.
     */
    private void setImgUrl(String photoPath) {
        switch (curSelect) {
            case 0:
                ImageUtil.loadImageWithPx(AuthActivity.this, photoPath,
                        uploadImgWidth, uploadImgHeight, upload_identity_uo_item_img);
                upload_identity_uo_item_delimg.setVisibility(View.VISIBLE);
                break;
            case 1:
                ImageUtil.loadImageWithPx(AuthActivity.this, photoPath,
                        uploadImgWidth, uploadImgHeight, upload_identity_down_item_img);
                upload_identity_down_item_delimg.setVisibility(View.VISIBLE);
                break;
            case 2:
                ImageUtil.loadImageWithPx(AuthActivity.this, photoPath,
                        uploadImgWidth, uploadImgHeight, take_identity_item_img);
                take_identity_item_delimg.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从手机相册选择")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Index 0 is the first extra button (camera) and 1 is the album choice. If
                        // requestPermission issues a request, the action waits for
                        // onRequestPermissionsResult; otherwise it runs at once.
                        switch (index) {
                            case 0:
                                String[] permissions = {
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.CAMERA,};
                                if (!requestPermission(permissions, CAMERA_PERMISSION_REQUEST_CODE)) {
                                    takePhoto();
                                }
                                break;
                            case 1:
                                String[] storagePermissions = {
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,};
                                if (!requestPermission(storagePermissions, PHOTO_PERMISSION_REQUEST_CODE)) {
                                    choosePhoto();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                }).show();
    }

    /**
     * Returns true when it had to ask: on API 23 and later, the first missing permission triggers
     * a request for the whole array, and the caller must wait for onRequestPermissionsResult.
     * Returns false when every permission is already held or the device is older than API 23, so
     * the caller can go ahead immediately.
     */
    public boolean requestPermission(String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageManager mPackageManager = getPackageManager();
            for (String permission : permissions) {
                int permissionResult = mPackageManager.checkPermission(permission, getPackageName());
                if (permissionResult != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, requestCode);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a capture intent that writes to PHOTO_PATH plus a name of the form "<millis>.jpg",
     * creating the folder if it is missing. When external storage is not mounted, no output file
     * or new name is set, but the camera is still started.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // fileName must be set before the camera starts, because onActivityResult rebuilds the
            // path from it.
            fileName = System.currentTimeMillis() + ".jpg";
            File mapFile = new File(PHOTO_PATH, fileName);
            if (!mapFile.getParentFile().exists()) {
                mapFile.getParentFile().mkdirs();
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PHOTO_PATH,
                    fileName)));
        }
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * Opens the library's picker; its result arrives in onActivityResult under IMAGE_REQUEST_CODE
     * as the "select_result" string list.
     */
    private void choosePhoto() {
        ImageSelectorUtils.openPhoto(AuthActivity.this,IMAGE_REQUEST_CODE,true,0);
    }

    public void uploadImage() {
        // Both counters are reset so that a new round after a failed one starts counting from
        // zero.
        photoCount = 0;
        uploadCount =0;
        List<ChoosePhotoEntity> tempList = new ArrayList<>();
        // one entry per photo slot, keyed by curSelect (0..2)
        for(int i = 0; i < 3; i++) {
            // Only photos whose URL is still empty are queued. A photo uploaded in an earlier
            // round keeps its URL and is skipped.
            if(photoChooseList.containsKey(i)) {
                ChoosePhotoEntity photo = (ChoosePhotoEntity)photoChooseList.get(i);
                if(TextUtils.isEmpty(photo.getUrl())){
                    tempList.add(photo);
                }
            }
        }
        photoCount = tempList.size();
        // With nothing to upload, the request goes straight out without the confirmation dialog
        // that follows uploads.
        if(photoCount == 0){
            submitPost();
            return;
        }
        showLoadingDialog();
        LoggerUtil.d("Upload", "photoCount-->" + photoCount);

        // Each queued photo gets its own UploadManager and callback. The captured item is the same
        // object held in photoChooseList, so the URL written in onSuccess is what submitPost later
        // reads.
        for (int i = 0 ; i < photoCount; i++) {
            ChoosePhotoEntity item = tempList.get(i);
            new UploadManager().uploadFile(item.getPath(), item.getPhotoSuffix(),
                    new UploadManager.UploadCallBack() {

                        @Override
                        public void onSuccess(String ossUrl) {
                            LoggerUtil.d("Upload", "onSuccess");
                            item.setUrl(ossUrl);
                            item.setUpload(true);
                            synchronized (AuthActivity.this) {
                                uploadCount ++;
                                LoggerUtil.d("Upload", "onSuccess uploadCount-->" + uploadCount);
                                // uploadCount is unboxed here, so this compares values. The dialog
                                // appears once, when the last success brings the count up to
                                // photoCount.
                                if(uploadCount == photoCount){
                                    dismissLoadingDialog();
                                    showDialog();
                                }
                            }
                        }

                        @Override
                        public void onProgress(long currentSize, long totalSize) {

                        }

                        @Override
                        public void onFailure() {
                            LoggerUtil.d("Upload", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("图片上传失败请重新上传");
                                    dismissLoadingDialog();
                                }
                            });
                        }
                    });
        }
    }

    private void showDialog() {
        // Posted through runOnUiThread because it is called from an upload callback, whose thread
        // this class does not control.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new DoubleBtnDialog(AuthActivity.this, "认证信息真实准确方可通过审核，请确认",
                        "确认", "取消", new DoubleBtnDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // Cancelling does nothing and leaves the uploaded URLs in place, so the
                        // next submit skips re-uploading them.
                        submitPost();
                    }

                    @Override
                    public void onCancel() { }
                }).show();
            }
        });
    }

    /**
     * Joins the URLs of filled slots in slot order with commas, then sends them with the trimmed
     * text fields. For example, slots 0 and 2 give "url0,url2", and no photos give an empty
     * string.
     */
    private void submitPost() {
        StringBuilder imgBuilder = new StringBuilder();
        for(int i = 0; i < 3; i++) {
            ChoosePhotoEntity temp = (ChoosePhotoEntity)photoChooseList.get(i);
            if(temp != null){
                if(imgBuilder.length() > 0) imgBuilder.append(",");
                imgBuilder.append(temp.getUrl());
            }
        }
        String images = imgBuilder.toString();
        presenter.authRequest(nameEdit.getText().toString().trim(), storeEdit.getText().toString().trim(),
                introEdit.getText().toString().trim(), images);
    }
}
