/*
 * Tests the utilities payment activity HydropowerCoalCapture: the pager page chosen by the tag
 * extra, the required-field checks on next, the invoice form round trip, room picking and offline
 * behaviour. setUp signs in before each test, and open builds the activity with a tag and waits
 * until the name field is filled from the server, so every test starts after that first load.
 * Activity fields such as name, invoice, room_id, community_id and the per-page jifeihaoma and
 * jifeijinge fields are read directly. Because each pager page has its own next, xieyi and
 * fapiao_info views, click looks a button up on the page that holds a given field.
 */
package com.sellenex.wuye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellenex.bean.CommunitDao;
import com.sellenex.bean.bean.Community;
import com.sellenex.cailehui.Fixtures;
import com.sellenex.cailehui.R;
import com.sellenex.loginactivity.ProtocolActivity;
import com.sellenex.my.district.CellList;
import com.sellenex.util.SharedPreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The utilities payment (HydropowerCoalCapture) on the stand-in server, with the user's communities stored. */
@RunWith(RobolectricTestRunner.class)
public class HydropowerCoalCaptureTest {

    @Before
    public void setUp() {
        Fixtures.signIn();
    }

    @Test
    public void submitFromTheTaggedPageShowsTheNewBill() {
        // Tag 2 selects the third page; its indicator is visible and the first page's is
        // invisible.
        HydropowerCoalCapture a = open(2);
        assertEquals(2, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(View.VISIBLE, a.findViewById(R.id.view2).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.view0).getVisibility());
        // Name and address come from the user's room, loaded when the activity opened.
        assertEquals("林志强", a.name.getText().toString());
        assertEquals("福州市彩乐花园3栋2单元501", a.address.getText().toString());
        a.findViewById(R.id.commit_text).performClick();
        // commit_text starts the bill history screen.
        assertEquals(HydropowerCoalCaptureHistory.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.jifeihaoma3, R.id.xieyi);
        assertEquals(ProtocolActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.jifeihaoma3.setText("RQ20200315");
        a.jifeijinge3.setText("58.5");
        // With both fields of the third page filled, next passes every check and submits;
        // JiaofeiActivity4 is started only when the server's reply arrives, hence awaitStarted
        // instead of a direct read.
        click(a.jifeihaoma3, R.id.next);
        Intent bill = awaitStarted(a);
        assertEquals(JiaofeiActivity4.class.getName(), bill.getComponent().getClassName());
        // The bill id the server returns is fourteen digits.
        assertTrue(bill.getStringExtra("bills_id").matches("\\d{14}"));
        assertTrue(a.isFinishing());

        // The started intent is given to JiaofeiActivity4 unchanged, so its screen shows what the
        // capture screen sent; no invoice was asked for, so it reads that none is needed.
        Activity shown = Robolectric.buildActivity(JiaofeiActivity4.class, bill).setup().get();
        assertEquals(bill.getStringExtra("bills_id"), text(shown, R.id.bills_id));
        assertEquals("58.5 元", text(shown, R.id.amount));
        assertEquals("不需要发票", text(shown, R.id.invoice));
    }

    @Test
    public void nextToastsEachMissingFieldAndSendsNothingThenBackCloses() {
        // The checks run in order (number, then amount, then invoice details), and each next stops
        // at the first gap with that field's toast.
        HydropowerCoalCapture a = open(0);
        click(a.jifeihaoma1, R.id.next);
        assertEquals("缴费号码不能为空", ShadowToast.getTextOfLatestToast());
        a.jifeihaoma1.setText("SF001");
        click(a.jifeihaoma1, R.id.next);
        assertEquals("缴费金额不能为空", ShadowToast.getTextOfLatestToast());
        a.jifeijinge1.setText("20");
        // Answering yes with nothing else filled leaves an invoice that is requested but empty,
        // which the third check rejects.
        Activity form = openInvoiceForm(a);
        ((RadioButton) form.findViewById(R.id.need_yes)).setChecked(true);
        answer(a, form);
        click(a.jifeihaoma1, R.id.next);
        assertEquals("发票信息不能为空", ShadowToast.getTextOfLatestToast());
        // The dialog left from the first load is not showing and no activity started, so this next
        // sent nothing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aSpentSaveTokenIsRenewedAndTheSamePageResent() {
        // Tag 1 opens the second page, whose fields are jifeihaoma2 and jifeijinge2.
        HydropowerCoalCapture a = open(1);
        // A stored token the server treats as spent gets the first submit refused; the activity
        // fetches a new token and resends the same page, so the bill still opens with this page's
        // amount of 100.
        SharedPreUtils.putString("save_token", "spent", a);
        a.jifeihaoma2.setText("DF7788");
        a.jifeijinge2.setText("100");
        click(a.jifeihaoma2, R.id.next);
        Intent bill = awaitStarted(a);
        assertEquals(JiaofeiActivity4.class.getName(), bill.getComponent().getClassName());
        assertEquals("100", bill.getStringExtra("amount"));
        // The refused token has been replaced by the renewed one.
        assertFalse("spent".equals(SharedPreUtils.getString("save_token", a)));
    }

    @Test
    public void invoiceAnswerForBothDeliveryWays() {
        HydropowerCoalCapture a = open(0);
        Activity form = openInvoiceForm(a);
        ((RadioButton) form.findViewById(R.id.need_yes)).setChecked(true);
        ((RadioButton) form.findViewById(R.id.type_company)).setChecked(true);
        ((TextView) form.findViewById(R.id.invoice_title)).setText("幸福家园物业");
        ((TextView) form.findViewById(R.id.contacts)).setText("张三");
        ((TextView) form.findViewById(R.id.telephone)).setText("13800000000");
        ((TextView) form.findViewById(R.id.delivery_time)).setText("周六上午");
        // answer hands the form's result to the activity, which keeps it in its invoice field;
        // company type plus the delivery_time field give home delivery with that time.
        answer(a, form);
        assertEquals("需要发票", a.fapiao1.getText().toString());
        assertEquals("单位", a.invoice.getInvoice_type());
        assertEquals("幸福家园物业", a.invoice.getInvoice_title());
        assertEquals("送票上门", a.invoice.getDelivery_way());
        assertEquals("周六上午", a.invoice.getDelivery_time());

        // A second round leaves type_company unchecked, which comes back as personal, and picks
        // express delivery.
        form = openInvoiceForm(a);
        ((RadioButton) form.findViewById(R.id.need_yes)).setChecked(true);
        ((TextView) form.findViewById(R.id.invoice_title)).setText("张三");
        ((RadioButton) form.findViewById(R.id.deliver_express)).setChecked(true);
        answer(a, form);
        assertEquals("个人", a.invoice.getInvoice_type());
        assertEquals("快递", a.invoice.getDelivery_way());
        // For express the address id is the activity's own room_id.
        assertEquals(a.room_id, a.invoice.getAddress_id());

        // A hand-built intent carrying that invoice shows how JiaofeiActivity4 renders express:
        // the text ends with the community name as the receiving address.
        Activity shown = Robolectric.buildActivity(JiaofeiActivity4.class, new Intent()
                .putExtra("bills_id", "1").putExtra("amount", "1").putExtra("invoice", a.invoice)).setup().get();
        assertTrue(text(shown, R.id.invoice).endsWith("收票地址：彩乐花园"));
    }

    @Test
    public void aPickedRoomIsLoadedAndAnUnknownOneToastsTheServersMessage() throws Exception {
        HydropowerCoalCapture a = open(0);
        // pickRoom answers the CellList request with a room id as if the user had chosen it.
        pickRoom(a, "1002");
        // The name of the new room's resident arrives from the server, and the room's community id
        // is stored.
        Fixtures.waitFor(() -> a.name.getText().toString().equals("陈美华"));
        assertEquals("102", a.community_id);

        // A room saved only in the local community table is unknown to the server; once the
        // loading dialog closes the server's message is toasted, while community_id is still taken
        // from the local record.
        CommunitDao.getInstance(a).save(new Gson().fromJson(
                "{room_id:'1009',community_id:'109',community_name:'新苑'}", Community.class));
        pickRoom(a, "1009");
        Fixtures.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("没有该房间的信息", ShadowToast.getTextOfLatestToast());
        assertEquals("109", a.community_id);
    }

    @Test
    public void offlineTheRoomAndTheSubmitToastAndLeaveNoDialog() {
        // Offline before the activity is built, so its first load toasts at once.
        Fixtures.goOffline();
        HydropowerCoalCapture a = Robolectric.buildActivity(HydropowerCoalCapture.class).setup().get();
        assertEquals("无网络", ShadowToast.getTextOfLatestToast());
        pickRoom(a, "1002");
        a.jifeihaoma1.setText("SF001");
        a.jifeijinge1.setText("20");
        click(a.jifeihaoma1, R.id.next);
        // One toast each for the start, the room pick and the submit, and no dialog was ever
        // created.
        assertEquals(3, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static HydropowerCoalCapture open(int tag) {
        Intent start = new Intent(Intent.ACTION_MAIN).putExtra("tag", tag);
        HydropowerCoalCapture a = Robolectric.buildActivity(HydropowerCoalCapture.class, start).setup().get();
        // Waiting for the first load to fill the name keeps later asserts from racing it.
        Fixtures.waitFor(() -> a.name.getText().length() > 0);
        return a;
    }

    private static void pickRoom(HydropowerCoalCapture a, String roomId) {
        a.findViewById(R.id.select_cummon).performClick();
        // getNextStartedActivity also removes the intent from the queue, so later checks see only
        // newer starts.
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertEquals(CellList.class.getName(), asked.getComponent().getClassName());
        // The result arrives through onActivityResult, as after a real pick.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("room_id", roomId));
    }

    /** Clicks the view with this id on the pager page that holds field. */
    private static void click(View field, int id) {
        ((View) field.getParent()).findViewById(id).performClick();
    }

    private static Activity openInvoiceForm(HydropowerCoalCapture a) {
        // fapiao_info is clicked on the first page, the one holding jifeihaoma1.
        click(a.jifeihaoma1, R.id.fapiao_info);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(FapiaoXinxiActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FapiaoXinxiActivity.class, intent).setup().get();
    }

    /** Presses the form's "确定" and hands its answer back to the page that asked. */
    private static void answer(HydropowerCoalCapture a, Activity form) {
        form.findViewById(R.id.ok).performClick();
        assertTrue(form.isFinishing());
        // The form's start intent is passed as the request, together with the result code and data
        // the form set before finishing.
        shadowOf(a).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    private static Intent awaitStarted(HydropowerCoalCapture a) {
        // peekNextStartedActivity leaves the intent queued so the line below can take it.
        Fixtures.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
