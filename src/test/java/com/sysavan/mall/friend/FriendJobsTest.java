/*
 * Runs friend and group features end to end through the app's screens, against the test server and
 * the IM SDK: searching users and groups, friend requests, creating and configuring groups,
 * scanning QR codes, and sharing a QR image or a contact card. Each test creates users with
 * newUser, whose JSON reply supplies userId, southId, hxUserName and nickname through id, and
 * switches the signed-in user with as. Features are opened as a user would, through plusMenu or
 * taps, and the next screen is read with startedActivity. Empty input is checked for a refusal
 * toast before the valid step. The static helpers below create groups through the SDK, feed a
 * generated QR image to the scanner, and search view trees.
 */
package com.sysavan.mall.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrino.mo.xrecycle.XRecyclerView;

import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.section.chat.activicy.ChatActivity;
import com.garrino.mo.main.chat.activity.ChatFriend_Detail;
import com.garrino.mo.hx.section.chat.activicy.SendCardPickActivity;
import com.garrino.mo.hx.section.contact.activity.NewFriendsMsgActivity;
import com.garrino.mo.hx.section.group.activity.GroupPrePickActivity;
import com.garrino.mo.main.discover.activity.Discover_QRCode;
import com.garrino.mo.main.group.activity.GroupAllMembers_Add;
import com.garrino.mo.main.group.activity.GroupDetail_Set;
import com.garrino.mo.main.group.adapter.GroupAddMember_Adapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.constants.EaseConstant;
import com.hyphenate.easeui.modules.conversation.EaseConversationListLayout;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.MainActivity;
import com.sysavan.mall.easeim.activity.AddFriendDetailActivity;
import com.sysavan.mall.easeim.activity.AddFriendGroupActivity;
import com.sysavan.mall.easeim.activity.AdditiveGroupActivity;
import com.sysavan.mall.easeim.activity.ChangGroupAboutActivity;
import com.sysavan.mall.easeim.activity.SearchAddFriendActivity;
import com.sysavan.mall.easeim.activity.SearchGroupActivity;
import com.sysavan.mall.easeim.activity.SearchGroupInfoActivity;
import com.sysavan.mall.easeim.activity.ShareQrCodeToFriendActivity;
import com.sysavan.mall.easeim.activity.ShareToGroupActivity;
import com.sysavan.mall.mine.activity.NanQRCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** The friend and group jobs, each from where a user starts it. */
public class FriendJobsTest extends FriendTestBase {

    /** A finds B by ID and by phone, sends a request; B accepts it in the request list; they are friends. */
    @Test
    public void searchUserAndSendFriendRequest() throws Exception {
        // a and b hold each user's JSON from the server; id reads userId, southId and hxUserName
        // from them later.
        JsonObject a = newUser("13970000001"), b = newUser("13970000002");
        as("13970000001");
        plusMenu(R.id.tv_add_friend);
        AddFriendGroupActivity add = startedActivity(AddFriendGroupActivity.class);
        click(add.findViewById(R.id.seek_edit));
        SearchAddFriendActivity find = startedActivity(SearchAddFriendActivity.class);
        EditText box = find.findViewById(R.id.seek_edit);
        RecyclerView results = find.findViewById(R.id.friend_Xrecycler);
        // A blank search is refused with a toast.
        search(box, " ");
        toast("请输入搜索内容");
        search(box, "13970000002");
        // A search by phone must show exactly one row.
        waitFor("found by phone", () -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        // Kept so the next search can be detected: the wait below treats a different adapter
        // object as the ID search's results.
        RecyclerView.Adapter<?> byPhone = results.getAdapter();
        search(box, id(b, "southId"));
        waitFor("found by ID", () -> results.getAdapter() != byPhone);
        tapRow(results, 0);
        AddFriendDetailActivity detail = startedActivity(AddFriendDetailActivity.class);
        // tv_id shows a three-character prefix before the ID, hence substring(3).
        waitFor("detail", () -> id(b, "southId").equals(text(detail, R.id.tv_id).substring(3)));
        // Sending with an empty verification message is refused first.
        click(detail.findViewById(R.id.send_mess_Txt));
        toast("请输入验证消息");
        setText(detail, R.id.apply_Edit, "我是A");
        click(detail.findViewById(R.id.send_mess_Txt));
        toast("操作成功");
        // A request that succeeds closes the detail screen.
        assertTrue(detail.isFinishing());

        as("13970000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_chat));
        EaseConversationListLayout list = main.findViewById(R.id.list_conversation);
        int[] row = {-1};
        // Friend requests arrive in the em_system conversation; the loop keeps the last row with
        // that id, and the wait ends once one is found.
        waitFor("request", () -> {
            for (int i = 0; i < list.getListAdapter().getItemCount(); i++) {
                Object info = list.getItem(i).getInfo();
                if (info instanceof EMConversation && "em_system".equals(((EMConversation) info).conversationId())) row[0] = i;
            }
            return row[0] >= 0;
        });
        // The conversation layout wraps a RecyclerView, so tapRow is given the inner one found by
        // first.
        tapRow(first(list, RecyclerView.class), row[0]);
        ListView lv = startedActivity(NewFriendsMsgActivity.class).findViewById(R.id.lv_list);
        // Builds row 0's view straight from the ListView adapter and clicks its agree button,
        // accepting the first request.
        click(lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_agree));
        // Friendship is checked on the server: while signed in as b, getFriendInfo about a must
        // report isFriend "1". Element 2 of api's answer is parsed as the JSON reply.
        waitFor("friends", () -> "1".equals(JsonParser.parseString(api(HttpUrl.getFriendInfo, "GET", "friendUserId",
                id(a, "userId"))[2]).getAsJsonObject().get("isFriend").getAsString()));
    }

    /**
     * A makes a group with B and C from the "+" menu (none picked is refused) and says hello: A's list names
     * the group; each member's counts all three.
     */
    @Test
    public void createGroupWithTwoFriends() throws Exception {
        JsonObject a = newUser("13970000011"), b = newUser("13970000012"), c = newUser("13970000013");
        friends("13970000012", a, "13970000011", b);
        friends("13970000013", a, "13970000011", c);
        // MainActivity is built after both friendships exist, so its contact model can load both.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The picker is opened only once DemoHelper's contact model holds both friends.
        waitFor("contacts", () -> DemoHelper.getInstance().getModel().getContactList().size() == 2);
        plusMenu(R.id.tv_creat_group);
        GroupPrePickActivity pick = startedActivity(GroupPrePickActivity.class);
        RecyclerView rv = pick.findViewById(R.id.rv_list);
        EaseTitleBar bar = pick.findViewById(R.id.title_bar);
        // Confirming with nobody picked is refused.
        click(bar.getRightLayout());
        toast("请选择好友");
        tapRow(rv, 0);
        tapRow(rv, 1);
        // Row 0's username is saved, so the final check signs in as that same friend.
        String first = ((GroupAddMember_Adapter) rv.getAdapter()).getItem(0).getUsername();
        click(bar.getRightLayout());
        // Waits until some activity start is queued, then expects it to be ChatActivity.
        waitFor("chat", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ChatActivity chat = startedActivity(ChatActivity.class);
        // A is a new user who owns only this group, so index 0 is this group.
        EMGroup group = EMClient.getInstance().groupManager().getAllGroups().get(0);
        // Three members: A plus the two picked friends.
        assertEquals(3, group.getMemberCount());
        assertEquals(group.getGroupName(), ((EaseTitleBar) chat.findViewById(R.id.title_bar)).getTitle().getText().toString());
        setText(chat, R.id.et_sendmessage, "大家好");
        click(chat, R.id.btn_send);
        click(main.findViewById(R.id.ll_chat));
        RecyclerView rows = first(main.findViewById(R.id.list_conversation), RecyclerView.class);
        waitFor("group named", () -> {
            // The list is measured and laid out by hand on each poll, so its row views exist and
            // the group name can be read from R.id.name.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 4000);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (group.getGroupName().equals(((TextView) rows.getChildAt(i).findViewById(R.id.name)).getText().toString())) return true;
            }
            return false;
        });
        main.finish();

        // the first one invited heard of all three members
        as(first.equals(id(b, "hxUserName")) ? "13970000012" : "13970000013");
        // The hello reaching the chosen member shows that the member is in the group conversation.
        waitFor("hello at B", () -> EMClient.getInstance().chatManager().getConversation(group.getGroupId()) != null
                && EMClient.getInstance().chatManager().getConversation(group.getGroupId()).getLastMessage() != null);
        // The member's own SDK copy of the group also counts three.
        assertEquals(3, EMClient.getInstance().groupManager().getGroup(group.getGroupId()).getMemberCount());
    }

    /**
     * Search a group by name and by ID and view its info; an empty search is refused. Eleven groups come page by
     * page as the list is scrolled to its end; an empty last page keeps the rows; a new search starts at page one.
     */
    @Test
    public void searchGroupAndViewInfo() throws Exception {
        newUser("13970000021");
        as("13970000021");
        // One group matches 登山, and eleven share the 徒步 prefix. %02d zero-pads, so the names run
        // 徒步01 to 徒步11, and only 徒步10 and 徒步11 contain 徒步1.
        EMGroup group = group("周末登山群");
        for (int i = 1; i <= 11; i++) group(String.format("徒步%02d", i));
        plusMenu(R.id.tv_add_friend);
        AddFriendGroupActivity add = startedActivity(AddFriendGroupActivity.class);
        // add_right is tapped before the search box, so the box opens SearchGroupActivity instead
        // of the user search.
        click(add.findViewById(R.id.add_right));
        click(add.findViewById(R.id.seek_edit));
        SearchGroupActivity find = startedActivity(SearchGroupActivity.class);
        EditText box = find.findViewById(R.id.et_search);
        XRecyclerView results = find.findViewById(R.id.group_Xrecycler);
        search(box, "");
        toast("请输入搜索内容");
        search(box, "登山");
        waitFor("found by name", () -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        search(box, "徒步");
        // Eleven groups match, and the first page shows ten of them.
        waitFor("page 1", () -> results.getAdapter().getItemCount() == 10);
        scrollToEnd(results);
        // Scrolling to the end loads page two's single row: 10 + 1 = 11.
        waitFor("page 2", () -> results.getAdapter().getItemCount() == 11);
        scrollToEnd(results);
        // XRecyclerView's private isLoadingMore flag is read by reflection; when it turns false
        // after the second scroll, the empty third page has finished loading.
        Field loading = XRecyclerView.class.getDeclaredField("isLoadingMore");
        loading.setAccessible(true);
        waitFor("empty page 3", () -> {
            try {
                return !loading.getBoolean(results);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // The empty page leaves the earlier rows in place.
        assertTrue(results.getChildCount() > 0);
        search(box, "徒步1");
        // A new search starts again at page one, and only two names match.
        waitFor("徒步10 and 徒步11", () -> results.getAdapter().getItemCount() == 2);
        // A search by the group's ID finds it as a single row.
        search(box, group.getGroupId());
        waitFor("found by ID", () -> results.getAdapter().getItemCount() == 1);
        tapRow(results, 0);
        SearchGroupInfoActivity info = startedActivity(SearchGroupInfoActivity.class);
        waitFor("info", () -> "周末登山群".equals(text(info, R.id.tv_name)));
        // tv_id shows the 群ID: prefix before the ID.
        assertEquals("群ID:" + group.getGroupId(), text(info, R.id.tv_id));
    }

    /** Lays the list out short, scrolled to its last row, and ends the fling there. */
    static void scrollToEnd(RecyclerView list) {
        // Done twice, so the scroll requested in the first pass is applied by the second layout
        // before the idle state is sent.
        for (int pass = 0; pass < 2; pass++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 300);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        // Sends IDLE directly, as a finished fling would, so XRecyclerView runs its end-of-list
        // load-more check.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * The scanner reads a user's code (opens the user), an unknown group's code (an empty screen) and a
     * group's code (apply, then a member).
     */
    @Test
    public void scanQrCodesAndJoinGroup() throws Exception {
        // B creates the group while signed in; then A, the scanner user, signs in.
        JsonObject b = newUser("13970000032");
        newUser("13970000031");
        as("13970000032");
        String groupId = group("扫码进群").getGroupId();
        as("13970000031");
        // Camera permission is granted, so the scanner screen opens without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.PERMS_CAMERA);

        // "user-" followed by a userId opens that user's add-friend screen.
        scan("user-" + id(b, "userId"));
        AddFriendDetailActivity detail = startedActivity(AddFriendDetailActivity.class);
        waitFor("user", () -> text(detail, R.id.nick_nameTxt).equals(id(b, "nickname")));

        // A group id the server does not know still opens AdditiveGroupActivity; its empty name is
        // checked at the end, after later server calls have had time to finish.
        scan("group-999999");
        AdditiveGroupActivity none = startedActivity(AdditiveGroupActivity.class);
        // Content without a known prefix shows the unrecognised-code toast and keeps the scanner
        // open.
        Discover_QRCode scan = scan("hello");
        toast("无法识别的二维码");
        assertTrue(!scan.isFinishing());

        scan("group-" + groupId);
        AdditiveGroupActivity join = startedActivity(AdditiveGroupActivity.class);
        waitFor("group info", () -> "扫码进群".equals(text(join, R.id.tv_name)));
        // Applying gives the join-success toast, and the group then appears in A's SDK.
        click(join.findViewById(R.id.send_mess_Txt));
        toast("加群成功");
        waitFor("member", () -> EMClient.getInstance().groupManager().getGroup(groupId) != null);
        // no such group: its screen stays empty
        assertEquals("", text(none, R.id.tv_name));
    }

    /** From the group chat's settings, rename the group, set my nickname, invite a friend. */
    @Test
    public void groupSettingsRenameNicknameAndInvite() throws Exception {
        JsonObject a = newUser("13970000041"), c = newUser("13970000042");
        friends("13970000042", a, "13970000041", c);
        // A owns the new group with no other members; c is invited later.
        String groupId = group("旧群名").getGroupId();
        // ChatActivity is built straight from an intent carrying the group id and the group chat
        // type.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra(EaseConstant.EXTRA_CONVERSATION_ID, groupId)
                .putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_GROUP)).setup().get();
        click(((EaseTitleBar) chat.findViewById(R.id.title_bar)).getRightLayout());
        GroupDetail_Set set = startedActivity(GroupDetail_Set.class);
        // tv_group_name ends with the current name, so endsWith allows a label before it.
        waitFor("settings", () -> text(set, R.id.tv_group_name).endsWith("旧群名"));

        click(set.findViewById(R.id.tv_group_name));
        ChangGroupAboutActivity rename = startedActivity(ChangGroupAboutActivity.class);
        // A blank name is refused.
        setText(rename, R.id.et_content, " ");
        rename.onRightClick();
        toast("请输入群名称");
        setText(rename, R.id.et_content, "新群名");
        rename.onRightClick();
        toast("修改成功");
        // Both must hold: the group conversation's last message has messageType updateGroupName,
        // and the SDK's group carries the new name.
        waitFor("rename notice", () -> "updateGroupName".equals(EMClient.getInstance().chatManager().getConversation(groupId)
                .getLastMessage().getStringAttribute("messageType", ""))
                && "新群名".equals(EMClient.getInstance().groupManager().getGroup(groupId).getGroupName()));
        click(set.findViewById(R.id.tv_my_nick));
        ChangGroupAboutActivity nick = startedActivity(ChangGroupAboutActivity.class);
        setText(nick, R.id.et_content, "老王");
        nick.onRightClick();
        toast("修改成功");
        // Reads the nickname back from getMyGroupInfo on the server.
        waitFor("my nickname kept", () -> "老王".equals(JsonParser.parseString(api(HttpUrl.getMyGroupInfo, "GET",
                "groupId", groupId)[2]).getAsJsonObject().get("myNikeName").getAsString()));
        // A second read shows the rename also reached the server.
        JsonObject info = JsonParser.parseString(api(HttpUrl.getMyGroupInfo, "GET", "groupId", groupId)[2]).getAsJsonObject();
        assertEquals("新群名", info.get("groupName").getAsString());
        assertEquals("老王", info.get("myNikeName").getAsString());

        click(set.findViewById(R.id.tv_invite));
        GroupAllMembers_Add invite = startedActivity(GroupAllMembers_Add.class);
        RecyclerView rv = invite.findViewById(R.id.addMembers_Recycler);
        // Only c is offered, since c is A's only friend.
        waitFor("friends to invite", () -> rv.getAdapter().getItemCount() == 1);
        View done = invite.findViewById(R.id.title_Include).findViewById(R.id.right_Btn);
        click(done);
        // Confirming with nobody picked is refused.
        toast("请添加邀请人");
        tapRow(rv, 0);
        Thread.sleep(1100);
        click(done);
        toast("添加成功");
        // Two members: A and the invited c.
        waitFor("invited", () -> EMClient.getInstance().groupManager().getGroup(groupId).getMemberCount() == 2
                && EMClient.getInstance().groupManager().getGroup(groupId).getMembers().contains(id(c, "hxUserName")));
    }

    /** Mine → my QR code → share to a friend (none picked is refused), then to a group; native graphics, as the app runs. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareMyQrCodeToFriendsAndGroups() throws Exception {
        JsonObject a = newUser("13970000051"), b = newUser("13970000052");
        friends("13970000052", a, "13970000051", b);
        String groupId = group("分享群").getGroupId();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity waits until its contact model holds B, A's only friend.
        waitFor("contacts", () -> DemoHelper.getInstance().getModel().getContactList().size() == 1);
        // Mine tab first, then its QR code icon.
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.iv_qrcode));
        NanQRCodeActivity qr = startedActivity(NanQRCodeActivity.class);
        click(qr.findViewById(R.id.qr_share_lin));
        ShareQrCodeToFriendActivity pick = startedActivity(ShareQrCodeToFriendActivity.class);
        EaseTitleBar bar = pick.findViewById(R.id.title_bar);
        // Confirming with nobody picked is refused.
        click(bar.getRightLayout());
        toast("请选择好友");
        // Picks the only row, B.
        tapRow(pick.findViewById(R.id.rv_list), 0);
        click(bar.getRightLayout());
        toast("发送成功");
        EMConversation withB = EMClient.getInstance().chatManager().getConversation(id(b, "hxUserName"));
        // The QR code is sent to B as an image message, which must reach SUCCESS.
        waitFor("image to B", () -> withB.getLastMessage().getType() == EMMessage.Type.IMAGE
                && withB.getLastMessage().status() == EMMessage.Status.SUCCESS);

        // The first child of ll_group on the friend picker opens group sharing.
        click(((ViewGroup) pick.findViewById(R.id.ll_group)).getChildAt(0).findViewById(R.id.cl_content));
        ShareToGroupActivity groups = startedActivity(ShareToGroupActivity.class);
        RecyclerView rv = groups.findViewById(R.id.group_Rv);
        // The picker lists the one group A owns.
        waitFor("my groups", () -> rv.getAdapter().getItemCount() == 1);
        // onRightClick is called directly as the title bar's confirm handler; with nothing picked
        // it is refused.
        groups.onRightClick();
        toast("请选择群组");
        tapRow(rv, 0);
        groups.onRightClick();
        toast("发送成功");
        EMConversation inGroup = EMClient.getInstance().chatManager().getConversation(groupId);
        waitFor("image to group", () -> inGroup.getLastMessage().getType() == EMMessage.Type.IMAGE
                && inGroup.getLastMessage().status() == EMMessage.Status.SUCCESS);
    }

    /**
     * From the chat with B, A sends B's card to C (after picking nobody) and to a group; both get B's ID.
     * C, not B's friend, taps the card and can add B, as from a search.
     */
    @Test
    public void sendContactCardToFriendsAndGroups() throws Exception {
        JsonObject a = newUser("13970000081"), b = newUser("13970000082"), c = newUser("13970000083");
        friends("13970000082", a, "13970000081", b);
        friends("13970000083", a, "13970000081", c);
        String groupId = group("名片群").getGroupId();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // B's profile in DemoHelper must include B's southId before the card is sent, since the
        // card carries that ID.
        waitFor("profiles", () -> DemoHelper.getInstance().getModel().getContactList().size() == 2
                && DemoHelper.getInstance().getUserInfo(id(b, "hxUserName")).getExt().contains(id(b, "southId")));
        // Opens the single chat with B from MainActivity.
        ChatActivity.actionStart(main, id(b, "hxUserName"), EaseConstant.CHATTYPE_SINGLE);
        // Picks the chat menu entry labelled 名片, which opens the card picker.
        menu(startedActivity(ChatActivity.class), "名片");
        SendCardPickActivity pick = startedActivity(SendCardPickActivity.class);
        EaseTitleBar bar = pick.findViewById(R.id.title_bar);
        click(bar.getRightLayout());
        toast("请选择好友");
        RecyclerView friends = pick.findViewById(R.id.rv_list);
        GroupAddMember_Adapter picked = (GroupAddMember_Adapter) friends.getAdapter();
        // Taps C's row, whichever of the two rows C is in.
        tapRow(friends, id(c, "hxUserName").equals(picked.getItem(0).getUsername()) ? 0 : 1);
        click(bar.getRightLayout());
        toast("发送成功");
        // C's conversation must end with B's card.
        assertCard(EMClient.getInstance().chatManager().getConversation(id(c, "hxUserName")), id(b, "southId"));

        // The first child of ll_group opens group sharing, as on the QR picker.
        click(((ViewGroup) pick.findViewById(R.id.ll_group)).getChildAt(0).findViewById(R.id.cl_content));
        ShareToGroupActivity groups = startedActivity(ShareToGroupActivity.class);
        RecyclerView rv = groups.findViewById(R.id.group_Rv);
        waitFor("my groups", () -> rv.getAdapter().getItemCount() == 1);
        tapRow(rv, 0);
        groups.onRightClick();
        toast("发送成功");
        assertCard(EMClient.getInstance().chatManager().getConversation(groupId), id(b, "southId"));

        // Switches to C, who is not B's friend, to open the received card.
        as("13970000083");
        waitFor("card at C", () -> {
            EMConversation withA = EMClient.getInstance().chatManager().getConversation(id(a, "hxUserName"));
            return withA != null && withA.getLastMessage() != null;
        });
        assertCard(EMClient.getInstance().chatManager().getConversation(id(a, "hxUserName")), id(b, "southId"));
        // A new MainActivity serves as the context for opening C's chat with A.
        ChatActivity.actionStart(Robolectric.buildActivity(MainActivity.class).setup().get(), id(a, "hxUserName"),
                EaseConstant.CHATTYPE_SINGLE);
        RecyclerView rows = first(startedActivity(ChatActivity.class).getWindow().getDecorView(), RecyclerView.class);
        // Lays out the message list by hand, so the last row's view holder exists to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        // Taps the bubble of the last message, which is the card.
        click(rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.bubble));
        ChatFriend_Detail card = startedActivity(ChatFriend_Detail.class);
        // The card screen must show B's ID, and btn_second must be visible because C is not B's
        // friend.
        waitFor("B found", () -> ("ID:" + id(b, "southId")).equals(text(card, R.id.tv_id))
                && card.findViewById(R.id.btn_second).getVisibility() == View.VISIBLE);
        click(card, R.id.btn_second);
        // btn_second opens AddFriendDetailActivity for B's userId, the same screen a search leads
        // to.
        assertEquals(id(b, "userId"), startedActivity(AddFriendDetailActivity.class).getIntent().getStringExtra("friendUserId"));
    }

    /** The conversation's last message is a delivered contact card carrying southId. */
    static void assertCard(EMConversation conversation, String southId) {
        // The last message must be a CUSTOM message with status SUCCESS.
        waitFor("card", () -> conversation.getLastMessage().getType() == EMMessage.Type.CUSTOM
                && conversation.getLastMessage().status() == EMMessage.Status.SUCCESS);
        EMMessage card = conversation.getLastMessage();
        // messageType userCard marks a contact card; the body's uNum param carries the card's
        // southId.
        assertEquals("userCard", card.getStringAttribute("messageType", ""));
        assertEquals(southId, ((EMCustomMessageBody) card.getBody()).getParams().get("uNum"));
    }

    /** A group the signed-in user owns, made through the IM SDK. */
    static EMGroup group(String name) throws Exception {
        // Members may invite others, and the creator is the only member, since the member array is
        // empty and the description and reason are empty strings.
        EMGroupOptions options = new EMGroupOptions();
        options.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
        return EMClient.getInstance().groupManager().createGroup(name, "", new String[0], "", options);
    }

    /** "+" → scan, picks an image holding a QR code of content. */
    static Discover_QRCode scan(String content) throws Exception {
        // btn_first starts the image picker, whose queued intent is answered below.
        plusMenu(R.id.tv_qr_code);
        Discover_QRCode scan = startedActivity(Discover_QRCode.class);
        click(scan.findViewById(R.id.btn_first));
        // Encodes content as a 300×300 QR matrix and paints it pixel by pixel: a set module is
        // opaque black 0xff000000, any other is opaque white.
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bmp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) bmp.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
        // Written as PNG to the app's cache dir as qr.png; each scan overwrites the same file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker's start with RESULT_OK and the file's URI, as a user choosing the
        // image would.
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(f)));
        idle();
        return scan;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T first(View root, Class<T> type) {
        // The root is tested first, then each child subtree in order, so the first match depth
        // first is answered, or null if none matches.
        if (type.isInstance(root)) return (T) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = first(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
