/*
 * Covers shipping addresses for a signed-in user: AddNewAddressActivity saves a new address,
 * ShippingListAddressActivity lists it and sets or deletes ones, and MallOrderActivity shows the
 * chosen one. The form helper fills the text fields and posts province, city and area beans on the
 * default EventBus, as the area picker would. Checks are made both on the screens and on rows in
 * server.db.
 */
package com.brinevik.xyb.me;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.find.agentcure.AddNewAddressActivity;
import com.brinevik.xyb.ui.find.agentcure.ShippingListAddressActivity;
import com.brinevik.xyb.ui.mall.MallOrderActivity;
import com.brinevik.xyb.ui.me.bean.CityBean;
import com.brinevik.xyb.ui.me.bean.MeAreaEntity;
import com.brinevik.xyb.ui.me.bean.ProvinceBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shipping addresses: the form, the list, and choosing one for the order confirmation. */
public class AddressTest extends StandInTest {

    private static String text(MallOrderActivity order) {
        return ((TextView) order.findViewById(R.id.txt_address)).getText().toString();
    }

    /** The form filled in, the area as ChooseAddressActivity posts it unless area is null. */
    private static AddNewAddressActivity form(String area) {
        // Built and set up before the posts, so the form exists by the time the province, city and
        // area events are sent.
        AddNewAddressActivity form = Robolectric.buildActivity(AddNewAddressActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.ed_name)).setText("周店长");
        ((EditText) form.findViewById(R.id.ed_phone)).setText("13912345678");
        ((EditText) form.findViewById(R.id.ed_address)).setText("解放路1号");
        if (area != null) {
            Gson gson = new Gson();
            // Three separate events, province then city then area, each parsed by Gson from a
            // one-field JSON object.
            EventBus.getDefault().post(gson.fromJson("{\"province\":\"浙江省\"}", ProvinceBean.class));
            EventBus.getDefault().post(gson.fromJson("{\"city\":\"杭州市\"}", CityBean.class));
            EventBus.getDefault().post(gson.fromJson("{\"area\":\"" + area + "\"}", MeAreaEntity.class));
        }
        return form;
    }

    @Test
    public void addressAddedInTheFormIsListedAndChosenForTheOrder() throws Exception {
        // User 5002 starts with no address, so the order shows the fill-in prompt.
        signIn(5002);
        MallOrderActivity order = Robolectric.buildActivity(MallOrderActivity.class, new Intent()
                .putExtra("goods_list_bean", "[{\"num\":1,\"list\":{\"list\":\"\"},\"xybMallGoods\":{\"fullName\":\"x\"}}]")
                .putExtra("goods_list", "[{\"goodsId\":\"103\",\"goodsPropertyIds\":\"0\",\"num\":1}]")).setup().get();
        waitFor(() -> text(order).equals("请填写收货地址"));
        order.findViewById(R.id.txt_address).performClick();
        Intent intent = shadowOf(order).getNextStartedActivity();
        assertEquals(ShippingListAddressActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept so that the list can be paused and resumed after the form closes.
        ActivityController<ShippingListAddressActivity> controller = Robolectric.buildActivity(ShippingListAddressActivity.class, intent).setup();

        AddNewAddressActivity form = form("上城区");
        form.findViewById(R.id.txt_save).performClick();
        // The form finishes after a successful save, and the new row is then checked in server.db.
        waitFor(form::isFinishing);
        JsonObject stored = server.db.find("addresses", "userId", 5002);
        assertEquals("上城区", stored.get("area").getAsString());

        // Pause and resume reload the list, as when returning from the form, so the new address
        // appears.
        ListView list = controller.pause().resume().get().findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // The order shows name, two spaces, phone, a line break, then province, city, area and
        // street joined without spaces.
        waitFor(() -> text(order).equals("周店长  13912345678\n浙江省杭州市上城区解放路1号"));
    }

    @Test
    public void formWithoutAnAreaIsRefused() {
        signIn(5002);
        form(null).findViewById(R.id.txt_save).performClick();
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request, so no row exists for the user.
        assertTrue(server.db.where("addresses", "userId", 5002).isEmpty());
    }

    @Test
    public void defaultAndDeleteChangeTheStandIn() throws Exception {
        signIn(1001);
        // A copy of user 1002's address, re-keyed as 3003 for user 1001 and not default, gives
        // 1001 two addresses.
        JsonObject second = server.db.find("addresses", "userId", 1002).deepCopy();
        second.addProperty("addressId", "3003");
        second.addProperty("userId", 1001);
        second.addProperty("isDefault", 0);
        server.db.table("addresses").add(second);
        ListView list = Robolectric.buildActivity(ShippingListAddressActivity.class).setup().get().findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // getView builds a fresh row for position 1, whose default button still acts on that
        // adapter entry.
        list.getAdapter().getView(1, null, list).findViewById(R.id.txt_default).performClick();
        waitFor(() -> server.db.find("addresses", "addressId", "3001").get("isDefault").getAsInt() == 0);
        // second is the very object added to the table, so this reads the change the server made
        // to its row.
        assertEquals(1, second.get("isDefault").getAsInt());
        View first = list.getAdapter().getView(0, null, list);
        first.findViewById(R.id.txt_delete).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The delete on row 0 removes address 3001 from server.db and the list shrinks to one.
        assertNull(server.db.find("addresses", "addressId", "3001"));
    }
}
