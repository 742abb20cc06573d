/*
 * Builds one user's red-packet history through direct server calls, then walks the Mine tab's
 * record screen to check its received and sent tabs. The second user grabs one share of a normal
 * group packet and a friend packet, and sends one lucky packet. That gives both tabs known totals
 * and row counts. The newest received row then opens the person detail screen, whose amount must
 * be the friend packet's.
 */
package com.sysavan.mall.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.mall.R;
import com.sysavan.mall.mine.activity.NanEnvelopeDetailPersonActivity;
import com.sysavan.mall.mine.activity.NanEnvelopeListActivity;

import org.junit.Test;

import stubs.server.RedPackets;

/** Red-packet history from the Mine tab: received and sent, with their totals. */
public class EnvelopeHistoryTest extends RedPacketTestBase {

    @Test
    public void receivedAndSentWithTotals() throws Exception {
        String[] a = newUser("13950000401", "50"), b = newUser("13950000402", "50");
        // the friend packet is sent first and grabbed last
        String friend = RedPackets.friendPacket(server, "13950000401", "13950000402", "3", "");
        // The short sleeps keep the packets' times apart. The friend packet is then the oldest one
        // sent, but the newest one received, because it is grabbed after the group share.
        Thread.sleep(5);
        // redType 1 with amount 1 and two shares costs the sender 2.00, and the grab below gives
        // the second user 1.00 of it.
        String normal = data(call(a[0], "sendToGroupRedPacket", "groupHxId", "g401", "redType", "1", "amount", "1",
                "totalPacket", "2", "password", PAY)).get("redPacketId").getAsString();
        data(call(b[0], "receiveGroupRedPacket", "redPacketId", normal));
        Thread.sleep(5);
        data(call(b[0], "receiveFriendRedPacket", "redPacketId", friend));
        data(call(b[0], "sendToGroupRedPacket", "groupHxId", "g401", "redType", "2", "amount", "0.5",
                "totalPacket", "2", "password", PAY));

        as("13950000402");
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.tv_red_record));
        NanEnvelopeListActivity list = startedActivity(NanEnvelopeListActivity.class);
        TextView total = list.findViewById(R.id.envelope_amount);
        RecyclerView rows = list.findViewById(R.id.envelop_recyclerView);
        // The received total is the 1.00 group share plus the 3.00 friend packet.
        waitText(total, "4.00元");
        waitFor("received rows", () -> rows.getAdapter().getItemCount() == 2);
        click(list.findViewById(R.id.envelope_send));
        // The sent tab holds only the 0.50 lucky packet.
        waitText(total, "0.50元");
        waitFor("sent rows", () -> rows.getAdapter().getItemCount() == 1);
        // back to received: the newest grabbed is the friend packet, whose row opens its own detail
        click(list.findViewById(R.id.envelope_get));
        waitText(total, "4.00元");
        waitFor("received rows", () -> rows.getAdapter().getItemCount() == 2);
        // The list is laid out by hand so its rows exist as children before the first one is
        // tapped.
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        click(rows.getChildAt(0));
        NanEnvelopeDetailPersonActivity detail = startedActivity(NanEnvelopeDetailPersonActivity.class);
        waitFor("detail", () -> ((TextView) detail.findViewById(R.id.envelope_amount_detail)).getText().length() > 0);
        assertTrue(((TextView) detail.findViewById(R.id.envelope_amount_detail)).getText().toString().startsWith("3.00"));
        // 50 + 1.00 + 3.00 − 0.50 for the lucky packet sent = 53.50.
        assertEquals("53.50", balance(b[0]));
    }
}
