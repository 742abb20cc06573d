/*
 * Sends a normal and a lucky packet from the group chat's menu and checks the screen's and
 * server's refusals on the way. Two members then grab, in an order that leaves one of them late
 * for the normal packet. The sender finally checks the other members' luck, and the detail
 * screen's remaining amount must match what the grabbers' balances gained. Dialog, detail and text
 * helpers are shared by the steps, and packetDialog is also used by ExclusiveRedPacketTest.
 */
package com.sysavan.mall.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupOptions;
import com.garrino.mo.hx.section.chat.activicy.ChatActivity;
import com.sysavan.lib.commom.dialog.RedPacketDialog_Group;
import com.sysavan.mall.R;
import com.sysavan.mall.easeim.activity.SendRedPacketGroupActivity;
import com.sysavan.mall.mine.activity.NanEnvelopeDetailQunActivity;

import org.junit.Test;

/** Send a group red packet (normal, lucky) from the chat menu; grab it from the row, see everyone's luck. */
public class GroupRedPacketTest extends RedPacketTestBase {

    @Test
    public void sendNormalAndLuckyThenGrab() throws Exception {
        String[] a = newUser("13950000101", "100"), b = newUser("13950000102", "100"), c = newUser("13950000103", "100");
        as("13950000101");
        String group = EMClient.getInstance().groupManager().createGroup("红包群", "", new String[]{b[1], c[1]}, "",
                new EMGroupOptions()).getGroupId();

        // Normal packet, 1 × 2.00, after the screen's and the server's refusals
        SendRedPacketGroupActivity send = openMenu(group);
        // Three members: the creator plus the two invited.
        assertEquals("本群共3人", ((TextView) send.findViewById(R.id.tv_people_number)).getText().toString());
        click(send.findViewById(R.id.btn_send));
        assertEquals("请输入红包个数", toast());
        ((EditText) send.findViewById(R.id.et_amount)).setText("4");
        click(send.findViewById(R.id.btn_send));
        assertEquals("请输入红包金额", toast());
        ((EditText) send.findViewById(R.id.et_money)).setText("2");
        click(send.findViewById(R.id.btn_send));
        payWith(PAY);
        // A count of 4 passes the screen's checks, but the server refuses it after the pay
        // password because the group has only 3 members.
        waitFor("too many", () -> "红包个数不能超过群人数".equals(toast()));
        ((EditText) send.findViewById(R.id.et_amount)).setText("1");
        click(send.findViewById(R.id.btn_send));
        payWith("654321");
        // A wrong password is reported in a dialog, not a toast, so the text of the newest showing
        // dialog is searched.
        waitFor("wrong password", () -> dialogText().contains("支付密码有误"));
        click(send.findViewById(R.id.btn_send));
        payWith(PAY);
        waitFor("sent", send::isFinishing);
        // lucky: 3 shares of 1.00 in all
        send = openMenu(group);
        click(send.findViewById(R.id.ll_shouqi));
        ((EditText) send.findViewById(R.id.et_amount)).setText("3");
        ((EditText) send.findViewById(R.id.et_money)).setText("1");
        // to fixed shares and back: a share is whole cents
        click(send.findViewById(R.id.ll_normal));
        // Switching to fixed shares turns the total of 1 into a per-share amount: 1 / 3 = 0.333…
        // shows as 0.33. Because the switch rewrote the field, it is set back to 1 after returning
        // to lucky.
        assertEquals("0.33", ((EditText) send.findViewById(R.id.et_money)).getText().toString());
        click(send.findViewById(R.id.ll_shouqi));
        ((EditText) send.findViewById(R.id.et_money)).setText("1");
        click(send.findViewById(R.id.btn_send));
        payWith(PAY);
        waitFor("sent", send::isFinishing);
        // 100 − 2.00 (one share of 2.00) − 1.00 (lucky total) = 97.00.
        assertEquals("97.00", balance(a[0]));
        ChatActivity chat = openChat(group, true);
        // The newest group-packet row is the lucky one, tagged accordingly.
        assertEquals("拼", ((TextView) row(chat, "groupPacket", -1).findViewById(R.id.tv_tag)).getText().toString());

        // B grabs both, C is late for the normal one and grabs the lucky one
        as("13950000102");
        chat = openChat(group, true);
        // With two packet rows, index 1 is the newer lucky packet and index 0 the normal one.
        grab(row(chat, "groupPacket", 1), "3个红包共1.00元，已领取1/3");
        grab(row(chat, "groupPacket", 0), "1个红包共2.00元，全部领完");
        as("13950000103");
        chat = openChat(group, true);
        tapRow(row(chat, "groupPacket", 0));
        click(packetDialog().findViewById(R.id.iv_open));
        // The normal packet's single share is gone, so C gets the toast and no detail screen.
        waitFor("late", () -> "没抢到红包".equals(toast()));
        grab(row(chat, "groupPacket", 1), "已领取2/3");

        // the sender sees everyone's luck: each share, and what is left
        as("13950000101");
        chat = openChat(group, true);
        tapRow(row(chat, "groupPacket", -1));
        View others = packetDialog().findViewById(R.id.tv_check_other);
        assertEquals(View.VISIBLE, others.getVisibility());
        click(others);
        NanEnvelopeDetailQunActivity detail = waitDetail();
        RecyclerView getters = detail.findViewById(R.id.envelope_detail_recyclerView);
        waitFor("getters", () -> getters.getAdapter().getItemCount() == 2);
        String left = ((TextView) detail.findViewById(R.id.envelope_detail_info)).getText().toString();
        // B's lucky share is its balance less the 100 start and the 2.00 normal share. C grabbed
        // only the lucky packet.
        double bGot = Double.parseDouble(balance(b[0])) - 102, cGot = Double.parseDouble(balance(c[0])) - 100;
        assertTrue(bGot >= 0.01 && cGot >= 0.01);
        // For example, bGot 0.40 and cGot 0.35 must give 剩余0.25元待领取. The %.2f rounding hides the
        // double arithmetic's error.
        assertTrue(left, left.contains(String.format("剩余%.2f元待领取", 1 - bGot - cGot)));
    }

    private static SendRedPacketGroupActivity openMenu(String group) {
        ChatActivity chat = openChat(group, true);
        menu(chat, "红包");
        SendRedPacketGroupActivity send = startedActivity(SendRedPacketGroupActivity.class);
        idle();
        return send;
    }

    /** Opens the packet in the row through its dialog; the detail screen shows what is said. */
    private static void grab(View row, String said) {
        tapRow(row);
        Dialog d = packetDialog();
        click(d.findViewById(R.id.iv_open));
        // Opening dismisses the dialog before the detail screen starts.
        assertFalse(d.isShowing());
        waitText(waitDetail().findViewById(R.id.envelope_detail_info), said);
    }

    private static NanEnvelopeDetailQunActivity waitDetail() {
        // Waits for a queued activity start, since the detail opens only after the server answers.
        waitFor("detail", () -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null);
        return startedActivity(NanEnvelopeDetailQunActivity.class);
    }

    static Dialog packetDialog() {
        // Waits for the newest group packet dialog to be both present and showing, as an earlier
        // one may linger in the shown list.
        waitFor("packet dialog", () -> dialog(RedPacketDialog_Group.class) != null && dialog(RedPacketDialog_Group.class).isShowing());
        return dialog(RedPacketDialog_Group.class);
    }

    private static String dialogText() {
        Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Joins the text of the newest dialog when it is showing, and gives "" otherwise.
        return d != null && d.isShowing() ? allText(d.getWindow().getDecorView()) : "";
    }

    private static String allText(View v) {
        // TextViews, EditTexts included, give their own text. Groups join their children's text,
        // each followed by '|'. Other views give "".
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                s.append(allText(((android.view.ViewGroup) v).getChildAt(i))).append('|');
            }
        }
        return s.toString();
    }
}
