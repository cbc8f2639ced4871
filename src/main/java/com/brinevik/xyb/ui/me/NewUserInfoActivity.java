/*
 * Collects a nickname and an optional avatar for a newly registered user and submits them through
 * the UserInfoContract presenter. onCreate asks for upload settings and the current user info;
 * that info is kept in userInfoEntity, so the edit sends the loaded entity with only the avatar
 * and nickname changed. An avatar comes from the camera, whose target file path is stored in
 * avatarPath before launch, or from the gallery, whose path is read from a MediaStore cursor; both
 * paths end in getImageToView, which shows a preview and resets isUploadSuccess. Submit first
 * uploads the avatar when one is chosen and not yet uploaded, then sets the returned URL and the
 * trimmed name and sends the edit. A successful edit posts a LoginSuccessEntity and opens the main
 * screen, and skip goes straight to that screen.
 */
package com.brinevik.xyb.ui.me;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.LoginSuccessEntity;
import com.brinevik.xyb.entity.UserInfoEntity;
import com.brinevik.xyb.logic.network.UploadManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.me.contract.UserInfoContract;
import com.brinevik.xyb.ui.me.presenter.UserInfoPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.view.RoundImageView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 补全信息界面
 */

public class NewUserInfoActivity  extends BaseActivity<UserInfoContract.Presenter> implements UserInfoContract.View{
    private static final String TAG = "NewUserInfoActivity";
    TextView skip;
    TextView submit;
    EditText name;
    RoundImageView avatar;

    /**
     * Filled by onUserInfoSuccess; it stays null if that request fails or has not returned, and
     * uploadAvatar and submitEdit then create an empty entity so the edit carries only the avatar
     * and nickname.
     */
    private UserInfoEntity userInfoEntity;
    public final int IMAGE_REQUEST_CODE = 100;
    public final int CAMERA_REQUEST_CODE = 101;
    public final int RESULT_REQUEST_CODE = 102;
    public final static String HEADER_PATH = Environment.getExternalStorageDirectory() + "/xyb/photo/";
    /**
     * True once the current avatarPath has been uploaded, so submitting again after a failed edit
     * skips the upload; getImageToView sets it back to false for each new image.
     */
    private boolean isUploadSuccess = false;
    /**
     * Permission request codes are kept apart from the activity request codes above because
     * onRequestPermissionsResult switches on them separately.
     */
    private final int PHOTO_PERMISSION_REQUEST_CODE = 200;
    private final int CAMERA_PERMISSION_REQUEST_CODE = 201;

    //头像, 缩略图保存的位置
    public final String HEADER_THUMB_PATH = Environment.getExternalStorageDirectory() + "/xyb/thumb/";
    /**
     * Stays null when storage is not mounted at onCreate, and takePicture refuses to start the
     * camera in that case.
     */
    private File tempDir;//用来存储拍照后的照片
    private final String DIR_NAME = "xyb/temp";    //拍照临时目录
    private String fileName;
    /**
     * Non-empty means there is an image to upload; for the camera it is set before the capture
     * runs, so the file may not exist yet.
     */
    private String avatarPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_info);
        // The presenter has to be created before userInfoRequest is called on it.
        createPresenter(new UserInfoPresenter(this));
        //获取OssInfo
        HttpUtil.ossInfoRequest();
        presenter.userInfoRequest();

        // The temp directory is created only while external storage is mounted; otherwise tempDir
        // is left null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            tempDir = new File(Environment.getExternalStorageDirectory(), DIR_NAME);
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
        }
    }

    @Override
    public void initView() {
        skip= (TextView) findViewById(R.id.userinfo_skip);
        submit= (TextView) findViewById(R.id.userinfo_submit);
        avatar = (RoundImageView) findViewById(R.id.userinfo_avatar);
        name = (EditText) findViewById(R.id.userinfo_name);

        skip.setOnClickListener(this);
        submit.setOnClickListener(this);
        avatar.setOnClickListener(this);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.userinfo_skip:

                // startMainActivity navigates only when getToken() returns true, so otherwise a
                // tap on skip leaves the screen as it is.
                startMainActivity();
                break;
            case R.id.userinfo_submit:
                uploadAvatar();
                break;
            case R.id.userinfo_avatar:
                showAvatarActionSheet();
                break;
        }
    }

    @Override
    public void onUserInfoSuccess(UserInfoEntity data) {
        userInfoEntity = data;
    }

    @Override
    public void onUserInfoFailure(String message) {
        showToast(message);
    }

    @Override
    public void onEditSuccess() {
        showToast(getString(R.string.edit_success));
        // The login event is posted before leaving the screen so that subscribers can refresh with
        // the edited info.
        EventBus.getDefault().post(new LoginSuccessEntity(true));
        startMainActivity();
    }

    private void startMainActivity(){
        if (getToken()){
            AppUtils.toMainActivity(NewUserInfoActivity.this,
                    4);
        }
    }

    @Override
    public void onEditFailure(String message) {
        showToast(message);
    }

    /**
     * 上传图片dialog
     */
    private void showAvatarActionSheet() {
        // The index follows the order of titles given to setOtherButtonTitles below: 0 is the
        // camera and 1 is the gallery.
        ActionSheet.ActionSheetListener sheetListener = new ActionSheet.ActionSheetListener() {

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int i) {
                switch (i) {
                    case 0:
                        // requestPermission returns true when it had to ask; the action then waits
                        // for onRequestPermissionsResult, which calls takePicture or choosePhoto
                        // once the permission is granted.
                        if (!requestPermission(Manifest.permission.CAMERA,
                                CAMERA_PERMISSION_REQUEST_CODE)){
                            takePicture();
                        }
                        break;
                    case 1:
                        if (!requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                PHOTO_PERMISSION_REQUEST_CODE)){
                            choosePhoto();
                        }
                        break;
                    default:
                }
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }
        };
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消").setOtherButtonTitles("拍照", "相册")
                .setCancelableOnTouchOutside(true).setListener(sheetListener).show();
    }

    /**
     *  权限申请
     * @param requestCode
     * @param permission
     * @return true:申请失败；false:成功
     */
    private boolean requestPermission(String permission,int requestCode) {
        // Below API 23, permissions are granted at install time, so the method returns false
        // without checking.
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 23) {
            if (getPackageManager().checkPermission(permission,
                    getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                result = true;
                requestPermissions(new String[]{permission},
                        requestCode);
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed picks are ignored; a cancelled capture clears avatarPath, since the
        // camera wrote no file at the target.
        if (resultCode == Activity.RESULT_OK) {
            // The cases are compared with request codes that are instance fields, which the
            // gallery and camera launches below use.
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    //相册
                    String[] proj = {MediaStore.Images.Media.DATA};
                    if (data == null){
                        showToast("图片处理失败");
                        return;
                    }
                    // managedQuery leaves the cursor's lifecycle to the activity, which is why it
                    // is not closed here.
                    Cursor cursor = managedQuery(data.getData(), proj, null, null,
                            null);
                    // A null cursor, an empty result or a missing DATA column all end in a toast,
                    // and avatarPath keeps its previous value.
                    if (cursor == null || !cursor.moveToFirst() || cursor.getColumnIndex(MediaStore.Images.Media.DATA) == -1) {
                        showToast("图片处理失败");
                        return;
                    }

                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                    cursor.moveToFirst();
                    avatarPath = cursor.getString(column_index);
                    getImageToView(avatarPath);
                    break;
                case CAMERA_REQUEST_CODE:
                    //相机
                    if (AppUtils.hasSdcard()) {
                        // The camera result intent is not read, because EXTRA_OUTPUT made the
                        // camera write to the path already stored in avatarPath.
                        getImageToView(avatarPath);
                    } else {
                        showToast("未找到存储卡，无法存储照片！");
                    }
                    break;
            }
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            // Because a cancelled capture clears avatarPath, the next submit skips the upload
            // unless a new image is chosen.
            avatarPath = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 权限结果回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode){
            case  PHOTO_PERMISSION_REQUEST_CODE:
                // Only the first entry is read because the single-permission requestPermission
                // asks for one permission at a time.
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        choosePhoto();
                    }
                }
                break;

            case CAMERA_PERMISSION_REQUEST_CODE:
                if(permissions[0].equals(Manifest.permission.CAMERA)){
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        takePicture();
                    }
                }
                break;
        }
    }

    /**
     *  权限申请
     * @param requestCode
     * @param permission
     * @return true:申请失败；false:成功
     */
    private boolean requestPermission(String permission, String permission2, int requestCode) {
        // The first permission alone decides whether to ask; when it is missing, both permissions
        // are requested together, and the method returns true.
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 23) {
            if (getPackageManager().checkPermission(permission,
                    getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                result = true;
                requestPermissions(new String[]{permission, permission2},
                        requestCode);
            }
        }
        return result;
    }
    /**
     * 从相册获得
     */
    private void choosePhoto() {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*"); // 设置文件类型
        intentFromGallery
                .setAction(Intent.ACTION_PICK);
        // The picked image comes back in onActivityResult under IMAGE_REQUEST_CODE.
        startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
    }

    /**
     * 拍照获取
     */
    private void takePicture() {
        // A null tempDir means storage was not mounted when the activity was created.
        if (tempDir == null) {
            showToast("外部存储不存在");
            return;
        }
        //判断是否有SD卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                //创建文件名
                String picname = AppUtils.formatTime("yyyyMMddHHmmss",System.currentTimeMillis());

                File file = new File(tempDir, "temp_" + picname + ".jpg");
                // The path has to be stored before launch because onActivityResult gets no path
                // back from the camera.
                avatarPath = file.getPath();
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                Uri photoUrl = Uri.fromFile(file);
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUrl);
                startActivityForResult(intent, CAMERA_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            showToast("没有该媒体");
        }
    }

    /**
     * 在拍照后处理图片
     *
     * @param path
     */
    private void getImageToView(String path) {
        // The default drawable is used as the placeholder image, and clearing the flag makes the
        // next submit upload this new image.
        ImageUtil.loadAvatar(this,path,avatar,R.drawable.avatar_boys_default);
        isUploadSuccess = false;
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(){
        // The upload runs only for a chosen image that has not been uploaded yet; otherwise the
        // edit goes straight out with any URL already set.
        if (!TextUtils.isEmpty(avatarPath) && !isUploadSuccess){
            showLoadingDialog();
            // The file type is the text after the last dot, for example ".../temp_x.jpg" splits
            // into parts ending in "jpg"; a path with no dot yields the whole path.
            String[] names = avatarPath.split("\\.");
            String fileType = names[names.length - 1];
            new UploadManager().uploadFile(avatarPath, fileType, new UploadManager.UploadCallBack() {
                @Override
                public void onSuccess(String url) {
                    // The flag is set before submitEdit, so if the edit then fails, another submit
                    // reuses the URL already set on userInfoEntity instead of uploading again.
                    isUploadSuccess = true;
                    dismissLoadingDialog();
                    if (userInfoEntity == null){
                        userInfoEntity = new UserInfoEntity();
                    }
                    userInfoEntity.setAvatar(url);
                    submitEdit();
                }

                @Override
                public void onFailure() {
                    dismissLoadingDialog();
                    dismissLoadingDialog();
                    // isUploadSuccess stays false here, so the next submit tries the upload again.
                    showToast("头像上传失败，请重新提交。");
                }

                @Override
                public void onProgress(long currentSize, long totalSize) {

                }
            });
        }else {
            submitEdit();
        }
    }

    private void submitEdit() {
        if (userInfoEntity == null){
            userInfoEntity = new UserInfoEntity();
        }
        // The nickname is always overwritten with the trimmed field, even when it is empty.
        userInfoEntity.setNickName(name.getText().toString().trim());
        presenter.editUserInfoRequest(userInfoEntity);
    }
}
