/*
 * Exercises the app's IM features through real screens with several registered users, using
 * chatTab to switch the signed-in user between steps. Friend requests and messages travel through
 * the IM SDK asynchronously. Each check therefore polls with waitFor until the state arrives, and
 * idle() then runs the main-thread work that listeners post. The tests cover friend requests and
 * contacts, one-to-one chat with unread counts, and pinning a conversation. They also cover the
 * customer-service conversation, whose id is kept in user preferences, and the notification
 * switches read by the UI kit's settings provider. The last test launches call screens from a
 * flagged push.
 */
package com.sysavan.mall.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrino.mo.hx.section.chat.activicy.ChatActivity;
import com.garrino.mo.hx.section.contact.activity.NewFriendsMsgActivity;
import com.garrino.mo.main.chat.activity.ChatFriend_Detail;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.modules.contact.EaseContactListLayout;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.MainActivity;
import com.sysavan.mall.easeim.fragment.ContactListFragment;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.garrino.mo.hx.common.utils.PushUtils;
import com.hyphenate.easecallkit.ui.EaseMultipleVideoActivity;
import com.hyphenate.easecallkit.ui.EaseVideoCallActivity;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.mall.mine.activity.NanNoticeSetActivity;
import com.sysavan.mall.mine.activity.NanSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

public class ChatJobsTest extends ChatTestBase {

    /**
     * Assumes a text body; any other message type throws a ClassCastException here.
     */
    private static String text(EMMessage m) {
        return ((EMTextMessageBody) m.getBody()).getMessage();
    }

    /**
     * Types into the chat input and taps send; delivery completes asynchronously.
     */
    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        click(chat.findViewById(R.id.btn_send));
    }

    /** Friend-request list and chat: B accepts A's request, A finds B in contacts and chats, B reads and answers. */
    @Test
    public void friendRequestContactsAndChatBetweenTwoUsers() throws Exception {
        // register returns the IM user name of each account, which is used below for contacts and
        // conversation lookups.
        String a = register("13960000001"), b = register("13960000002");
        MainActivity main = chatTab("13960000001");
        // the request itself is AddFriendDetailActivity's IM step
        EMClient.getInstance().contactManager().addContact(b, "我是A");

        main = chatTab("13960000002");
        // Friend requests arrive in a system conversation named "em_system"; listed gives its row
        // in the conversation list.
        int row = listed(main, "em_system");
        // One pending request gives a badge of 1.
        assertEquals(1, badge(main));
        tapRow(view(conversations(main), RecyclerView.class), row);
        NewFriendsMsgActivity requests = startedActivity(NewFriendsMsgActivity.class);
        ListView lv = requests.findViewById(R.id.lv_list);
        EMMessage request = (EMMessage) lv.getAdapter().getItem(0);
        assertEquals(a, request.getStringAttribute("from", ""));
        assertEquals("我是A", request.getStringAttribute("reason", ""));
        // The request text is built from a string resource using the sender's default nickname,
        // "用户" plus the last four digits of A's phone.
        assertEquals(requests.getString(R.string.new_friend_invited, "用户0001"), text(request));
        // getView builds a fresh row for item 0, and its agree button acts on that same request.
        click(lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_agree));
        // Acceptance writes "agreed" into the request's status attribute asynchronously.
        waitFor("accepted", () -> "agreed".equals(request.getStringAttribute("status", "")));
        idle();
        assertEquals(0, badge(main));

        main = chatTab("13960000001");
        click(main.findViewById(R.id.tv_contact_list));
        EaseContactListLayout contacts = view(main.getWindow().getDecorView(), EaseContactListLayout.class);
        waitFor("B in A's contacts", () -> contacts.getListAdapter().getItemCount() == 1
                && b.equals(contacts.getListAdapter().getItem(0).getUsername()));
        // The fragment's item handler is called directly instead of tapping the list row.
        find(main.getSupportFragmentManager(), ContactListFragment.class).onItemClick(contacts, 0);
        ChatFriend_Detail detail = startedActivity(ChatFriend_Detail.class);
        click(detail.findViewById(R.id.btn_first));
        ChatActivity chat = startedActivity(ChatActivity.class);
        send(chat, "你好");
        send(chat, "在吗");
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation(b).getAllMessages();
        waitFor("sent", () -> sent.size() == 2 && sent.get(1).status() == EMMessage.Status.SUCCESS);

        main = chatTab("13960000002");
        row = listed(main, a);
        EMConversation withA = (EMConversation) conversations(main).getItem(row).getInfo();
        // Both messages count as unread until B opens the chat.
        waitFor("both messages", () -> withA.getUnreadMsgCount() == 2);
        assertEquals("在吗", text(withA.getLastMessage()));
        // The badge follows the unread count: two unread messages give 2.
        assertEquals(2, badge(main));
        tapRow(view(conversations(main), RecyclerView.class), row);
        chat = startedActivity(ChatActivity.class);
        assertEquals(2, view(chat.getWindow().getDecorView(), RecyclerView.class).getAdapter().getItemCount());
        // Opening the chat marks the conversation as read.
        assertEquals(0, withA.getUnreadMsgCount());
        send(chat, "收到");

        // pin, unpin, delete
        MainActivity mainB = chatTab("13960000002");
        row = listed(mainB, a);
        // Rows are looked up again after each action, because pinning can move the conversation
        // within the list.
        messageFragment(mainB).onMenuItemClick(new RoboMenuItem(R.id.action_con_make_top), row);
        assertTrue(conversations(mainB).getItem(listed(mainB, a)).isTop());
        messageFragment(mainB).onMenuItemClick(new RoboMenuItem(R.id.action_con_cancel_top), listed(mainB, a));
        assertFalse(conversations(mainB).getItem(listed(mainB, a)).isTop());

        main = chatTab("13960000001");
        EMConversation withB = EMClient.getInstance().chatManager().getConversation(b);
        waitFor("B's answer", () -> "收到".equals(text(withB.getLastMessage())));
    }

    /** Mine's customer service asks KeFuUrl for the conversation and opens it; deleting it clears the id. */
    @Test
    public void customerServiceChatAndDeleteClearsItsId() throws Exception {
        newUser("13960000031");
        MainActivity main = chatTab("13960000031");
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.tv_kefu));
        // The customer-service tap fetches the conversation id from KeFuUrl asynchronously and
        // stores it in the user's preferences.
        waitFor("KeFuUrl", () -> !SharePref.user().getCustomConversationId().isEmpty());
        String id = SharePref.user().getCustomConversationId();
        ChatActivity chat = startedActivity(ChatActivity.class);
        EaseTitleBar bar = chat.findViewById(R.id.title_bar);
        assertEquals(chat.getString(R.string.chat_customer_service), bar.getTitle().getText().toString());
        // not a group the user manages or sends red packets into
        assertFalse(bar.getRightLayout().getVisibility() == View.VISIBLE);
        View root = chat.getWindow().getDecorView();
        click(root.findViewById(R.id.btn_more));
        // Measuring and laying out the window at 1080x1920 makes the extend-menu RecyclerView
        // create its item views, which are then searched by text.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertNotNull(withText(root.findViewById(R.id.rv_extend_menu), chat.getString(R.string.attach_picture)));
        // The menu offers pictures but has no red-packet entry.
        assertNull(withText(root.findViewById(R.id.rv_extend_menu), "红包"));
        send(chat, "有人吗");
        EMConversation service = EMClient.getInstance().chatManager().getConversation(id);
        waitFor("sent", () -> service.getLastMessage().status() == EMMessage.Status.SUCCESS);

        click(main.findViewById(R.id.ll_chat));
        // Deleting goes through the menu handler and then the confirm button of the dialog tagged
        // "SimpleDialogFragment".
        messageFragment(main).onMenuItemClick(new RoboMenuItem(R.id.action_con_delete), listed(main, id));
        idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SimpleDialogFragment");
        click(dialog.getDialog().findViewById(R.id.btn_dialog_confirm));
        // Deletion clears both the stored id and the SDK's conversation.
        assertEquals("", SharePref.user().getCustomConversationId());
        assertNull(EMClient.getInstance().chatManager().getConversation(id));

        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.tv_kefu));
        // Asking again returns the same id, so the server keeps one service conversation per user.
        waitFor("KeFuUrl again", () -> id.equals(SharePref.user().getCustomConversationId()));
    }

    /**
     * The notification and vibration switches are kept and answer ease-im-kit's settings provider; a message
     * received vibrates only with vibration on.
     */
    @Test
    public void noticeSwitchesAreKept() throws Exception {
        String me = newUser("13960000041"), other = newUser("13960000042");
        MainActivity main = chatTab("13960000041");
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.tv_setting));
        NanSettingActivity settings = startedActivity(NanSettingActivity.class);
        click(settings.findViewById(R.id.account_message));
        NanNoticeSetActivity notices = startedActivity(NanNoticeSetActivity.class);
        // The first tap turns notifications off and leaves vibration on; the second tap on the
        // vibration switch turns vibration off.
        click(notices.findViewById(R.id.notice_allow));
        // The provider is asked with a null conversation, so these checks read the global
        // switches.
        assertFalse(EaseIM.getInstance().getSettingsProvider().isMsgNotifyAllowed(null));
        assertTrue(EaseIM.getInstance().getSettingsProvider().isMsgVibrateAllowed(null));
        click(notices.findViewById(R.id.notice_zd));
        assertFalse(EaseIM.getInstance().getSettingsProvider().isMsgVibrateAllowed(null));
        notices.finish();

        // Reopening the screen shows the switches are kept: this tap turns notifications back on
        // while vibration stays off.
        click(settings.findViewById(R.id.account_message));
        notices = startedActivity(NanNoticeSetActivity.class);
        click(notices.findViewById(R.id.notice_allow));
        assertTrue(EaseIM.getInstance().getSettingsProvider().isMsgNotifyAllowed(null));
        assertFalse(EaseIM.getInstance().getSettingsProvider().isMsgVibrateAllowed(null));

        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        receive(other, me, "在吗");
        assertFalse(shadowOf(vibrator).isVibrating());
        click(notices.findViewById(R.id.notice_zd));
        // More than a second passes between the two received messages before vibration is
        // expected.
        Thread.sleep(1100);
        receive(other, me, "还在吗");
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    /** from sends text to me, then me (13960000041) logs in and receives it. */
    private static void receive(String from, String me, String text) throws Exception {
        // Signs in to IM as the sender and sends; chatTab then signs the app back in with the
        // fixed phone, so me must belong to that phone.
        imLogin(from);
        EMMessage m = EMMessage.createTxtSendMessage(text, me);
        EMClient.getInstance().chatManager().sendMessage(m);
        waitFor("sent", () -> m.status() == EMMessage.Status.SUCCESS);
        chatTab("13960000041");
        waitFor("received", () -> EMClient.getInstance().chatManager().getConversation(from) != null
                && text.equals(text(EMClient.getInstance().chatManager().getConversation(from).getLastMessage())));
        // the SDK stores the message, then hands it to the listeners on the main thread
        Thread.sleep(200);
        idle();
    }

    /** A flagged call opens the call kit's one-to-one or conference screen once. */
    @Test
    public void flaggedCallOpensCallScreen() throws Exception {
        newUser("13960000051");
        chatTab("13960000051");
        // Type 1 must open the one-to-one call screen and type 2 the conference screen.
        for (int type : new int[]{1, 2}) {
            PushUtils.isRtcCall = true;
            PushUtils.type = type;
            // Setting up MainActivity reads the PushUtils flags, starts the call screen and clears
            // isRtcCall, so the call screen opens only once per flag.
            Robolectric.buildActivity(MainActivity.class).setup();
            Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(type == 1 ? EaseVideoCallActivity.class.getName() : EaseMultipleVideoActivity.class.getName(),
                    call.getComponent().getClassName());
            assertFalse(PushUtils.isRtcCall);
        }
    }
}
