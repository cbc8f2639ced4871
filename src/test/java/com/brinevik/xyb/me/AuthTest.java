package com.brinevik.xyb.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.me.AuthActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Personal authentication: the required name, and a full submission with an identity photo uploaded to the stand-in's OSS. */
public class AuthTest extends StandInTest {

    @Test
    public void emptyNameIsRefused() {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        activity.findViewById(R.id.auth_btn).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void authWithPhotoReachesTheStandIn() throws Exception {
        signIn(1003);
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.name_edit)).setText("王洁");
        ((EditText) activity.findViewById(R.id.store_edit)).setText("洁净洗衣店");
        ((EditText) activity.findViewById(R.id.intro_edit)).setText("干洗十年");
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "id.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        activity.findViewById(R.id.upload_identity_uo_item_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) sheet.getChildAt(0)).getChildAt(1).performClick(); // 从手机相册选择
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));

        // no OSS info yet: the first try fails and fetches it, the second uploads
        activity.findViewById(R.id.auth_btn).performClick();
        assertEquals("图片上传失败请重新上传", ShadowToast.getTextOfLatestToast());
        waitFor(() -> XYBApplication.getInstance().getOssInfo() != null);
        activity.findViewById(R.id.auth_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(activity::isFinishing);

        JsonObject auth = server.db.find("auths", "userId", 1003);
        assertEquals("王洁", auth.get("realName").getAsString());
        assertEquals("https://media.example/" + server.db.table("ossObjects").get(0).get("key").getAsString(),
                auth.get("images").getAsString());
    }
}
