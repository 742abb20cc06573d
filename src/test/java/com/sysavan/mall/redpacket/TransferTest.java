/*
 * Sends two transfers to a friend from the chat menu, checking the empty-amount toast and the
 * wrong-password dialog on the first. The friend then opens each transfer's detail from its chat
 * row: accepting the first and returning the second. Balances must show both effects, and the
 * accepted transfer's detail must read as received, with no accept button. openTransfer and
 * openDetail wrap the menu and row steps.
 */
package com.sysavan.mall.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garrino.mo.hx.section.chat.activicy.ChatActivity;
import com.sysavan.lib.commom.dialog.TwoButtonDialogBlue;
import com.sysavan.mall.R;
import com.sysavan.mall.easeim.activity.TransferAccountsActivity;
import com.sysavan.mall.easeim.activity.TransferAccountsDetailActivity;

import org.junit.Test;

/** Transfer to a friend from the chat menu; the friend accepts one transfer and returns another. */
public class TransferTest extends RedPacketTestBase {

    @Test
    public void transferThenAcceptAndReturn() throws Exception {
        String[] a = newUser("13950000301", "100"), b = newUser("13950000302", "100");
        friends("13950000301", a, "13950000302", b);

        as("13950000301");
        TransferAccountsActivity send = openTransfer(b[1]);
        click(send.findViewById(R.id.btn_send));
        // With no amount, the screen refuses with a toast before any pay dialog appears.
        assertEquals("请输入转账金额", toast());
        ((EditText) send.findViewById(R.id.charge_Money_number)).setText("10");
        click(send.findViewById(R.id.btn_send));
        payWith("000000");
        // A wrong pay password brings up a two-button dialog, and the screen stays open for a
        // retry.
        waitFor("wrong password", () -> dialog(TwoButtonDialogBlue.class) != null);
        click(send.findViewById(R.id.btn_send));
        payWith(PAY);
        waitFor("sent", send::isFinishing);
        send = openTransfer(b[1]);
        ((EditText) send.findViewById(R.id.charge_Money_number)).setText("20");
        click(send.findViewById(R.id.btn_send));
        payWith(PAY);
        waitFor("sent", send::isFinishing);
        // 100 − 10 − 20 = 70.00 while both transfers are pending.
        assertEquals("70.00", balance(a[0]));

        as("13950000302");
        ChatActivity chat = openChat(a[1], false);
        // Row 0 is the 10 transfer and row 1 is the 20 transfer.
        TransferAccountsDetailActivity detail = openDetail(chat, 0);
        assertEquals("无", text(detail, R.id.tv_remark));
        click(detail.findViewById(R.id.tv_submit));
        waitFor("accepted", detail::isFinishing);
        detail = openDetail(chat, 1);
        click(detail.findViewById(R.id.tv_back));
        // The left button of the confirm dialog completes the return.
        click(dialog(TwoButtonDialogBlue.class).findViewById(R.id.tv_left));
        waitFor("returned", detail::isFinishing);
        // B: 100 + 10 accepted. A: 70 + 20 returned = 90.00.
        assertEquals("110.00", balance(b[0]));
        assertEquals("90.00", balance(a[0]));
        // the first one is now done: its detail shows it received, without the buttons
        detail = openDetail(chat, 0);
        waitText(detail.findViewById(R.id.tv_name), "你已收款");
        assertTrue(detail.findViewById(R.id.tv_submit).getVisibility() != android.view.View.VISIBLE);
    }

    private static TransferAccountsActivity openTransfer(String to) {
        ChatActivity chat = openChat(to, false);
        menu(chat, "转账");
        TransferAccountsActivity send = startedActivity(TransferAccountsActivity.class);
        idle();
        return send;
    }

    private static TransferAccountsDetailActivity openDetail(ChatActivity chat, int nth) {
        tapRow(row(chat, "transfer", nth));
        TransferAccountsDetailActivity d = startedActivity(TransferAccountsDetailActivity.class);
        // The detail's name line contains 收款 once the transfer has loaded, both before and after
        // it is accepted.
        waitText(d.findViewById(R.id.tv_name), "收款");
        return d;
    }
}
