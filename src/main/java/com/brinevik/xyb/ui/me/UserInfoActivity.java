/*
 * Edits the signed-in user's profile. onCreate asks the presenter for the profile, and
 * onUserInfoSuccess fills the form and keeps the returned entity in userInfoEntity. That one
 * object collects every change: gender and work period from action sheets, address ids from
 * ProvinceBean, CityBean and MeAreaEntity EventBus events, and the birthday from a date picker.
 * The avatar comes from the camera or the gallery into avatarPath. On submit, uploadAvatar first
 * uploads a newly picked image and stores the returned URL on the entity. submitEdit then copies
 * the text fields and sends the entity through the presenter.
 */
package com.brinevik.xyb.ui.me;

import android.Manifest;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.AreaEntity;
import com.brinevik.xyb.entity.SkillTagEntity;
import com.brinevik.xyb.entity.UserInfoEntity;
import com.brinevik.xyb.logic.network.UploadManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.me.adapter.SkillTagAdapter;
import com.brinevik.xyb.ui.me.bean.CityBean;
import com.brinevik.xyb.ui.me.bean.MeAreaEntity;
import com.brinevik.xyb.ui.me.bean.ProvinceBean;
import com.brinevik.xyb.ui.me.contract.UserInfoContract;
import com.brinevik.xyb.ui.me.presenter.UserInfoPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.view.CustomerGridView;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.view.RoundImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人资料页面
 */
public class UserInfoActivity extends BaseActivity<UserInfoContract.Presenter> implements UserInfoContract.View {
    /**
     * Request codes for the gallery and camera activities, matched in onActivityResult.
     */
    public final int IMAGE_REQUEST_CODE = 100;
    public final int CAMERA_REQUEST_CODE = 101;
    public static final String HEADER_PATH = Environment.getExternalStorageDirectory() + "/xyb/photo/";
    /**
     * Request codes for runtime permissions, matched in onRequestPermissionsResult to resume the
     * action that asked.
     */
    private final int PHOTO_PERMISSION_REQUEST_CODE = 200;
    private final int CAMERA_PERMISSION_REQUEST_CODE = 201;
    public final String HEADER_THUMB_PATH = Environment.getExternalStorageDirectory() + "/xyb/thumb/";

    private TextView genderText;
    private EditText userNameEdit;
    private EditText signatureEdit;
    private TextView addressText;
    private EditText introduceEdit;
    private TextView workTimeText;
    private LinearLayout brithday_layout;
    private TextView brithday_text;
    private CustomerGridView skillGridView;
    private SkillTagAdapter skillTagAdapter;
    private RoundImageView avatarImg;

    /**
     * Set only by onUserInfoSuccess. The action sheets, chooseAddress and submitEdit check it for
     * null and request the profile again instead of writing into it.
     */
    private UserInfoEntity userInfoEntity;
    /**
     * Local file path of the image to upload. It is set by a gallery result, or by takePicture
     * before the camera opens, and cleared when a capture is cancelled.
     */
    private String avatarPath;
    private ProvinceBean provinceEntity;
    private CityBean cityEntity;
    private AreaEntity areaEntity;
    /**
     * True once the image at avatarPath has been uploaded, so submitting again after a failed edit
     * does not upload it twice. getImageToView resets it for each new image.
     */
    private boolean isUploadSuccess = false;
    /**
     * Stays null when external storage was not mounted at creation; takePicture then refuses to
     * start.
     */
    private File tempDir;
    private final String DIR_NAME = "xyb/temp";

    /**
     * Value that submitEdit sends. Only the date picker fills it, in yyyy-MM-dd form; otherwise it
     * is empty.
     */
    private String birthday = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // The presenter must exist before userInfoRequest uses it. The reply arrives in
        // onUserInfoSuccess or onUserInfoFailure.
        createPresenter(new UserInfoPresenter(this));
        // Registration lets the getProvinceEntity handlers receive the address events. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        HttpUtil.ossInfoRequest();
        presenter.userInfoRequest();
        // The temp folder for camera output is created only when storage is mounted; mkdirs also
        // creates the missing parent folder.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            tempDir = new File(Environment.getExternalStorageDirectory(), DIR_NAME);
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //结果码为RESULT_OK时处理
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    String[] proj = {MediaStore.Images.Media.DATA};
                    if (data == null) {
                        showToast("图片处理失败");
                        return;
                    }
                    // managedQuery ties the cursor to this activity's lifecycle. A provider may
                    // return no cursor, no row or no DATA column; then there is no path to upload.
                    Cursor cursor = managedQuery(data.getData(), proj, null, null, null);
                    if (cursor == null || !cursor.moveToFirst() || cursor.getColumnIndex(MediaStore.Images.Media.DATA) == -1) {
                        showToast("图片处理失败");
                        return;
                    }
                    // The cursor has already been checked for this column, so this lookup does not
                    // throw here.
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // 将光标移至开头 ，这个很重要，不小心很容易引起越界
                    cursor.moveToFirst();
                    // The DATA column holds the file path on disk, which UploadManager needs,
                    // rather than the content URI.
                    avatarPath = cursor.getString(column_index);
                    getImageToView(avatarPath);
                    break;
                case CAMERA_REQUEST_CODE:
                    // The camera wrote its photo to the avatarPath that takePicture chose, so only
                    // that path is shown here; nothing is read from data.
                    if (AppUtils.hasSdcard()) {
                        getImageToView(avatarPath);
                    } else {
                        showToast("未找到存储卡，无法存储照片！");
                    }
                    break;
            }
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            // A cancelled capture wrote no file at the path takePicture set.
            avatarPath = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PHOTO_PERMISSION_REQUEST_CODE:
                // requestPermission puts the permission it checked at index 0, so this tests that
                // grant and then resumes the chosen action. A denial does nothing.
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePhoto();
                }
                break;
            case CAMERA_PERMISSION_REQUEST_CODE:
                if (permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                }
                break;
        }
    }

    @Override
    public void initView() {
        avatarImg = (RoundImageView) findViewById(R.id.avatar_img);
        userNameEdit = (EditText) findViewById(R.id.user_name_edit);
        signatureEdit = (EditText) findViewById(R.id.signature_edit);
        introduceEdit = (EditText) findViewById(R.id.introduce_edit);
        genderText = (TextView) findViewById(R.id.gender_text);
        addressText = (TextView) findViewById(R.id.address_text);
        workTimeText = (TextView) findViewById(R.id.work_time_text);
        brithday_text = (TextView) findViewById(R.id.brithday_text);
        brithday_layout = (LinearLayout) findViewById(R.id.brithday_layout);
        skillGridView = (CustomerGridView) findViewById(R.id.skill_grid_view);
        // Tapping a tag toggles its checked state in the adapter's own items.
        skillGridView.setOnItemClickListener(skillItemClickListener);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_layout:
                showAvatarActionSheet();
                break;
            case R.id.gender_layout:
                showGenderActionSheet();
                break;
            case R.id.address_layout:
                chooseAddress();
                break;
            case R.id.work_time_layout:
                showWorkTime();
                break;
            // Submission starts with the avatar upload step, which then falls through to
            // submitEdit.
            case R.id.complete_btn:
                uploadAvatar();
                break;
            case R.id.brithday_layout:
                // Only ensure opens the picker. Cancelling leaves the birthday untouched.
                mDialog.showIsSure("\u2018生日\u2019只能设置一次，不可更改，确定要去设置吗？", true, new MyDialog.Dialogvalue() {
                    @Override
                    public void ensure(Object o) {
                        setBrithday();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
        }
    }

    @Override
    public void onUserInfoSuccess(UserInfoEntity data) {
        if (data == null)
            return;
        userInfoEntity = data;
        // The remote avatar is loaded only when the profile carries a non-empty URL.
        if (!TextUtils.isEmpty(userInfoEntity.getAvatar())) {
            ImageUtil.loadAvatar(this, userInfoEntity.getAvatar(), 130 / 2, avatarImg, R.drawable.avatar_boys_default);
        }
        userNameEdit.setText(data.getNickName());
        signatureEdit.setText(data.getSignature());
        introduceEdit.setText(data.getIntro());
        // Gender 0 leaves the label as it is. 1 shows the first label and any other value shows
        // the second, which matches the codes showGenderActionSheet writes.
        if (data.getGender() != 0) {
            genderText.setText(data.getGender() == 1 ? "男" : "女");
        }
        // The three names are joined with single spaces. A null name appears as the text "null"
        // through string concatenation.
        addressText.setText(data.getProvinceName() + " " + data.getCityName() + " " + data.getAreaName());
        workTimeText.setText(data.getWorkPeriod());
        // A real stored birthday locks the row: grey text and a disabled layout, so the
        // confirmation dialog can no longer open.
        if (!TextUtils.isEmpty(data.getBirthday()) && !"0000-00-00".equals(data.getBirthday())) {
            brithday_text.setText(data.getBirthday());
            brithday_text.setTextColor(getResources().getColor(R.color.edit_hint));
            brithday_layout.setEnabled(false);
            brithday_layout.setFocusable(false);
            // The stored date is not copied into birthday, so submitEdit sends an empty birthday
            // unless the picker sets one.
            birthday = "";
        }
        setSkillTagAdapter(data.getSkillTags());

    }

    @Override
    public void onUserInfoFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void onEditSuccess() {
        showToast("编辑用户资料成功");
        AppUtils.toMainActivity(this, 4);
        finish();
    }

    @Override
    public void onEditFailure(String msg) {
        showToast(msg);
    }

    /**
     * 设置技能标签适配器
     *
     * @param list 技能标签集合
     */
    private void setSkillTagAdapter(List<SkillTagEntity> list) {
        // A new adapter is built on each load and replaces any earlier one in the grid.
        skillTagAdapter = new SkillTagAdapter(this);
        skillTagAdapter.setDataList(list);
        skillGridView.setAdapter(skillTagAdapter);
    }


    /**
     * 显示头像选择框
     */
    private void showAvatarActionSheet() {
        ActionSheet.ActionSheetListener actionSheetListener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // The indexes follow the button order given below: 0 is the camera and 1 is the
                // gallery.
                switch (index) {
                    case 0:
                        // A true result means a permission dialog was shown, and the action
                        // resumes from onRequestPermissionsResult. A false result means the action
                        // can run now.
                        if (!requestPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, CAMERA_PERMISSION_REQUEST_CODE)) {
                            takePicture();
                        }
                        break;
                    case 1:
                        if (!requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, PHOTO_PERMISSION_REQUEST_CODE)) {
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
                .setOtherButtonTitles("拍照", "相册")
                .setCancelableOnTouchOutside(true)
                .setListener(actionSheetListener)
                .show();
    }

    /**
     * 检查并请求权限
     *
     * @param permission      请求权限
     * @param otherPermission 其他请求权限
     * @param requestCode     请求码
     * @return true为请求权限，false为不请求
     */
    private boolean requestPermission(String permission, String otherPermission, int requestCode) {
        // Below API 23 permissions are granted at install, so no runtime check is made. Only the
        // first argument is checked, but both are requested together. For example, with CAMERA
        // already granted the method returns false and the camera opens at once.
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionResult = getPackageManager().checkPermission(permission, getPackageName());
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{permission, otherPermission}, requestCode);
                return true;
            }
        }
        return false;
    }

    /**
     * 选择图片
     */
    private void choosePhoto() {
        // ACTION_PICK with an image type returns a content URI. onActivityResult resolves it to a
        // file path.
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_PICK这个Action */
        intent.setAction(Intent.ACTION_PICK);
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    /**
     * 拍照
     */
    private void takePicture() {
        if (tempDir == null) {
            showToast("外部存储不存在");
            return;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //用于保存调用相机拍照后所生成的文件
            try {
                // The yyyyMMddHHmmss pattern gives a 14-digit timestamp, so captures taken in
                // different seconds get different file names.
                String time = AppUtils.formatTime("yyyyMMddHHmmss", System.currentTimeMillis());
                File file = new File(tempDir, "temp_" + time + ".jpg");
                // The path is stored before the launch because the camera result carries no image;
                // onActivityResult reads the file from this path.
                avatarPath = file.getPath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file URI is passed as EXTRA_OUTPUT so the camera writes the full-size
                // picture to that file.
                Uri uri = Uri.fromFile(file);
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, CAMERA_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            showToast("没有该媒体");
        }
    }

    /**
     * 将图片加载到View中
     */
    private void getImageToView(String imgPath) {
        //将图片显示到UI
        ImageUtil.loadAvatar(this, imgPath, avatarImg, R.drawable.avatar_boys_default);
        // A new image counts as not yet uploaded, so the next submit uploads it.
        isUploadSuccess = false;
    }

    /**
     * 选择工作年限
     */
    private void showWorkTime() {
        // The array supplies both the button titles and the stored values. The clicked index picks
        // both, so the last button stores the sixth string.
        final String[] times = {"1年", "2年", "3年", "4年", "5年", "5年以上"};
        ActionSheet.ActionSheetListener actionSheetListener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Without a loaded profile there is nowhere to store the choice, so the profile is
                // requested again instead.
                if (userInfoEntity == null) {
                    showToast("获取用户信息失败");
                    presenter.userInfoRequest();
                    return;
                }
                workTimeText.setText(times[index]);
                userInfoEntity.setWorkPeriod(times[index]);
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }
        };
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(times[0], times[1], times[2], times[3], times[4], times[5])
                .setCancelableOnTouchOutside(true)
                .setListener(actionSheetListener)
                .show();

    }

    /**
     * 显示性别选择 ActionSheet
     */
    private void showGenderActionSheet() {
        ActionSheet.ActionSheetListener actionSheetListener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                if (userInfoEntity == null) {
                    showToast("获取用户信息失败");
                    presenter.userInfoRequest();
                    return;
                }
                // Index 0 stores gender 1 and index 1 stores gender 2, the same codes that
                // onUserInfoSuccess reads back.
                switch (index) {
                    case 0:
                        genderText.setText("男");
                        userInfoEntity.setGender(1);
                        break;
                    case 1:
                        genderText.setText("女");
                        userInfoEntity.setGender(2);
                        break;
                }
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }
        };
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("男", "女")
                .setCancelableOnTouchOutside(true)
                .setListener(actionSheetListener)
                .show();
    }

    /**
     * 选择用户地址信息
     */
    private void chooseAddress() {
        // The picked ids go into userInfoEntity, so the profile must have loaded first.
        if (userInfoEntity == null) {
            showToast("获取用户信息失败");
            presenter.userInfoRequest();
            return;
        }
        SharedPreferenceUtils.putInt("get_city_success", 0, this);
        Intent intent = new Intent(this, ChooseAddressActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getProvinceEntity(ProvinceBean provinceEntity) {
        this.provinceEntity = provinceEntity;
        // An empty id is stored as 0. A non-numeric id makes Long.parseLong throw. userInfoEntity
        // is already loaded, because chooseAddress opens the picker only then.
        userInfoEntity.setProvinceId(TextUtils.isEmpty(provinceEntity.getProvinceId()) ? 0 : Long.parseLong(provinceEntity.getProvinceId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getProvinceEntity(CityBean cityEntity) {
        this.cityEntity = cityEntity;
        userInfoEntity.setCityId(TextUtils.isEmpty(cityEntity.getCityId()) ? 0 : Long.parseLong(cityEntity.getCityId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getProvinceEntity(MeAreaEntity areaEntity) {
        // The label uses the province and city beans kept by the earlier events, so those events
        // must arrive first. For example, province A, city B and area C show as "A B C".
        userInfoEntity.setAreaId(TextUtils.isEmpty(areaEntity.getAreaId()) ? 0 : Long.parseLong(areaEntity.getAreaId()));
        addressText.setText(provinceEntity.getProvince() + " " + cityEntity.getCity() + " " + areaEntity.getArea());
    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        // The image is uploaded once per selection. After a successful upload, or when no image
        // was picked, the form is submitted directly; so is it while the profile has not loaded,
        // and submitEdit then reloads it.
        if (!TextUtils.isEmpty(avatarPath) && !isUploadSuccess && userInfoEntity != null) {
            showLoadingDialog();
            // The extension is the text after the last dot: "/x/temp_1.jpg" gives "jpg". A path
            // with no dot yields the whole path.
            String[] temp = avatarPath.split("\\.");
            String type = temp[temp.length - 1];
            new UploadManager().uploadFile(avatarPath, type, new UploadManager.UploadCallBack() {
                @Override
                public void onSuccess(String url) {
                    // The URL is written into the entity before submitEdit, so the edit request
                    // carries the new avatar.
                    isUploadSuccess = true;
                    dismissLoadingDialog();
                    userInfoEntity.setAvatar(url);
                    submitEdit();
                }

                @Override
                public void onProgress(long currentSize, long totalSize) {
                }

                @Override
                public void onFailure() {
                    // On failure isUploadSuccess stays false, so the next tap of the complete
                    // button tries the upload again.
                    dismissLoadingDialog();
                    dismissLoadingDialog();
                    showToast("头像上传失败，请重新提交。");
                }
            });
        } else {
            submitEdit();
        }

    }

    private void submitEdit() {
        if (userInfoEntity == null) {
            showToast("获取用户信息失败");
            presenter.userInfoRequest();
            return;
        }
        // The text fields are read only at submit time. Gender, work period, address ids and
        // avatar were already written into the entity by their own handlers.
        userInfoEntity.setNickName(userNameEdit.getText().toString().trim());
        userInfoEntity.setSignature(signatureEdit.getText().toString().trim());
        userInfoEntity.setIntro(introduceEdit.getText().toString().trim());
        userInfoEntity.setBirthday(birthday);
        presenter.editUserInfoRequest(userInfoEntity);
    }


    /**
     * 技能标签GridView的Item点击监听器
     */
    private AdapterView.OnItemClickListener skillItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The checked flag lives on the adapter's item, and notifyDataSetChanged redraws the
            // grid to show it.
            SkillTagEntity skillTagEntity = skillTagAdapter.getItem(position);
            skillTagEntity.setChecked(!skillTagEntity.isChecked());
            skillTagAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 控件设置一个日历的控件
     */
    private void setBrithday() {
        // The flags enable only year, month and day, so no time of day is picked. The same
        // formatted string goes to the label and to birthday.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                brithday_text.setText(getTime(date));
                birthday = getTime(date);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .isCenterLabel(false) //是否显示标签
                .build();
        pvTime.show();
    }

    private String getTime(Date date) {
        // A new formatter is made on each call and uses the default locale. It yields a
        // zero-padded year-month-day, the form the server's birthday values are compared against
        // in onUserInfoSuccess.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
