/*
 * Opens a friend red packet that the stub server creates and that A posts into the chat as a
 * custom "redPacket" message. As the sender, A's tap goes straight to the person detail showing
 * the remark. B's tap shows the open dialog, and opening it credits B and shows the amount. The
 * chat then gains a "receiveSingRed" notice. A second tap on the same row reaches the detail
 * without a second grab.
 */
package com.sysavan.mall.redpacket;

import static org.junit.Assert.assertEquals;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.garrino.mo.hx.section.chat.activicy.ChatActivity;
import com.sysavan.lib.commom.dialog.RedPacketDialog;
import com.sysavan.mall.R;
import com.sysavan.mall.mine.activity.NanEnvelopeDetailPersonActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import stubs.server.RedPackets;

/** Open a friend's red packet from its chat row (the app has no screen that sends one: the server makes it). */
public class FriendRedPacketTest extends RedPacketTestBase {

    @Test
    public void openFromRow() throws Exception {
        String[] a = newUser("13950000201", "50"), b = newUser("13950000202", "50");
        friends("13950000201", a, "13950000202", b);
        // The stub server makes the 6.66 packet and takes it from A's balance, as the 43.34 at the
        // end shows.
        String id = RedPackets.friendPacket(server, "13950000201", "13950000202", "6.66", "恭喜发财");
        as("13950000201");
        // The message's params carry the packet id and remark, and its event is the one row()
        // matches on.
        EMMessage m = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody body = new EMCustomMessageBody("redPacket");
        Map<String, String> params = new HashMap<>();
        params.put("redPacketId", id);
        params.put("redPacketRemark", "恭喜发财");
        body.setParams(params);
        m.setBody(body);
        m.setTo(b[1]);
        EMClient.getInstance().chatManager().sendMessage(m);
        // the sender's own view: not received yet
        ChatActivity chat = openChat(b[1], false);
        tapRow(row(chat, "redPacket", -1));
        NanEnvelopeDetailPersonActivity detail = startedDetail();
        // The sender's detail shows the remark as its top description.
        waitText(detail.findViewById(R.id.envelop_per_topDes), "恭喜发财");

        as("13950000202");
        chat = openChat(a[1], false);
        tapRow(row(chat, "redPacket", -1));
        waitFor("dialog", () -> dialog(RedPacketDialog.class) != null);
        click(dialog(RedPacketDialog.class).findViewById(R.id.iv_open));
        detail = startedDetail();
        waitText(detail.findViewById(R.id.envelope_amount_detail), "6.66元");
        // 50 + 6.66 = 56.66.
        assertEquals("56.66", balance(b[0]));
        chat = openChat(a[1], false);
        waitText(row(chat, "receiveSingRed", -1).findViewById(R.id.content_Txt), "你领取了用户0201的");
        // opened once: the row now goes straight to the detail
        tapRow(row(chat, "redPacket", -1));
        startedDetail();
        // The second tap did not pay again: B stays at 56.66 and A is at 50 − 6.66.
        assertEquals("56.66", balance(b[0]));
        assertEquals("43.34", balance(a[0]));
    }

    private static NanEnvelopeDetailPersonActivity startedDetail() {
        // The detail starts after the server answers, so the test waits for a queued start before
        // taking it and idling so its screen loads.
        waitFor("detail", () -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null);
        NanEnvelopeDetailPersonActivity d = startedActivity(NanEnvelopeDetailPersonActivity.class);
        idle();
        return d;
    }
}
