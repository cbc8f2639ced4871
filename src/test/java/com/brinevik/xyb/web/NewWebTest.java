package com.brinevik.xyb.web;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.common.photochoose.photoview.PhotoPreviewActivity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.me.MyMemberCentreActivity;
import com.brinevik.xyb.view.textview.X5WebView1;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 screen: its target from a sticky HttpDialogBean or a code, and the picture preview and privileges it opens. */
public class NewWebTest extends StandInTest {

    /**
     * Kept so closeScreen can destroy the activity; it stays null when a test fails before
     * building it.
     */
    private ActivityController<NewWebActivity> controller;

    @After
    public void closeScreen() {
        if (controller != null) controller.destroy();
        // Sticky events stay on the default bus across tests, so without this a later screen would
        // receive an earlier test's bean.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private WebView systemView() {
        // The cast requires getView to give a system WebView, whose Robolectric shadow reports the
        // loaded URL and the client.
        return (WebView) ((X5WebView1) controller.get().findViewById(R.id.web_view)).getView();
    }

    @Test
    public void stickyBeanLoadsItsPageWithTheUsersToken() {
        // The saved login supplies the userId, randomKey and token that the page URL must carry.
        XYBApplication.getInstance().saveLoginInfo(new Gson().fromJson(
                "{\"userId\":5001,\"auth\":{\"randomKey\":\"rk\",\"token\":\"tk-5001\"}}", LoginResultEntity.class));
        HttpDialogBean bean = new HttpDialogBean();
        bean.setTitle("领券中心");
        bean.setJumpTo("http://www.app-site.example/web/coupon/index.html");
        EventBus.getDefault().postSticky(bean);
        controller = Robolectric.buildActivity(NewWebActivity.class).setup();
        // The expected URL shows the query the screen appends: userId, randomkey in lower case,
        // token and isapp=1.
        assertEquals("http://www.app-site.example/web/coupon/index.html?userId=5001&randomkey=rk&token=tk-5001&isapp=1",
                shadowOf(systemView()).getLastLoadedUrl());
        assertEquals("领券中心", ((TextView) controller.get().findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void onlyBackTakesAnEntryOfTypeTo1ToTheMainScreen() {
        HttpDialogBean bean = new HttpDialogBean();
        bean.setJumpTo("http://www.app-site.example/web/coupon/index.html");
        bean.setType_to(1);
        EventBus.getDefault().postSticky(bean);
        controller = Robolectric.buildActivity(NewWebActivity.class).setup();
        NewWebActivity web = controller.get();
        // Volume up must start nothing; only back leads to MainActivity for a bean with type_to 1.
        web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(shadowOf(web).getNextStartedActivity());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeLoadsThePageTheStandInNames() throws Exception {
        controller = Robolectric.buildActivity(NewWebActivity.class, new Intent().putExtra(NewWebActivity.H5_CODE, "study")).setup();
        // The code path resolves the page asynchronously, so the test waits for a first loaded
        // URL.
        waitFor(() -> shadowOf(systemView()).getLastLoadedUrl() != null);
        // Only the prefix is checked, so the rest of the query may vary.
        assertTrue(shadowOf(systemView()).getLastLoadedUrl().startsWith("http://www.app-site.example/web/study/index.html?userId=999&"));
    }

    @Test
    public void pagePicturesOpenThePreviewAtTheirPosition() {
        controller = Robolectric.buildActivity(NewWebActivity.class).setup();
        String a = server.url() + "a.png", b = server.url() + "b.png", c = server.url() + "c.png";
        // A picsxyt: URL lists the picture URLs separated by commas and ends with xyt: and the
        // index of the tapped one; here that is index 1, b.png, of three.
        shadowOf(systemView()).getWebViewClient().shouldOverrideUrlLoading(systemView(), "picsxyt:" + a + "," + b + "," + c + "xyt:1");
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();

        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.view_pager)).getCurrentItem());
        // Index 1 is shown as 2/3, counting from one over the three pictures.
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void memberLinkOpensThePrivilegesOfTheUser() throws Exception {
        // The user record gives mallVipLevel 2, and signIn then makes 5001 the current user.
        server.db.table("users").add(new Gson().fromJson("{\"userId\":5001,\"mallVipLevel\":2}", JsonObject.class));
        signIn(5001);
        controller = Robolectric.buildActivity(NewWebActivity.class).setup();
        // member:1 is caught by the client and starts the member centre instead of loading a page.
        shadowOf(systemView()).getWebViewClient().shouldOverrideUrlLoading(systemView(), "member:1");
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();

        RecyclerView list = Robolectric.buildActivity(MyMemberCentreActivity.class, intent).setup().get().findViewById(R.id.recycle);
        // The privileges load asynchronously, so both rows must exist and the first grid must be
        // filled before anything is counted.
        waitFor(() -> list.getChildCount() == 2 && ((GridView) list.getChildAt(0).findViewById(R.id.grid_view)).getCount() > 0);
        // Row 0 must list the privileges already gained with two entries, and row 1 must list two
        // more.
        assertEquals("已获得特权", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(2, ((GridView) list.getChildAt(0).findViewById(R.id.grid_view)).getCount());
        assertEquals(2, ((GridView) list.getChildAt(1).findViewById(R.id.grid_view)).getCount());
    }
}
