/*
 * Runs a one-to-one chat screen for the user id passed in the intent. It shows the message list,
 * sends text from the input box and uploads photos from the camera or gallery as image messages.
 * Pull-to-refresh asks the presenter for the next page and puts those rows above the current ones.
 * A Handler reloads page 1 every five seconds once any list response or failure has arrived,
 * replacing the list. Sending first builds a local ChatMessageEntity in sentMessageEntity and
 * appends it only when the presenter calls onSendSuccess.
 */
package com.brinevik.xyb.ui.message;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChatMessageEntity;
import com.brinevik.xyb.entity.ChatMessageListEntity;
import com.brinevik.xyb.logic.network.UploadManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.message.adapter.EaseMessageAdapter;
import com.brinevik.xyb.ui.message.contract.ChatContract;
import com.brinevik.xyb.ui.message.presenter.ChatPresenter;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity<ChatPresenter> implements ChatContract.View {
    /**
     * takePicture writes camera shots here, and onActivityResult reads them back under the same
     * fileName.
     */
    public static final String PHOTO_PATH = Environment.getExternalStorageDirectory() + "/xyb/photo/";
    /**
     * zoomPicture saves its scaled copies here before queueing them for upload.
     */
    public static final String ZOOM_PATH = Environment.getExternalStorageDirectory() + "/xyb/photo/zoom/";
    public final String PHOTO_ZOOM_PATH = Environment.getExternalStorageDirectory() + "/xyb/photo/zoom/";
    /**
     * Activity-result request codes. They share the values 100 and 101 with the handler's message
     * codes but travel through a separate channel.
     */
    private final int IMAGE_REQUEST_CODE = 100;
    private final int CAMERA_REQUEST_CODE = 101;
    /**
     * Permission request codes, matched in onRequestPermissionsResult to resume the action the
     * user picked.
     */
    private final int PHOTO_PERMISSION_REQUEST_CODE = 200;
    private final int CAMERA_PERMISSION_REQUEST_CODE = 201;
    private EditText contentEdit;
    private ListView listView;
    private SwipeToLoadLayout swipeToLoadLayout;
    private EaseMessageAdapter adapter;
    /**
     * pageNo starts at 0, so the first refresh-listener call requests page 1; polling later resets
     * it to 1.
     */
    private int pageNo = 0;
    private long userId;
    /**
     * Name of the pending camera file; it has to survive until onActivityResult rebuilds the path
     * from it.
     */
    private String fileName;
    /**
     * The last message built locally, text or image; onSendSuccess appends whichever one was built
     * last.
     */
    private ChatMessageEntity sentMessageEntity;
    /**
     * Main-looper handler. Message 100 uploads the file path in obj; message 101 reloads the first
     * page and is queued again after each load, failed or not, which forms the polling loop.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                String path = (String) msg.obj;
                uploadImage(path);
            } else if (msg.what == 101) {
                // Resetting pageNo makes onMessageListSuccess replace the list instead of
                // prepending. The next pull then asks for page 2 again.
                pageNo = 1;
                presenter.messageListRequest(pageNo, userId);
            }
        }
    };

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Each pull asks for the next page; the first pull moves pageNo from 0 to 1.
            ++pageNo;
            presenter.messageListRequest(pageNo, userId);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        createPresenter(new ChatPresenter(this));
        // contentEdit is used here, so initView must have assigned it before this line.
        contentEdit.requestFocus();
        // -1 is the fallback when there is no user_id extra, and it is passed to the presenter
        // unchanged.
        userId = getIntent().getLongExtra("user_id", -1);
        String userName = getIntent().getStringExtra("user_name");
        titleBar.setTitleContent(userName);
        HttpUtil.ossInfoRequest();
        // Shows the spinner on entry; onMessageListSuccess or onFailure turns it off.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard first, then finishes 300 ms later. super.onBackPressed is not called;
        // finish performs the exit.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored, but super is still called for every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    // The gallery returns a Uri, which ImageUtil turns into a file path for the
                    // upload.
                    String path = ImageUtil.getImageAbsolutePath(this, data.getData());
                    uploadImage(path);
                    break;
                case CAMERA_REQUEST_CODE:
                    // The camera result carries no path here, so it is rebuilt from PHOTO_PATH and
                    // the fileName saved by takePicture.
                    uploadImage(PHOTO_PATH + fileName);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PHOTO_PERMISSION_REQUEST_CODE:
                // The chosen action runs only when every requested permission was granted; a
                // denial leaves nothing to do.
                if (allGranted(grantResults)) {
                    choosePhoto();
                }
                break;
            case CAMERA_PERMISSION_REQUEST_CODE:
                if (allGranted(grantResults)) {
                    takePicture();
                }
                break;
        }
    }

    /**
     * 所有请求的权限是否都已授予
     */
    private boolean allGranted(int[] grantResults) {
        // An empty result array, which Android delivers when the request is interrupted, counts as
        // not granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void initView() {
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) findViewById(R.id.swipe_target);
        // The adapter is there from the start, so a message sent before the first list load shows.
        adapter = new EaseMessageAdapter(this);
        listView.setAdapter(adapter);
        contentEdit = (EditText) findViewById(R.id.content_edit);
        contentEdit.setOnEditorActionListener(editorActionListener);
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    public void bindEvent() {
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // IME_NULL covers the Enter key on a hardware keyboard, and IME_ACTION_SEND the soft
            // keyboard's send button.
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                String content = contentEdit.getText().toString().trim();
                // The entity is built before the request so onSendSuccess can show it at once. It
                // is marked "right" and carries the current user's avatar and an empty picture.
                sentMessageEntity = new ChatMessageEntity();
                sentMessageEntity.setContent(content);
                sentMessageEntity.setAvatar(XYBApplication.getInstance().getAvatar());
                sentMessageEntity.setPic("");
                sentMessageEntity.setAddTimeStr("刚刚");
                sentMessageEntity.setDirect("right");
                presenter.sentMessageRequest(content, "", userId);
                // Returning true tells the editor that the action has been handled.
                return true;
            }
            return false;
        }
    };


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.image_btn:
                showActionSheet();
                break;
        }
    }

    @Override
    public void onSendSuccess() {
        // Clears the input and appends only the locally built entity instead of reloading, then
        // scrolls to it.
        contentEdit.setText("");
        List<ChatMessageEntity> dataList = new ArrayList<>();
        dataList.add(sentMessageEntity);
        adapter.appendList(dataList);
        listView.setSelection(adapter.getCount() - 1);

    }

    @Override
    public void onMessageListSuccess(ChatMessageListEntity entity) {
        swipeToLoadLayout.setRefreshing(false);
        // Schedules the next poll in place of any one pending, so pull-to-refresh loads keep a
        // single polling chain; onDestroy clears it.
        handler.removeMessages(101);
        handler.sendEmptyMessageDelayed(101, 5000);

        // Page 1 replaces the whole list. Higher pages are inserted at index 0, above the rows
        // already shown.
        if (pageNo == 1) {
            adapter.setDataList(entity.getRows());
        } else {
            adapter.appendList(0, entity.getRows());
        }
        // Scrolls to the last item after either kind of load.
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void onFailure(String failureMsg) {
        showToast(failureMsg);
        // A failed request stops the spinner and keeps polling, so the chat recovers from a brief drop.
        swipeToLoadLayout.setRefreshing(false);
        handler.removeMessages(101);
        handler.sendEmptyMessageDelayed(101, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing every message stops the polling loop and drops any queued upload message once
        // the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public void showActionSheet() {
        ActionSheet.ActionSheetListener listener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Index 0 is the first other-button, the camera, and index 1 is the gallery,
                // following the setOtherButtonTitles order. If requestPermission has to ask, the
                // action resumes from onRequestPermissionsResult; otherwise it runs now.
                switch (index) {
                    case 0:
                        String[] permissionArray = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                        if (!requestPermission(permissionArray, CAMERA_PERMISSION_REQUEST_CODE)) {
                            takePicture();
                        }
                        break;
                    case 1:
                        String[] photoPermissionArray = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        if (!requestPermission(photoPermissionArray, PHOTO_PERMISSION_REQUEST_CODE)) {
                            choosePhoto();
                        }
                        break;
                }
            }
        };

        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从手机相册选择")
                .setCancelableOnTouchOutside(true)
                .setListener(listener).show();
    }

    /**
     * 动态请求权限
     *
     * @param permissionArray
     */
    public boolean requestPermission(String[] permissionArray, int requestCode) {
        // Below Android 6.0 permissions are granted at install time, so the method returns false
        // and callers go ahead directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageManager pm = getPackageManager();
            for (String permission : permissionArray) {
                int has = pm.checkPermission(permission, getPackageName());
                if (has != PackageManager.PERMISSION_GRANTED) {//权限尚未获取
                    // On the first missing permission the whole array is requested, and true tells
                    // the caller to wait for the result callback.
                    requestPermissions(permissionArray, requestCode);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 选择本地相册相片
     */
    private void choosePhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        // ACTION_PICK with an image type opens a picker whose result comes back under
        // IMAGE_REQUEST_CODE.
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    /**
     * 拍照
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The current time in milliseconds plus ".jpg" names each shot, and the name is kept
            // in the field for onActivityResult.
            fileName = System.currentTimeMillis() + ".jpg";

            File file = new File(PHOTO_PATH, fileName);
            // Creates the photo directory if needed so the camera app can write into it.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // EXTRA_OUTPUT makes the camera save the full image to this file instead of returning
            // it in the result.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PHOTO_PATH, fileName)));
        }
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    public void uploadImage(String path) {
        showLoadingDialog();
        // The text after the last dot becomes the file type, so "/x/a.b.jpg" gives "jpg"; a path
        // without a dot yields the whole path.
        String[] strings = path.split("\\.");
        String fileType = strings[strings.length - 1];
        UploadManager uploadManager = new UploadManager();
        uploadManager.uploadFile(path, fileType, new UploadManager.UploadCallBack() {
            @Override
            public void onProgress(long currentSize, long totalSize) {

            }

            @Override
            public void onSuccess(String uploadedPath) {
                dismissLoadingDialog();
                sentMessageEntity = new ChatMessageEntity();
                sentMessageEntity.setContent("");
                sentMessageEntity.setAvatar(XYBApplication.getInstance().getAvatar());
                sentMessageEntity.setPic(uploadedPath);
                sentMessageEntity.setAddTimeStr("刚刚");
                sentMessageEntity.setDirect("right");
                presenter.sentMessageRequest("", uploadedPath, userId);
            }

            @Override
            public void onFailure() {
                // On failure the dialog closes and nothing is sent or shown.
                dismissLoadingDialog();
            }
        });

    }


    private void zoomPicture(final String path) {
        showLoadingDialog();
        // Scaling and saving run off the main thread. The saved path returns through message 100
        // so that the upload starts on the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap zoomBitmap = ImageUtil.zoomImgByPath(path);
                String fileName = System.currentTimeMillis() + ".jpg";
                ImageUtil.saveFile(zoomBitmap, ZOOM_PATH, fileName);
                Message message = new Message();
                message.what = 100;
                message.obj = ZOOM_PATH + fileName;
                handler.sendMessage(message);
            }
        }).start();
    }


}
