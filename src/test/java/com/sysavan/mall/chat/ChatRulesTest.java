/*
 * Checks rules the IM SDK and the app's server enforce, using users created straight on the
 * server: a stored friend invitation reaches the listener at login and can be answered only once,
 * a wrong password is refused, the chat tab badge counts unread texts but not CMD messages, a
 * blocked sender adds nothing, and a saved login survives a restart. Each test creates users with
 * newUser and switches identity with imLogin or chatTab from ChatTestBase. All steps share the
 * EMClient singleton, so the order of logins and listener registration matters.
 */
package com.sysavan.mall.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.sysavan.mall.activity.MainActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garrino.mo.hx.common.enums.Status;
import com.garrino.mo.hx.section.login.viewmodels.SplashViewModel;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.mall.activity.BeginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import java.util.ArrayList;
import java.util.List;

public class ChatRulesTest extends ChatTestBase {

    /**
     * Lets a lambda throw the SDK's checked HyphenateException, which Runnable cannot, so SDK
     * calls can be passed to refused.
     */
    private interface Call {
        void run() throws HyphenateException;
    }

    /**
     * Passes only if the call throws a HyphenateException whose description equals msg exactly.
     * Exceptions of other types are not caught and leave the test.
     */
    private static void refused(String msg, Call call) {
        try {
            call.run();
            // fail throws AssertionError, which the catch below does not catch, so a call that
            // succeeds ends the test with msg.
            fail("not refused: " + msg);
        } catch (HyphenateException e) {
            assertEquals(msg, e.getDescription());
        }
    }

    /**
     * Sends a text to the conversation id and answers the message, so the caller can watch its
     * status after sending.
     */
    private static EMMessage text(String to, String text) {
        EMMessage m = EMMessage.createTxtSendMessage(text, to);
        EMClient.getInstance().chatManager().sendMessage(m);
        return m;
    }

    /** An invitation waiting on the server reaches the listener at login; answers need an invitation. */
    @Test
    public void invitationHandedToListenerAndAnsweredOnce() throws Exception {
        // x logs in first, so its invitation to y is stored on the server while y is offline.
        String x = newUser("13960000011"), y = newUser("13960000012");
        imLogin(x);
        EMClient.getInstance().contactManager().addContact(y, "你好");
        List<String> heard = new ArrayList<>();
        // Records each event as a string, so assertions can match the exact user and reason; only
        // the invited and declined callbacks are overridden.
        EMContactListener listener = new EMContactListener() {
            @Override
            public void onContactInvited(String username, String reason) {
                heard.add("invited " + username + " " + reason);
            }

            @Override
            public void onFriendRequestDeclined(String username) {
                heard.add("declined " + username);
            }
        };
        // Set before y logs in, so an invitation delivered during login is caught; the finally
        // block removes it so later tests do not record into this list.
        EMClient.getInstance().contactManager().setContactListener(listener);
        try {
            imLogin(y);
            waitFor("invitation", () -> heard.contains("invited " + x + " 你好"));
            // Accepting from a user who never sent an invitation is refused with the server's
            // no-such-request description.
            refused("没有该好友申请", () -> EMClient.getInstance().contactManager().acceptInvitation("kefu"));
            EMClient.getInstance().contactManager().declineInvitation(x);
            // After declining, accepting the same invitation is refused too, so one answer uses up
            // the invitation.
            refused("没有该好友申请", () -> EMClient.getInstance().contactManager().acceptInvitation(x));
            // Declining added no contact to y's list on the server.
            assertEquals(0, EMClient.getInstance().contactManager().getAllContactsFromServer().size());
            // x logs back in to receive the decline notice through the listener, which is still
            // registered.
            imLogin(x);
            waitFor("declined", () -> heard.contains("declined " + y));
            loggedOut();
            // A one-element array, so the anonymous callback can write the error text, since a
            // captured local must be effectively final.
            String[] error = new String[1];
            EMClient.getInstance().login(x, "wrong", new com.hyphenate.EMCallBack() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String e) {
                    error[0] = e;
                }
            });
            waitFor("login refused", () -> error[0] != null);
            assertEquals("用户名或密码错误", error[0]);
        } finally {
            EMClient.getInstance().contactManager().removeContactListener(listener);
        }
    }

    /** Messages kept while offline count as unread on the chat badge; CMD messages don't; a blocked sender is refused. */
    @Test
    public void unreadCountOnTheChatBadge() throws Exception {
        String x = newUser("13960000021"), y = newUser("13960000022");
        imLogin(x);
        text(y, "一");
        text(y, "二");
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.addBody(new com.hyphenate.chat.EMCmdMessageBody("typing"));
        cmd.setTo(y);
        EMClient.getInstance().chatManager().sendMessage(cmd);
        // Waits on the message at index 1 of x's local conversation with y to reach SUCCESS before
        // chatTab logs x out.
        waitFor("sent", () -> EMClient.getInstance().chatManager().getConversation(y).getAllMessages().get(1).status()
                == EMMessage.Status.SUCCESS);

        // y signs in through the login screen only now, so all earlier messages were sent while y
        // was offline.
        MainActivity main = chatTab("13960000022");
        listed(main, x);
        // Two texts make two; the CMD message adds nothing. The label carries the current badge so
        // a timeout shows the value.
        waitFor("two unread, badge " + badge(main), () -> badge(main) == 2);
        EMClient.getInstance().contactManager().addUserToBlackList(x, false);

        imLogin(x);
        EMMessage blocked = text(y, "三");
        // Once y has blocked x, the third text ends with status FAIL, not SUCCESS.
        waitFor("refused", () -> blocked.status() == EMMessage.Status.FAIL);
        MainActivity again = chatTab("13960000022");
        listed(again, x);
        // After y signs in again the badge still shows 2, so the refused message added no unread
        // count.
        assertEquals(2, badge(again));
    }

    /** Item 4: a user who logged in before is logged in again by the SDK's start and goes straight to MainActivity. */
    @Test
    public void loggedInBeforeStartsLoggedInToIm() throws Exception {
        // Signs in through the app, so both the app's preferences and the SDK's saved login exist
        // before the restart.
        newUser("13960000062");
        signIn("13960000062", PW);
        // the process ends and starts again: the SDK finds the saved login
        EMClient.getInstance().init(EMClient.getInstance().getContext(), EMClient.getInstance().getOptions());
        // The splash view model must report SUCCESS from the saved login alone, with no new
        // sign-in.
        assertEquals(Status.SUCCESS, new SplashViewModel().getLoginData().getValue().status);
        waitFor("IM login again", () -> EMClient.getInstance().isConnected());
        SharePref.local().setIsAgreePrivacyPolicy(1);
        // Drops queued activity starts, so startedActivity below sees only what BeginActivity
        // launches.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(BeginActivity.class).setup();
        // Advances the main looper by 600 ms, so posts that BeginActivity delays have run before
        // MainActivity is looked for.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        MainActivity main = startedActivity(MainActivity.class);
        // The app's stored user still has the phone that signed in, so both the app login and the
        // IM login survived the restart.
        assertEquals("13960000062", PrefUtil.getUser().getPhoneNum());
        assertTrue(EMClient.getInstance().isLoggedInBefore());
    }
}
