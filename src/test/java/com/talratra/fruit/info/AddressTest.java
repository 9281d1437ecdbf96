/*
 * Checks the delivery-address screens against the server's own list. Each test logs in a fresh
 * phone, seeds addresses with addAddress, and reaches the list from the fourth tab of the main
 * screen. The address list is read back through v1/getAddressList rather than the UI, so each
 * assertion checks what was actually saved. The tests cover how rows are shown and which row is
 * marked default, deleting a row by swiping it, and adding an address. Adding goes through field
 * validation, the city picker and the street suggestion popup. The last test edits the default
 * address and checks that it stays default.
 */
package com.talratra.fruit.info;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talratra.fruit.AppTest;
import com.talratra.fruit.R;
import com.talratra.fruit.info.activity.AddressManagementActivity;
import com.talratra.fruit.info.activity.EditAddressAcitivity;
import com.talratra.fruit.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.talratra.fruit.order.StandIn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new phone per test means the server-side list starts empty for that user, which the add test
 * relies on when it waits for the no-data view.
 */
public class AddressTest extends AppTest {

    /** The address list, opened from the My tab. */
    private static AddressManagementActivity openAddresses(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(3).select();
        // Selecting tab 3 makes the main screen show the fragment tagged "tab3", whose ll_address
        // row opens the address list.
        tap(main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.ll_address));
        return next(main, AddressManagementActivity.class);
    }

    private static JsonArray addresses() {
        // Reads the list straight from the server, so deletes and saves are checked independently
        // of what the adapter shows.
        return api("v1/getAddressList").getAsJsonObject("data").getAsJsonArray("addressList");
    }

    /** J65 list, J66 swipe delete. */
    @Test
    public void theListShowsTheAddressesAndASwipeDeletesOne() {
        MainActivity main = login(newPhone());
        // The last argument is the default flag; only the address added with 1 shows the tv_defalt
        // marker.
        addAddress("张三", "广东省,深圳市,南山区", "科技园1号", 1);
        addAddress("李四", "北京市,北京市,海淀区", "中关村2号", 0);
        AddressManagementActivity list = openAddresses(main);
        RecyclerView rv = list.findViewById(R.id.rl_content);
        waitFor("the addresses", () -> rv.getAdapter().getItemCount() == 2);
        assertEquals("张三", text(row(rv, 0), R.id.tv_name));
        // A row's address text is the comma-separated region, one space, then the detailed
        // address.
        assertEquals("广东省,深圳市,南山区 科技园1号", text(row(rv, 0), R.id.tv_address));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tv_defalt).getVisibility());
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.tv_defalt).getVisibility());

        View swipe = row(rv, 1);
        // All events share one down time, and each step is 1 ms later than the last.
        long t = SystemClock.uptimeMillis();
        // The row is dragged from x 900 through 800 to 100, 800 px to the left in all, which
        // scrolls it sideways to uncover its delete button.
        float[] xs = {900, 800, 100};
        for (int i = 0; i < xs.length; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xs[i], 20, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 3, MotionEvent.ACTION_UP, 100, 20, 0));
        assertTrue("the delete button is shown", swipe.getScrollX() > 0);
        tap(swipe.findViewById(R.id.item_delete));
        // The adapter drops the row at once; the server-side delete is asynchronous and is awaited
        // separately.
        assertEquals(1, rv.getAdapter().getItemCount());
        waitFor("the delete", () -> addresses().size() == 1);
        // Only the default row is left, since the swiped row was the second one.
        assertEquals("张三", addresses().get(0).getAsJsonObject().get("name").getAsString());
    }

    /** J67 add, J69 city picker, J70 street suggestions, J71 checked save. */
    @Test
    public void addAnAddressWithTheCityPickerAndStreetSuggestions() {
        MainActivity main = login(newPhone());
        AddressManagementActivity list = openAddresses(main);
        RecyclerView rv = list.findViewById(R.id.rl_content);
        // ll_no_data is shown only once the empty list has loaded, so it doubles as the load
        // signal.
        waitFor("the empty list", () -> list.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        click(list, R.id.btn_add);
        EditAddressAcitivity edit = next(list, EditAddressAcitivity.class);
        // With every field empty, the name check is the one reported.
        click(edit, R.id.tv_right);
        assertEquals("名称为空", toast());
        type(edit, R.id.et_name, "王五");
        // Ten digits get past the save checks until the region and street are filled, then fail
        // the phone format check further down.
        type(edit, R.id.et_phone, "1380013800");

        click(edit, R.id.et_address);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView cities = picker.findViewById(R.id.lv_city);
        // The picker is driven by list positions: city 0 followed by district 3 fills the region
        // text asserted below.
        cities.performItemClick(null, 0, 0);
        ListView districts = picker.findViewById(R.id.lv_district);
        districts.performItemClick(null, 3, 0);
        tap(picker.findViewById(R.id.tv_city_confirm));
        assertEquals("广东省,广州市,天河区", text(edit, R.id.et_address));

        type(edit, R.id.et_detailed_address, "天河");
        // The suggestion popup appears only after the typed street text has been looked up, so the
        // test waits for any popup to exist.
        waitFor("the suggestions", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView suggestions = popup.getContentView().findViewById(R.id.select);
        assertEquals(2, suggestions.getAdapter().getItemCount());
        // Tapping the second suggestion replaces the typed "天河" with that suggestion's full text.
        tap(row(suggestions, 1));
        assertEquals("天河区珠江新城", text(edit, R.id.et_detailed_address));

        click(edit, R.id.tv_right);
        assertEquals("手机格式不对", toast());
        // An eleven-digit phone is the last missing piece; the save then finishes the edit screen.
        type(edit, R.id.et_phone, "13800138000");
        click(edit, R.id.tv_right);
        waitFor("the save", edit::isFinishing);
        // The finished screen's result is handed back to the list, which is what makes the list
        // reload.
        returnResult(edit, list);
        waitFor("the reload", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("广东省,广州市,天河区 天河区珠江新城", text(row(rv, 0), R.id.tv_address));
        JsonObject saved = addresses().get(0).getAsJsonObject();
        assertEquals("王五", saved.get("name").getAsString());
        assertEquals("13800138000", saved.get("phone").getAsString());
    }

    /** J68: editing the default address keeps the switch value. */
    @Test
    public void editingTheDefaultAddressKeepsItDefault() {
        MainActivity main = login(newPhone());
        addAddress("张三", "广东省,深圳市,南山区", "科技园1号", 1);
        addAddress("李四", "北京市,北京市,海淀区", "中关村2号", 0);
        AddressManagementActivity list = openAddresses(main);
        RecyclerView rv = list.findViewById(R.id.rl_content);
        waitFor("the addresses", () -> rv.getAdapter().getItemCount() == 2);
        // Tapping a row's content area, not its delete button, opens the edit screen filled with
        // that address.
        tap(row(rv, 0).findViewById(R.id.layout_content));
        EditAddressAcitivity edit = next(list, EditAddressAcitivity.class);
        assertEquals("张三", text(edit, R.id.et_name));
        // The default switch starts checked because this address was added with the default flag
        // 1.
        assertTrue(((android.widget.Checkable) edit.findViewById(R.id.sb_defalt)).isChecked());
        type(edit, R.id.et_name, "张三丰");
        click(edit, R.id.tv_right);
        waitFor("the save", edit::isFinishing);
        returnResult(edit, list);
        waitFor("the reload", () -> text(row(rv, 0), R.id.tv_name).equals("张三丰"));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tv_defalt).getVisibility());
        // The server still holds isDefault 1 after a save that changed only the name.
        assertEquals(1, addresses().get(0).getAsJsonObject().get("isDefault").getAsInt());
    }
}
