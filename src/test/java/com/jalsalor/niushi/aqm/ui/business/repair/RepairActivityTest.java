/*
 * Runs both after-sales flows reached from the helmet home's after-sales button, which setUp taps,
 * so each test opens the after-sales menu first. A repair picks a helmet through a searchable
 * dialog and a return starts from a finished order. Each is submitted with a reason and a gallery
 * photo, shows "待确认", is accepted by changing its server row's status, and then gets a courier
 * company and number through a shared popup. pickPhoto and sendCourier serve both flows; the
 * server's tables are read to check what was stored.
 */
package com.jalsalor.niushi.aqm.ui.business.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.aqm.ui.business.AqmHome;
import com.jalsalor.niushi.aqm.ui.business.STAqmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import server.StandIn;

/**
 * After-sales on the helmet home (售后/退还): a repair of a chosen helmet with a photo, and the return
 * of an order; the platform accepts each (status 7), then the courier and number are sent.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairActivityTest {

    private StandIn server;
    private AqmHome home;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
        StandInHelper.logIn(StandInHelper.BUSINESS);
        home = AqmHome.open();
        home.activity.findViewById(R.id.tv_sh_th).performClick();
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    /** A picture picked from the gallery: the screen's photo popup, then the gallery's answer. */
    private static void pickPhoto(Activity screen) throws Exception {
        screen.findViewById(R.id.img_add_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick).performClick();
        File picture = new File(screen.getCacheDir(), "site.png");
        // A real image file is copied, so the screen has an actual picture to read and upload.
        Files.copy(new File("stubs/server/files/helmet.png").toPath(), picture.toPath());
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** The record's courier popup: company and number. */
    private static void sendCourier(Activity detail) {
        // The right-hand menu opens the courier popup; its confirm button sends both fields.
        detail.findViewById(R.id.tv_menu_right).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_company)).setText("顺丰");
        ((EditText) popup.findViewById(R.id.et_kuaidi_no)).setText("SF1234567890");
        popup.findViewById(R.id.tv_verify).performClick();
    }

    @Test
    public void aRepairWithAPhotoIsAcceptedAndSentBack() throws Exception {
        STAqmActivity menu = Screens.open(STAqmActivity.class);
        menu.findViewById(R.id.tv_wx).performClick();
        RepairActivity repair = Screens.open(RepairActivity.class);
        // no helmet chosen: a reminder, nothing sent
        repair.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择设备", Screens.toast());

        repair.findViewById(R.id.fl_select_device).performClick();
        Dialog devices = ShadowDialog.getLatestDialog();
        RecyclerView found = devices.findViewById(R.id.rv_list);
        // The device dialog loads three helmets before searching.
        assertTrue(StandInHelper.idleUntil(() -> found.getAdapter().getItemCount() == 3));
        EditText search = devices.findViewById(R.id.et_search);
        search.setText("0003");
        // The search runs on the keyboard's search action, not on each keystroke; "0003" leaves
        // only the helmet ending in 0003.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StandInHelper.idleUntil(() -> found.getAdapter().getItemCount() == 1));
        Screens.row(found, 0).findViewById(R.id.tv_select).performClick();
        assertEquals("866652020000003", Screens.text(repair, R.id.tv_device));

        ((EditText) repair.findViewById(R.id.et_reason)).setText("无法开机");
        pickPhoto(repair);
        RecyclerView photos = repair.findViewById(R.id.rv_pics);
        assertTrue(StandInHelper.idleUntil(() -> photos.getAdapter().getItemCount() == 1));
        repair.findViewById(R.id.tv_submit).performClick();
        // Submit asks for confirmation first; the request goes out only after the dialog's
        // confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify).performClick();

        RepairRecordActivity records = Screens.open(RepairRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("待确认", Screens.text(Screens.row(list, 0), R.id.tv_status));
        JsonObject stored = server.first("repairs", "deviceId", "866652020000003");
        assertEquals("无法开机", StandIn.s(stored, "reason"));
        // The stored imgurls starts with "files/", so the photo was uploaded and the server's path
        // saved with the repair.
        assertTrue(StandIn.s(stored, "imgurls").startsWith("files/"));

        // the platform accepts it (处理中): the courier can be sent
        stored.addProperty("status", 2);
        Screens.row(list, 0).performClick();
        RepairRecordDetailActivity detail = Screens.open(RepairRecordDetailActivity.class);
        assertTrue(StandInHelper.idleUntil(() -> Screens.text(detail, R.id.tv_address).contains("上海市闵行区示例路8号")));
        assertEquals("处理中", Screens.text(detail, R.id.tv_status));
        assertTrue(detail.findViewById(R.id.tv_menu_right).isShown());
        sendCourier(detail);
        assertTrue(StandInHelper.idleUntil(() -> "已经寄出".equals(Screens.text(detail, R.id.tv_status))));
        // The courier info is shown as two lines, company then number.
        assertEquals("快递公司: 顺丰\n快递单号: SF1234567890", Screens.text(detail, R.id.tv_kuaidi_info));
    }

    @Test
    public void aReturnWithAReasonAndAPhotoIsAcceptedAndSentBack() throws Exception {
        STAqmActivity menu = Screens.open(STAqmActivity.class);
        menu.findViewById(R.id.tv_sbth).performClick();
        // the finished order can be returned
        DeviceReturnActivity returnable = Screens.open(DeviceReturnActivity.class);
        RecyclerView orders = returnable.findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> orders.getAdapter().getItemCount() == 1));
        Screens.failedLoadMoreAgain(server, returnable.findViewById(R.id.srl), "api/helment-order/page", "pageNum");
        Screens.row(orders, 0).findViewById(R.id.tv_verify).performClick();

        ReturnApplyActivity apply = Screens.open(ReturnApplyActivity.class);
        apply.findViewById(R.id.tv_submit).performClick();
        // The return form asks for a reason first, even though no photo has been added yet.
        assertEquals("请输入原因", Screens.toast());
        ((EditText) apply.findViewById(R.id.et_reason)).setText("工程结束");
        pickPhoto(apply);
        RecyclerView photos = apply.findViewById(R.id.rv_pics);
        assertTrue(StandInHelper.idleUntil(() -> photos.getAdapter().getItemCount() == 1));
        apply.findViewById(R.id.tv_submit).performClick();

        DeviceReturnRecordActivity returns = Screens.open(DeviceReturnRecordActivity.class);
        RecyclerView list = returns.findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        Screens.failedLoadMoreAgain(server, returns.findViewById(R.id.srl), "api/helment-order/page", "pageNum");
        assertEquals("待确认", Screens.text(Screens.row(list, 0), R.id.tv_status));

        // Returns are rows of helmetOrders, and status 7 on order 2 is what this detail screen
        // shows as "处理中"; the repair used status 2 for the same label.
        server.first("helmetOrders", "id", 2).addProperty("status", 7);
        Screens.row(list, 0).performClick();
        ReturnDetailActivity detail = Screens.open(ReturnDetailActivity.class);
        assertTrue(StandInHelper.idleUntil(() -> "处理中".equals(Screens.text(detail, R.id.tv_status))));
        assertEquals("工程结束", Screens.text(detail, R.id.tv_reason));
        sendCourier(detail);
        assertTrue(StandInHelper.idleUntil(() -> "已寄回".equals(Screens.text(detail, R.id.tv_status))));
        // The courier number is stored on the order in its kddh field.
        assertEquals("SF1234567890", StandIn.s(server.first("helmetOrders", "id", 2), "kddh"));
    }
}
