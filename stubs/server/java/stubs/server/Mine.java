package stubs.server;

import static stubs.server.StandInServer.m;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in server: Mine tab, settings switches, blacklist, addresses, feedback. */
final class Mine {

    static void register(StandInServer s) {
        s.user("getAddressList", r -> new ArrayList<>(r.user.addresses));
        s.user("postAddressAddOrUpdate", Mine::saveAddress);
        s.user("postAddressDelete", r -> {
            r.user.addresses.remove(address(r.user, r.need("receivingAddressId", "地址不存在")));
            return null;
        });
        s.user("postAddressDefault", r -> {
            Map<String, Object> a = address(r.user, r.need("receivingAddressId", "地址不存在"));
            for (Map<String, Object> o : r.user.addresses) o.put("isDefault", o == a ? 1 : 0);
            return null;
        });
        s.user("getAllDistricts", r -> r.st.data.get("districts"));
        s.user("orderCountByStatus", r -> {
            // display codes: 0 unpaid, 1 to ship, 5 to receive
            Map<String, Integer> n = new HashMap<>();
            for (Map<String, Object> o : r.user.orders) n.merge(String.valueOf(o.get("payStatus")), 1, Integer::sum);
            return m("waitPayCount", n.getOrDefault("0", 0), "waitDeliverCount", n.getOrDefault("1", 0),
                    "waitReceivingCount", n.getOrDefault("5", 0));
        });
        s.user("getUserInfoSet", r -> new LinkedHashMap<>(r.user.set));
        s.user("SetUserInfoSet", r -> {
            String key = null;
            for (String k : r.user.set.keySet()) if (r.p.has(k)) key = k;
            if (key == null) throw Fail.of("请选择要修改的设置");
            String v = r.s(key);
            if (!"0".equals(v) && !"1".equals(v)) throw Fail.of("参数格式错误：" + key);
            String other = key.equals("isPasswordLogin") ? "isSmsLogin" : key.equals("isSmsLogin") ? "isPasswordLogin" : null;
            if ("0".equals(v) && other != null && "0".equals(r.user.set.get(other))) {
                throw Fail.of("密码登录和验证码登录至少保留一种");
            }
            r.user.set.put(key, v);
            return null;
        });
        s.user("FriendBlacks", r -> {
            List<Object> l = new ArrayList<>();
            for (String id : r.user.blacks) {
                State.User b = r.st.byId.get(id);
                l.add(m("userId", b.userId, "nickname", b.nickname, "headImg", b.headImg(r)));
            }
            return l;
        });
        s.user("RemoveOrJoin", r -> {
            State.User f = r.st.byId.get(r.need("friendUserId", "用户不存在"));
            if (f == null) throw Fail.of("用户不存在");
            if (f == r.user) throw Fail.of("不能将自己加入黑名单");
            if (!r.user.blacks.remove(f.userId)) r.user.blacks.add(f.userId);
            return null;
        });
        s.user("quesSend", r -> {
            String phone = r.need("phoneNum", "请输入手机号码");
            String remark = r.need("remark", "请填写问题描述");
            List<String> keys = new ArrayList<>();
            String pics = r.s("picObsUrl");
            if (pics != null && !pics.isEmpty()) {
                for (String k : pics.split(",")) {
                    if (!r.st.obs.containsKey(BUCKET + "/" + k)) throw Fail.of("图片上传失败，请重试");
                    keys.add(k);
                }
            }
            r.st.feedback.add(m("userId", r.user.userId, "phoneNum", phone, "remark", remark, "picObsUrl", keys,
                    "southId", r.s("southId"), "equipmentVersion", r.s("equipmentVersion")));
            return null;
        });
    }

    /** The app's OBS bucket (AppConstant.bucketName); objects arrive by PUT at obs/<bucket>/<key>. */
    static final String BUCKET = "mall";

    /** The user's address with that id, else the request is refused. */
    static Map<String, Object> address(State.User u, String id) {
        for (Map<String, Object> a : u.addresses) if (a.get("receivingAddressId").equals(id)) return a;
        throw Fail.of("地址不存在");
    }

    private static Object saveAddress(Req r) {
        String name = r.need("receivingName", "请填写收货人姓名");
        String phone = r.need("phoneNum", "请填写收货手机号");
        if (!phone.matches("1\\d{10}")) throw Fail.of("手机号码格式有误");
        String area = r.need("areaName", "请选择所在地区");
        String detail = r.need("address", "请输入详细地址");
        String id = r.s("receivingAddressId");
        Map<String, Object> a;
        if (id == null || id.trim().isEmpty()) {
            a = m("receivingAddressId", String.valueOf(r.st.nextAddressId++));
            r.user.addresses.add(a);
        } else {
            a = address(r.user, id.trim());
        }
        a.put("receivingName", name);
        a.put("phoneNum", phone);
        a.put("areaName", area);
        a.put("address", detail);
        int isDefault = "1".equals(r.s("isDefault")) ? 1 : 0;
        if (isDefault == 1) for (Map<String, Object> o : r.user.addresses) o.put("isDefault", 0);
        a.put("isDefault", isDefault);
        return null;
    }
}
