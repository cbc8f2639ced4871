/*
 * Tests AuthActivity: the required-name check, the gallery opening once storage permission is
 * granted, a submit with a cancelled camera shot, and a full submit with two photos. choose writes
 * a small file to the public pictures folder, opens the gallery through the slot's sheet and hands
 * back its path as the selector's result. After a submit, the saved auth row and the ossObjects
 * table in server.db show what was uploaded and which image URLs were stored.
 */
package com.brinevik.xyb.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.me.AuthActivity;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal authentication: the required name, and a full submission with two identity photos uploaded to the stand-in's OSS. */
public class AuthTest extends StandInTest {

    @Test
    public void emptyNameIsRefused() {
        // No sign-in is needed, because the empty name is refused before any request.
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        activity.findViewById(R.id.auth_btn).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
    }

    /** Picks the photo for a slot from the gallery, through the slot's action sheet. */
    private static void choose(AuthActivity activity, int slot, String name) throws Exception {
        // The file must exist on disk, since its path is what the selector result returns; three
        // bytes are enough.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        sheet(activity, slot, 1); // 从手机相册选择
        // The result carries the photo path in a one-item select_result list and is answered to
        // the started intent.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
    }

    @Test
    public void galleryOpensOnceStorageIsGrantedInThePrompt() {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        activity.findViewById(R.id.upload_identity_uo_item_img).performClick();
        // the answer of the prompt that the gallery button asks for
        activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // After request code 200 comes back with both grants, the next started activity must be
        // the image selector.
        assertEquals(ImageSelectorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledCameraLeavesTheSlotEmptyAndTheSubmitGoesThrough() throws Exception {
        // The camera option runs with external storage mounted and a MediaStore provider
        // registered.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(UserInfoTest.MediaScan.class, MediaStore.AUTHORITY);
        signIn(1003);
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.name_edit)).setText("王洁");
        ((EditText) activity.findViewById(R.id.store_edit)).setText("洁净洗衣店");
        ((EditText) activity.findViewById(R.id.intro_edit)).setText("干洗十年");
        // Option 0 of the sheet starts the camera; a cancelled result must leave the slot's delete
        // icon hidden.
        sheet(activity, R.id.take_identity_item_img, 0);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, activity.findViewById(R.id.take_identity_item_delimg).getVisibility());
        activity.findViewById(R.id.auth_btn).performClick();
        waitFor(activity::isFinishing);
        assertEquals("认证信息已提交", ShadowToast.getTextOfLatestToast());
        // Nothing was chosen, so the submit went through without any upload.
        assertTrue(server.db.table("ossObjects").isEmpty());
    }

    @Test
    public void firstSubmitUploadsBothPhotos() throws Exception {
        signIn(1003);
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.name_edit)).setText("王洁");
        ((EditText) activity.findViewById(R.id.store_edit)).setText("洁净洗衣店");
        ((EditText) activity.findViewById(R.id.intro_edit)).setText("干洗十年");
        choose(activity, R.id.upload_identity_uo_item_img, "id_front.jpg");
        choose(activity, R.id.upload_identity_down_item_img, "id_back.jpg");
        waitFor(() -> XYBApplication.getInstance().getOssInfo() != null); // fetched when the screen opened

        activity.findViewById(R.id.auth_btn).performClick();
        // The submit shows a dialog with a confirm button, which is polled for and then tapped.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(activity::isFinishing);

        JsonObject auth = server.db.find("auths", "userId", 1003);
        assertEquals("王洁", auth.get("realName").getAsString());
        List<String> stored = new ArrayList<>(); // the two uploads, in either order
        // Each stored key is joined to the media URL prefix and sorted, since the two uploads may
        // finish in either order.
        for (JsonObject object : server.db.table("ossObjects")) stored.add("https://media.example/" + object.get("key").getAsString());
        List<String> images = new ArrayList<>(Arrays.asList(auth.get("images").getAsString().split(",")));
        Collections.sort(stored);
        Collections.sort(images);
        assertEquals(2, stored.size());
        assertEquals(stored, images);
    }
}
