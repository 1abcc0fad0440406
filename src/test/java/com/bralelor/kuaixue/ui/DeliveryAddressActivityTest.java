/*
 * Tests the delivery-address screens against the stub server's addresses table. Helpers read a
 * user's stored rows, fetch the listed addresses through the API as Gson beans, and add rows
 * through the same API. The tests add an address through the region picker, make one address the
 * default and delete another, save a default unchanged, and pick an address for an order, checking
 * both the store and the screens' results.
 */
package com.bralelor.kuaixue.ui;

import static com.bralelor.kuaixue.ui.ShopCarActivityTest.api;
import static com.bralelor.kuaixue.ui.ShopCarActivityTest.next;
import static com.bralelor.kuaixue.ui.ShopCarActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.bean.DeliverAddressBean;
import com.google.gson.Gson;
import com.lljjcoder.style.citythreelist.CityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import stubserver.Store;

/** Delivery addresses: add, edit, make default, delete, pick for an order. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressActivityTest {

    private static List<JSONObject> addresses(Store.User user) {
        // The user's rows in the order the table keeps them, which the joined assertions below
        // depend on.
        return TestSupport.store().table("addresses").stream().filter(a -> a.getIntValue("uid") == user.id).collect(Collectors.toList());
    }

    private static DeliverAddressBean.DataBean listed(int index) {
        // Parses the address-list response into DeliverAddressBean with Gson and returns one
        // entry, which the edit screens take as their data extra.
        return new Gson().fromJson(api(ApiService::userAddressList).toString(), DeliverAddressBean.class).getData().get(index);
    }

    private static void add(String name, String isDefault) {
        // An empty id makes this an add; isDefault is the string 1 or 0, and each street is the
        // name followed by 路.
        api(ApiService::userAddressAdd, "id", "", "name", name, "mobile", "13800000000", "province", "北京市", "city", "北京市", "area", "东城区", "address", name + "路", "default", isDefault);
    }

    @Test
    public void addedAddressShowsInTheListAsTheDefault() {
        Store.User user = TestSupport.login();
        DeliveryAddressActivity list = start(DeliveryAddressActivity.class, new Intent());
        list.findViewById(R.id.add_address_ll).performClick();
        Intent addIntent = next(list, AddAddressActivity.class);
        AddAddressActivity add = start(AddAddressActivity.class, addIntent);
        add.findViewById(R.id.save_btn).performClick();
        // Saving with empty fields shows the incomplete-address toast and saves nothing.
        assertEquals("请填写完整的地址信息", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.name_et)).setText("王五");
        ((EditText) add.findViewById(R.id.phone_et)).setText("13700000000");
        ((EditText) add.findViewById(R.id.detail_et)).setText("三号路");
        add.findViewById(R.id.select_address_tv).performClick();
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        // The region picker's reply is faked as a result carrying one CityBean each for province,
        // city and area.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("province", new CityBean("浙江省"))
                .putExtra("city", new CityBean("杭州市")).putExtra("area", new CityBean("西湖区")));
        add.findViewById(R.id.default_icon_iv).performClick();
        add.findViewById(R.id.save_btn).performClick();
        TestSupport.waitFor(add::isFinishing);
        JSONObject saved = addresses(user).get(0);
        // The stored parts joined give 浙江省 + 杭州市 + 西湖区 + 三号路, so both the picked region and the
        // typed street were saved.
        assertEquals("浙江省杭州市西湖区三号路", saved.getString("province") + saved.getString("city") + saved.getString("area") + saved.getString("address"));
        assertEquals(1, saved.getIntValue("default"));

        // Handing the add screen's result back to the list makes it reload, after which it shows
        // the one saved row.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        RecyclerView rows = list.findViewById(R.id.recycleView);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void editingMakesAnotherAddressTheDefaultAndDeleting() {
        Store.User user = TestSupport.login();
        add("一号", "1");
        add("二号", "0");
        // Index 1 of the listed addresses is made the default; the check below expects the second
        // stored row, 二号, to end up as 1.
        EditAddressActivity edit = start(EditAddressActivity.class, new Intent().putExtra("data", listed(1)));
        edit.findViewById(R.id.default_iv).performClick();
        edit.findViewById(R.id.save_btn).performClick();
        TestSupport.waitFor(edit::isFinishing);
        // Only one default remains: the first row drops to 0 when the second becomes 1, giving
        // 0,1.
        assertEquals("0,1", addresses(user).stream().map(a -> a.getString("default")).collect(Collectors.joining(",")));

        EditAddressActivity delete = start(EditAddressActivity.class, new Intent().putExtra("data", listed(0)));
        delete.findViewById(R.id.rightText).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(delete::isFinishing);
        // Only 二号路 remains, so the entry at index 0 that was deleted was 一号.
        assertEquals("二号路", addresses(user).stream().map(a -> a.getString("address")).collect(Collectors.joining(",")));
    }

    @Test
    public void savingTheDefaultAddressUnchangedKeepsItsStreetAndItStaysTheDefault() {
        Store.User user = TestSupport.login();
        add("一号", "1");
        AddAddressActivity add = start(AddAddressActivity.class, new Intent().putExtra("data", listed(0)));
        add.findViewById(R.id.save_btn).performClick();
        TestSupport.waitFor(add::isFinishing);
        // Saving the form exactly as it loaded must not clear the street or the default flag.
        assertEquals("一号路", addresses(user).get(0).getString("address"));
        assertEquals(1, addresses(user).get(0).getIntValue("default"));
    }

    @Test
    public void pickingAnAddressForAnOrderHandsItBack() {
        TestSupport.login();
        add("一号", "0");
        // With buyChoseAddress set, clicking a row finishes the list with RESULT_OK and the chosen
        // bean as the data extra.
        DeliveryAddressActivity list = start(DeliveryAddressActivity.class, new Intent().putExtra("buyChoseAddress", true));
        RecyclerView rows = list.findViewById(R.id.recycleView);
        // Waits on laid-out child views rather than the adapter count, so a row exists to click.
        TestSupport.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        DeliverAddressBean.DataBean picked = (DeliverAddressBean.DataBean) shadowOf(list).getResultIntent().getSerializableExtra("data");
        assertEquals("一号路", picked.getAddress());
        // The address was added with default 0, and the bean handed back keeps that value.
        assertFalse(picked.getDefaultX() == 1);
    }
}
