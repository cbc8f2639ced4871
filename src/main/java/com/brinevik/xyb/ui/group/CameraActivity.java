/*
 * Offers a choice of photo or video, launches the system camera with a fresh local file as its
 * output, and returns that file's path to the caller. The chosen path is kept in a field between
 * onClick and onActivityResult. The request code used to launch the camera is reused as the result
 * code on success.
 */
package com.brinevik.xyb.ui.group;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.cjt2325.cameralibrary.util.FileUtil;

import java.io.File;

/**
 * 拍照或拍视频：交给系统相机（ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE），由它写进本地文件。
 * 拍好后以 resultCode 1000 + image_path 或 1001 + video_path 返回，没拍成返回 1002
 */
public class CameraActivity extends BaseActivity {

    private static final int IMAGE_RESULT_CODE = 1000;
    private static final int VIDEO_RESULT_CODE = 1001;
    private static final int ERROR_RESULT_CODE = 1002;

    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
    }

    @Override
    public void initView() {
        findViewById(R.id.photo_text).setOnClickListener(this);
        findViewById(R.id.video_text).setOnClickListener(this);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
        boolean photo = v.getId() == R.id.photo_text;
        // A new path is made on every click. For video, every ".jpg" in the path is replaced by
        // ".mp4"; for example, a path ending abc.jpg becomes abc.mp4.
        path = FileUtil.getNewFile();
        if (!photo) {
            path = path.replace(".jpg", ".mp4");
        }
        Intent intent = new Intent(photo ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        // 请求码即成功时返回的 resultCode
        startActivityForResult(intent, photo ? IMAGE_RESULT_CODE : VIDEO_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is 1000 or 1001 as set in onClick, so it picks both the result code and the
        // extra's key. The path field still holds the file chosen at click time.
        if (resultCode == RESULT_OK) {
            setResult(requestCode, new Intent().putExtra(requestCode == IMAGE_RESULT_CODE ? "image_path" : "video_path", path));
        } else {
            setResult(ERROR_RESULT_CODE);
        }
        finish();
    }
}
