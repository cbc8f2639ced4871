/*
 * Settings screen that shows the masked phone number, notification status, image cache size and
 * version state, and handles the clicks for each setting. onCreate registers with EventBus, which
 * onDestroy undoes, and then asks the presenter for the settings info. It also shows the stored
 * phone, starts a thread to measure the cache and requests the latest version. Background threads
 * report back through handler: message 100 carries a formatted size and 101 signals that the cache
 * was cleared. updateInfoEntity and settingInfoEntity stay null until their requests succeed, and
 * the version click and web-link clicks read them.
 */
package com.brinevik.xyb.ui.me;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.SettingInfoEntity;
import com.brinevik.xyb.entity.UpdateInfoEntity;
import com.brinevik.xyb.logic.network.HttpRequestManager;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.login.UpdatePhoneActivity;
import com.brinevik.xyb.ui.me.contract.SettingContract;
import com.brinevik.xyb.ui.me.presenter.SettingPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SharedPreferenceUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置界面
 */

public class SettingActivity extends BaseActivity<SettingPresenter> implements View.OnClickListener, SettingContract.View {
    private RelativeLayout clear_cache_layout;
    /**
     * messagePushImg is a TextView: its status text is set in onResume and compared in onClick.
     */
    private TextView messagePushImg, txt_protocol, txt_privacy;
    private TextView cacheSizeText;
    private ImageView message_push_img;
    private TextView txt_update; //最新版本
    private TextView txt_open_notice; //如何开启通知
    private Button logout_btn;  //退出按钮
    private TextView phone_text;
    /**
     * Holds the last masked number; an invalid new value leaves the previous one, or null at
     * first, on screen.
     */
    private String phoneNum;
    private RelativeLayout phone_layout;
    private SettingInfoEntity settingInfoEntity;
    private RelativeLayout re_update;
    /**
     * Filled by the getLatest callback; updateVision treats null as "version info not loaded yet".
     */
    private UpdateInfoEntity updateInfoEntity;
    private final int PHOTO_PERMISSION_REQUEST_CODE = 200;
    public static boolean isLodeApk = true;
    /**
     * Points at the "picasso-cache" folder in the app cache dir; clearCache deletes it.
     */
    private File cacheFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        createPresenter(new SettingPresenter(this));
        EventBus.getDefault().register(this);
        // cacheFile must be set before the deletion thread in clearCache reads it.
        cacheFile = new File(XYBApplication.getInstance().getCacheDir(), "picasso-cache");
        presenter.settingInfoRequest();
        setPhone(SharedPreferenceUtils.getString("phone", this));
        getCache();
        getLatest();
    }

    /**
     * Only 11-character values are masked: "13812345678" becomes "138" + "****" + "5678".
     */
    private void setPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            phoneNum = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        }
        phone_text.setText(phoneNum);
    }

    /**
     * Runs on every return to the screen, so coming back from the system settings page updates the
     * status.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.isNotificationEnabled()) {
            messagePushImg.setText("已开启");
            txt_open_notice.setVisibility(View.GONE);
        } else {
            // This exact string is compared in onClick, so both places must change together.
            messagePushImg.setText("已关闭-去开启");
            txt_open_notice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        messagePushImg = findViewById(R.id.msg_push_img);
        cacheSizeText = findViewById(R.id.cache_size_text);
        message_push_img = findViewById(R.id.message_push_img);
        txt_open_notice = findViewById(R.id.txt_open_notice);
        re_update = findViewById(R.id.re_update);
        clear_cache_layout = findViewById(R.id.clear_cache_layout);
        txt_update = findViewById(R.id.txt_update);
        logout_btn = findViewById(R.id.logout_btn);
        phone_text = findViewById(R.id.phone_text);
        phone_layout = (RelativeLayout) findViewById(R.id.phone_layout);
        txt_protocol = (TextView) findViewById(R.id.txt_protocol);
        txt_privacy = (TextView) findViewById(R.id.txt_privacy);
        // setFlags replaces all of the paint's flags with just the underline flag.
        txt_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txt_privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void bindEvent() {
        re_update.setOnClickListener(this);
        messagePushImg.setOnClickListener(this);
        clear_cache_layout.setOnClickListener(this);
        logout_btn.setOnClickListener(this);
        phone_layout.setOnClickListener(this);
        txt_protocol.setOnClickListener(this);
        txt_privacy.setOnClickListener(this);
    }

    /**
     * EventBus delivers any posted String event here on the main thread; the value is saved to
     * shared preferences and then shown masked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(String phoneNum) {
        showToast("修改成功");
        SharedPreferenceUtils.putString("phone", phoneNum, this);
        setPhone(phoneNum);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_layout:
                startActivity(new Intent(this, UpdatePhoneActivity.class));//更换手机号
                break;
            case R.id.msg_push_img:
                // The hint dialog only opens while the label shows the "off" text.
                if ("已关闭-去开启".equals(messagePushImg.getText().toString().trim())) {
                    showAlertDialogTishi();
                }
                break;
            case R.id.clear_cache_layout:
                clearCache();
                break;
            case R.id.re_update:
                updateVision();
                break;
            case R.id.logout_btn:
                // The login user id is turned into an int through its string form and passed to
                // JPush as the sequence number; an id outside the int range makes parseInt throw
                // before logout runs.
                JPushInterface.deleteAlias(XYBApplication.getInstance(), Integer.parseInt(String.valueOf(XYBApplication.getInstance().getLoginUserId())));
                // Login and shop info are cleared before logout() is called.
                XYBApplication.getInstance().saveLoginInfo(null);
                XYBApplication.getInstance().setShopInfoEntity(null);
                logout();
                break;
            case R.id.agreement_layout:
                // settingInfoEntity is null until onSettingInfoSuccess has run.
                AppUtils.toWebViewActivity(this, getString(R.string.agreement), settingInfoEntity.getUserAgreementUrl());
                break;
            case R.id.about_layout:
                AppUtils.toWebViewActivity(this, getString(R.string.about_us), settingInfoEntity.getAboutUsUrl());
                break;
            case R.id.txt_protocol: //用户协议
                AppUtils.toWebViewActivity(this, "用戶协议", "http://www.app-site.example/web/agreement/agreement.html");
                break;
            case R.id.txt_privacy: //隐私条款
                AppUtils.toWebViewActivity(this, "隐私条款", "http://www.app-site.example/web/agreement/agreement.html");
                break;
            default:
                break;
        }
    }

    @Override
    public void onSettingInfoSuccess(SettingInfoEntity settingInfoEntity) {
        this.settingInfoEntity = settingInfoEntity;
        messagePushImg.setSelected(this.settingInfoEntity.isMsgPushFlag());
    }

    @Override
    public void onClearCacheSuccess() {
    }

    @Override
    public void onLogoutSuccess() {
    }

    @Override
    public void onEditSuccess() {
        // The cached flag is inverted instead of read back, so this relies on the edit having
        // toggled the push setting on the server.
        settingInfoEntity.setMsgPushFlag(!settingInfoEntity.isMsgPushFlag());
        messagePushImg.setSelected(settingInfoEntity.isMsgPushFlag());
    }

    @Override
    public void onFailure(String errorInfo) {
        showToast(errorInfo);
    }

    /**
     * Created during activity construction, so it is bound to the main looper and can update views
     * for the worker threads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                String size = (String) msg.obj;
                cacheSizeText.setText(size);
            } else if (msg.what == 101) {
                cacheSizeText.setText("OKB");
            }
        }
    };

    /**
     * 获取缓存
     */
    private void getCache() {
        // Walking the folders is disk I/O, so it runs on a separate thread and posts the formatted
        // result as message 100.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long cache1 = getFolderSize(cacheFile);
                File diskCacheRoot = new File(getCacheDir() + "/image_manager_disk_cache");
                long cacche2 = getFolderSize(diskCacheRoot);
                // The label is formatted from cacche2, the size of the image_manager_disk_cache
                // folder.
                String size = getFormatSize(cacche2);
                Message msg = new Message();
                msg.what = 100;
                msg.obj = size;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Called from the main thread, clearCacheDiskSelf starts its own thread, which runs
        // alongside the deletion thread below; message 101 is sent only after both folder
        // deletions have returned.
        clearCacheDiskSelf();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 1. 清除Picasso缓存
                deleteDir(cacheFile);
                // 2. 清除GLide 缓存
                cleanCatchDisk();
                // 3. 通知界面更新缓存大小
                handler.sendEmptyMessage(101);
            }
        }).start();
    }

    /**
     * 删除缓存的文件
     */
    public boolean cleanCatchDisk() {
        // Deletes the contents of the image disk cache folder and then the folder itself.
        return deleteFolderFile(XYBApplication.getInstance().getCacheDir() + "/image_manager_disk_cache", true);
    }

    /**
     * 删除文件夹和文件夹里面的文件
     */
    private boolean deleteFolderFile(String filePath, boolean deleteThisPath) {
        // Works depth-first: each child is deleted through recursion, then a directory is removed
        // only if it is now empty. The delete() results are ignored, so true only means no
        // exception was thrown; if listFiles returns null, the loop throws and the method returns
        // false.
        try {
            File file = new File(filePath);
            if (file.isDirectory()) {// 处理目录
                File files[] = file.listFiles();
                for (File file1 : files) {
                    deleteFolderFile(file1.getAbsolutePath(), true);
                }
            }

            if (deleteThisPath) {
                if (file.isDirectory()) {// 如果是空目录，删除目录
                    if (file.listFiles().length == 0) {
                        file.delete();
                    }
                } else {// 如果是文件，删除
                    file.delete();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 清除GLide 缓存
     */
    public boolean clearCacheDiskSelf() {
        // Glide's clearDiskCache must not run on the main thread, so on the main looper it goes to
        // a new thread; in that case true means the clear was started, not that it has finished.
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(XYBApplication.getInstance()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(XYBApplication.getInstance()).clearDiskCache();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 取得文件夹大小
     */
    private long getFolderSize(File file) {
        // Sums file lengths, recursing into subfolders; if listFiles returns null, for example for
        // a missing folder, the exception is caught and the sum so far (0) is returned.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 until the value drops below 1 and rounds half-up to 2 places: 1,572,864
     * bytes gives 1536 KB, which gives 1.5 MB and "1.50MB". Anything under 1024 bytes gives "0KB".
     */
    private String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString keeps the decimal digits as printed before rounding.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraByte = gigaByte / 1024;
        if (teraByte < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraByte);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * Depth-first deletion that stops and returns false at the first child that can't be deleted;
     * the directory itself is deleted last, once it is empty.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            //递归删除目录中的子目录下
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }

    /**
     * setCancelable(false) stops the back key from dismissing the dialog.
     */
    private void showAlertDialogTishi() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.dialog_tishi, null);
        dialog.setView(layout);
        dialog.show();
        // The content view is replaced after show(), so the findViewById calls below search the
        // dialog_tishi layout set here.
        dialog.getWindow().setContentView(R.layout.dialog_tishi);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView completeText = (TextView) dialog.findViewById(R.id.complete_txt);
        TextView titleText = (TextView) dialog.findViewById(R.id.title);
        completeText.setText(R.string.toSeeting);
        titleText.setText(R.string.toSeeting_notice);
        completeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSetting();
                dialog.dismiss();
            }
        });
    }

    /**
     * 跳转到本应用的系统详情设置页
     */
    private void toSetting() {
        // From API 9, the app's details page is opened by package URI; on API 8 and below, the
        // settings component is named explicitly and the package goes in an extra.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            localIntent.setData(uri);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    /**
     * 用于动态申请读写权限(通用)
     *
     * @param permissions 要申请的权限
     * @param requestCode 申请权限的请求码
     * @return true->缺少权限，已发起申请；false->无需申请
     */
    public boolean requestPermission(String[] permissions, int requestCode) {
        // Below API 23, permissions are granted at install time, so nothing is requested.
        // Otherwise the whole array is requested as soon as one permission is missing, and the
        // answer comes back with requestCode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        PackageManager pm = getPackageManager();
        for (String permission : permissions) {
            if (pm.checkPermission(permission, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, requestCode);
                return true;
            }
        }
        return false;
    }

    /**
     * 获取最新的版本
     */
    public void getLatest() {
        // Sends an empty JSON body; the label is updated only when both the entity and its
        // version_info are present.
        HttpRequestManager.getInstance().sendRequest("xyb/xybVer/getLatest", new JsonObject(), UpdateInfoEntity.class, new HttpResponseCallBack<UpdateInfoEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(UpdateInfoEntity updateInfoEntity) {
                SettingActivity.this.updateInfoEntity = updateInfoEntity;
                if (SettingActivity.this.updateInfoEntity != null && SettingActivity.this.updateInfoEntity.getVersion_info() != null) {
                    // A compareVersion result of 1 is taken to mean the server's Android version
                    // is newer than the installed one.
                    if (AppUtils.compareVersion(SettingActivity.this.updateInfoEntity.getVersion_info().getCodeAndroid(),
                            AppUtils.getAppVersion(SettingActivity.this)) == 1) {
                        txt_update.setText(AppUtils.getAppVersion(SettingActivity.this) + "(立即更新到新版" + SettingActivity.this.updateInfoEntity.getVersion_info().getCodeAndroid() + ")");
                    } else {
                        txt_update.setText(AppUtils.getAppVersion(SettingActivity.this) + "(暂无最新版)");
                    }
                }
            }

            @Override
            public void onRequestFailed(String errorCode, String errorInfo) {
                // The toast shows the error code, not errorInfo.
                showToast(errorCode);
            }
        });
    }

    /**
     * 检查并更新到最新版本
     */
    private void updateVision() {
        // If version_info is null, nothing happens and no message is shown.
        if (updateInfoEntity == null) {
            showToast("没有获取到版本信息");
            return;
        }
        if (updateInfoEntity.getVersion_info() != null) {
            if (AppUtils.compareVersion(updateInfoEntity.getVersion_info().getCodeAndroid(), AppUtils.getAppVersion(this)) == 1) {
                //去应用市场下载最新版本的应用
                LodingApp();
            } else {
                showToast("已经是最新版本了！");
            }
        }
    }


    private void LodingApp() {
        // If the named store app is installed, its details page for this app opens; otherwise a
        // web download page opens in a browser.
        if (isAvilible(this, "com.tencent.android.qqdownloader")) {
            launchAppDetail("com.brinevik.xyb", "com.tencent.android.qqdownloader");
        } else {
            Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.brinevik.xyb");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    }

    /**
     * 判断是否安装了指定包名的应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从packageInfos中将包名逐一取出，放入packageNames中
        if (packageInfos != null) {
            // Collects the names of all installed packages (flags 0) and then checks whether the
            // list contains packageName.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }


    /**
     * 应用市场下载
     *
     * @param pkg 要下载的应用包名
     * @param uri 应用市场包名
     */
    public void launchAppDetail(String pkg, String uri) {
        // An empty pkg returns without doing anything. A non-empty uri limits the market intent to
        // that store package, and any exception thrown while starting it is caught and printed.
        try {
            if (TextUtils.isEmpty(pkg))
                return;
            Uri uris = Uri.parse("market://details?id=" + pkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uris);
            if (!TextUtils.isEmpty(uri))
                intent.setPackage(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending size messages are dropped so that a late worker result cannot touch views after
        // destroy; the unregister matches the register in onCreate.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
