package com.brinevik.xyb.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.cjt2325.cameralibrary.util.FileUtil;

/**
 * 拍照：调用系统相机，照片存为文件后返回 image_path(结果码 1000)，失败返回 1002
 */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? FileUtil.saveBitmap((Bitmap) data.getExtras().get("data")) : null;
        setResult(path == null ? 1002 : 1000, new Intent().putExtra("image_path", path));
        finish();
    }
}
