package stubs.server;

import static stubs.server.StandInServer.m;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: friend and group search, friend info, group applications and the group endpoints of the IM part
 * (saveFile URLs). Friends are the IM cloud's contacts and groups are its groups ({@link State#im}): a group's id is
 * its IM id, also shown as its group ID; nicknames in groups are {@link State#groupNicks}.
 */
final class Friends {

    static void register(StandInServer s) {
        s.user("getSearchUser", r -> {
            String search = r.need("search", "请输入搜索内容");
            State.User u = r.st.bySouthId(search);
            if (u == null || !"1".equals(u.set.get("isSouthIdSearch"))) {
                u = r.st.byPhone.get(search);
                if (u != null && !"1".equals(u.set.get("isPhoneSearch"))) u = null;
            }
            return u == null ? null : m("userId", u.userId, "nickname", u.nickname, "headImg", u.headImg(r),
                    "southId", u.southId);
        });
        s.user("getFriendInfo", r -> {
            State.User u = user(r, r.s("friendUserId"));
            return m("userId", u.userId, "hxUserName", u.hxUserName, "nickname", u.nickname, "headImg", u.headImg(r),
                    "southId", u.southId, "sex", u.sex, "isFriend", friends(r).contains(u.hxUserName) ? 1 : 0);
        });
        s.user("postFriendAdd", r -> {
            State.User u = user(r, r.s("userId"));
            r.need("remark", "请输入验证消息");
            if (u == r.user) throw Fail.of("不能添加自己为好友");
            if (friends(r).contains(u.hxUserName)) throw Fail.of("对方已经是您的好友");
            if (!"1".equals(u.set.get("isAllowFriend"))) throw Fail.of("对方不允许添加好友");
            return null;
        });
        s.user("getSearchGroup", r -> {
            String search = r.need("search", "请输入搜索内容");
            int size = Math.max(1, r.i("pageSize", 10)), from = (Math.max(1, r.i("pageNum", 1)) - 1) * size;
            List<Object> found = new ArrayList<>();
            for (Im.Group g : r.st.im.groups.values()) {
                if (!Im.KEFU.equals(g.owner) && (g.id.equals(search) || g.name.contains(search))) found.add(group(r, g));
            }
            return m("list", found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())),
                    "hasNextPage", from + size < found.size());
        });
        s.user("getMyGroupInfo", r -> {
            Im.Group g = group(r);
            Map<String, Object> o = group(r, g);
            o.put("count", g.members.size());
            o.put("groupIntroduction", g.desc);
            o.put("myNikeName", nicks(r, g).get(r.user.hxUserName));
            return o;
        });
        s.user("postGroupApplyInto", r -> {
            Im.Group g = group(r);
            if (g.members.contains(r.user.hxUserName)) throw Fail.of("您已在该群中");
            State.User inviter = r.st.byId.get(r.s("inviteUserId"));
            Im.join(r.st, g.id, r.user.hxUserName, inviter == null ? null : inviter.hxUserName);
            return "加群成功";
        });
        s.user("postGroupUpdateInfo", r -> {
            Im.Group g = member(r);
            String name = r.need("groupName", "请输入群名称");
            if (!r.user.hxUserName.equals(g.owner)) throw Fail.of("只有群主可以修改群名称");
            g.name = name;
            Im.groupNotice(r.st, g, g.owner, "updateGroupName", r.user.nickname + "修改群名为“" + name + "”");
            return null;
        });
        s.user("postGroupUpdateNickName", r -> {
            Im.Group g = member(r);
            nicks(r, g).put(r.user.hxUserName, r.need("nickname", "请输入群昵称"));
            return null;
        });
        // saveFile URLs (xUtils3Http)
        s.user("Group_MyGroupInfo_Url", r -> group(r, group(r)));
        s.user("Group_MyGroupList_Url", r -> {
            List<Object> l = new ArrayList<>();
            for (Im.Group g : r.st.im.groupsOf(r.user.hxUserName)) if (!Im.KEFU.equals(g.owner)) l.add(group(r, g));
            return l;
        });
        s.user("Friend_InviteToGroup_Url", r -> {
            Im.Group g = member(r);
            List<Object> l = new ArrayList<>();
            for (State.User u : r.st.byId.values()) {
                if (friends(r).contains(u.hxUserName) && !g.members.contains(u.hxUserName)) {
                    l.add(m("userId", u.userId, "nickname", u.nickname, "remarkName", "", "headImg", u.headImg(r),
                            "southId", u.southId));
                }
            }
            return l;
        });
        s.user("group_MangerUser_Url", r -> {
            Im.Group g = member(r);
            if (!"1".equals(r.s("type"))) throw Fail.of("未知操作");
            String ids = r.need("userIds", "请添加邀请人");
            for (String id : ids.split(",")) {
                State.User u = r.st.byId.get(id.trim());
                if (u == null || !friends(r).contains(u.hxUserName)) throw Fail.of("只能邀请好友进群");
            }
            for (String id : ids.split(",")) Im.join(r.st, g.id, r.st.byId.get(id.trim()).hxUserName, r.user.hxUserName);
            return null;
        });
    }

    private static State.User user(Req r, String userId) {
        State.User u = userId == null ? null : r.st.byId.get(userId);
        if (u == null) throw Fail.of("用户不存在");
        return u;
    }

    /** The caller's friends (IM contacts), by hxUserName. */
    private static java.util.Set<String> friends(Req r) {
        return r.st.im.of(r.st.im.contacts, r.user.hxUserName);
    }

    private static Im.Group group(Req r) {
        Im.Group g = r.st.im.group(r.s("groupId"));
        if (g == null || Im.KEFU.equals(g.owner)) throw Fail.of("群组不存在");
        return g;
    }

    private static Im.Group member(Req r) {
        Im.Group g = group(r);
        if (!g.members.contains(r.user.hxUserName)) throw Fail.of("您不在该群中");
        return g;
    }

    private static Map<String, String> nicks(Req r, Im.Group g) {
        return r.st.groupNicks.computeIfAbsent(g.id, k -> new HashMap<>());
    }

    private static Map<String, Object> group(Req r, Im.Group g) {
        return m("groupId", g.id, "groupHxId", g.id, "groupName", g.name, "groupHeadImg", r.url("img/group_" + g.id + ".png"),
                "groupSouthId", g.id);
    }
}
