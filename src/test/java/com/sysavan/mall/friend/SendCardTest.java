package com.sysavan.mall.friend;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.section.chat.activicy.ChatActivity;
import com.garrino.mo.hx.section.chat.activicy.SendCardPickActivity;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.constants.EaseConstant;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J62 a friend's contact card, sent from the chat's 名片 menu, reaches another friend with its owner's southId. */
public class SendCardTest extends FriendTestBase {

    @Test
    public void sendContactCardFromChat() throws Exception {
        JsonObject a = newUser("13970000911"), b = newUser("13970000912"), c = newUser("13970000913");
        friends("13970000912", a, "13970000911", b);
        friends("13970000913", a, "13970000911", c);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("contacts", () -> DemoHelper.getInstance().getModel().getContactList().size() == 2);
        ChatActivity.actionStart(main, id(b, "hxUserName"), EaseConstant.CHATTYPE_SINGLE);
        ChatActivity chat = startedActivity(ChatActivity.class);
        idle();
        View root = chat.getWindow().getDecorView();
        click(root.findViewById(R.id.btn_more));
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        click(labelled(root.findViewById(R.id.rv_extend_menu), "名片"));
        SendCardPickActivity pick = startedActivity(SendCardPickActivity.class);
        tapRow(pick.findViewById(R.id.rv_list), 0);
        click(((EaseTitleBar) pick.findViewById(R.id.title_bar)).getRightLayout());
        toast("发送成功");

        as("13970000913");
        waitFor("card at C", () -> {
            EMConversation withA = EMClient.getInstance().chatManager().getConversation(id(a, "hxUserName"));
            EMMessage m = withA == null ? null : withA.getLastMessage();
            return m != null && m.getType() == EMMessage.Type.CUSTOM;
        });
        EMMessage card = EMClient.getInstance().chatManager().getConversation(id(a, "hxUserName")).getLastMessage();
        assertEquals("userCard", card.getStringAttribute("messageType", ""));
        assertEquals(id(b, "southId"), ((EMCustomMessageBody) card.getBody()).getParams().get("uNum"));
    }

    /** The clickable item of the extend menu showing text. */
    static View labelled(RecyclerView menu, String text) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView t = FriendJobsTest.first(menu.getChildAt(i), TextView.class);
            if (t != null && text.contentEquals(t.getText())) return menu.getChildAt(i);
        }
        throw new AssertionError("no menu item " + text);
    }
}
