/*
 * Sends an exclusive group red packet from a long press on a member's avatar, then checks that
 * only that member can open it. B first posts a text so A's chat has a row with B's avatar. A's
 * send screen is checked for its empty-amount toast before paying 5. C, another member, is
 * refused. B opens the packet and reaches the group detail screen showing it fully taken. textRow
 * finds that text row the way RedPacketTestBase.row finds custom-message rows.
 */
package com.sysavan.mall.redpacket;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.section.chat.activicy.ChatActivity;
import com.sysavan.mall.R;
import com.sysavan.mall.easeim.activity.SendRedPacketExclusiveActivity;
import com.sysavan.mall.mine.activity.NanEnvelopeDetailQunActivity;

import org.junit.Test;

/**
 * An exclusive red packet to one member who is not a friend (long press on their avatar in the group chat):
 * only they open it.
 */
public class ExclusiveRedPacketTest extends RedPacketTestBase {

    @Test
    public void onlyTheTargetOpensIt() throws Exception {
        // Balances are asserted at the end: A pays 5 out of 20, and only B's 0.01 grows.
        String[] a = newUser("13950000701", "20"), b = newUser("13950000702", "0.01"), c = newUser("13950000703", "0.01");
        as("13950000701");
        String group = EMClient.getInstance().groupManager().createGroup("专属群", "", new String[]{b[1], c[1]}, "",
                new EMGroupOptions()).getGroupId();
        as("13950000702");
        // B's greeting is the text row whose avatar A will long-press.
        ChatActivity chat = openChat(group, true);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("大家好");
        click(chat.findViewById(R.id.btn_send));

        as("13950000701");
        chat = openChat(group, true);
        View row = textRow(chat);
        // The long press waits until the helper holds B's user info, so it does not run ahead of
        // the profile load.
        waitFor("B's profile", () -> DemoHelper.getInstance().getUserInfo(b[1]) != null);
        row.findViewById(R.id.iv_userhead).performLongClick();
        idle();
        SendRedPacketExclusiveActivity send = startedActivity(SendRedPacketExclusiveActivity.class);
        idle();
        assertEquals("给用户0702的专属红包", ((TextView) send.findViewById(R.id.tv_name)).getText().toString());
        // With no amount, the screen refuses with a toast before any pay dialog appears.
        click(send.findViewById(R.id.tv_final_price));
        assertEquals("请输入红包金额", toast());
        ((EditText) send.findViewById(R.id.et_money)).setText("5");
        click(send.findViewById(R.id.tv_final_price));
        payWith(PAY);
        waitFor("sent", send::isFinishing);
        // 20 − 5 = 15.00.
        assertEquals("15.00", balance(a[0]));

        as("13950000703");
        chat = openChat(group, true);
        // -1 picks the newest group-packet row, which is the exclusive packet.
        tapRow(row(chat, "groupPacket", -1));
        assertEquals("专属", ((TextView) GroupRedPacketTest.packetDialog().findViewById(R.id.tv_type)).getText().toString());
        click(GroupRedPacketTest.packetDialog().findViewById(R.id.iv_open));
        // C is a group member but not the target, so opening ends in the refused toast and no
        // detail screen.
        waitFor("refused", () -> "没抢到红包".equals(toast()));

        as("13950000702");
        chat = openChat(group, true);
        tapRow(row(chat, "groupPacket", -1));
        click(GroupRedPacketTest.packetDialog().findViewById(R.id.iv_open));
        // The detail screen starts only after the server answers the grab, so the test waits for a
        // queued activity start.
        waitFor("detail", () -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null);
        waitText(startedActivity(NanEnvelopeDetailQunActivity.class).findViewById(R.id.envelope_detail_info),
                "1个红包共5.00元，全部领完");
        // B: 0.01 + 5 = 5.01. C is unchanged at 0.01.
        assertEquals("5.01", balance(b[0]));
        assertEquals("0.01", balance(c[0]));
    }

    /** The chat's newest text message row, once it is there. */
    static View textRow(ChatActivity chat) {
        RecyclerView list = find(chat.getWindow().getDecorView(), RecyclerView.class);
        View[] found = new View[1];
        waitFor("text row", () -> {
            // Each poll measures the list exactly 1080 wide and 4000 tall and lays it out, so rows
            // for newly arrived messages become bound children.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            // The loop walks children from the last one backwards and stops at the first whose
            // bound message is text. Holders without an adapter position (pos < 0) are skipped.
            for (int i = list.getChildCount() - 1; i >= 0 && found[0] == null; i--) {
                RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
                int pos = h.getBindingAdapterPosition();
                if (pos >= 0 && h.getBindingAdapter() instanceof EaseMessageAdapter
                        && ((EaseMessageAdapter) h.getBindingAdapter()).getItem(pos).getType() == EMMessage.Type.TXT) {
                    found[0] = h.itemView;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
