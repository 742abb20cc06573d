/*
 * Builds each endpoint URL once as a static string of the server base followed by the endpoint
 * name, and callers read the fields directly. The base comes from Config.Link.getWholeUrl() in the
 * static initializer, which runs the first time any HttpUrl member is touched, so later changes to
 * Config are not seen. Every field below is computed at that moment from server, so assigning a
 * new value to server afterwards leaves them holding the old base. server must stay declared above
 * them, because Java rejects a simple-name forward reference in a static initializer.
 */
package com.sysavan.lib.commom.common.http;

import com.sysavan.lib.commom.common.Config;

/**
 * 接口地址：服务器地址 + 接口名
 */
public class HttpUrl {

    /**
     * 类加载时读取一次，启动时（MallApplication）须先设置好 Config.Link.URL_WHOLE
     */
    public static String server = Config.Link.getWholeUrl();

    /**
     * Names are appended verbatim, with no separator and their case kept, so the base must already
     * end with whatever separator the API expects; for a base B this gives B + "ChangeNickName".
     */
    public static String ChangeNickName = server + "ChangeNickName";
    /**
     * Fields are public and not final, so an assignment anywhere replaces that URL for every later
     * reader in the process.
     */
    public static String ChargeDetail = server + "ChargeDetail";
    public static String ChargeOne = server + "ChargeOne";
    public static String ChargeTwo = server + "ChargeTwo";
    public static String EnvelopList = server + "EnvelopList";
    public static String FriendBlacks = server + "FriendBlacks";
    public static String KeFuUrl = server + "KeFuUrl";
    public static String MineBankList = server + "MineBankList";
    public static String RemoveOrJoin = server + "RemoveOrJoin";
    public static String SetUserInfoSet = server + "SetUserInfoSet";
    public static String UserInfo = server + "UserInfo";
    /**
     * Fields are kept in case-sensitive string order, capitalized names before lowercase ones;
     * insert new endpoints where they sort so they stay easy to find.
     */
    public static String accountLogin = server + "accountLogin";
    public static String addCart = server + "addCart";
    public static String balanceInfo = server + "balanceInfo";
    public static String cartBuy = server + "cartBuy";
    public static String changeDetailList = server + "changeDetailList";
    public static String changePayWord = server + "changePayWord";
    public static String checkForPassCode = server + "checkForPassCode";
    public static String checkLoginPassword = server + "checkLoginPassword";
    public static String checkNewPhone = server + "checkNewPhone";
    public static String checkOldPhone = server + "checkOldPhone";
    public static String friendRedPacketDetail = server + "friendRedPacketDetail";
    public static String getAddressList = server + "getAddressList";
    public static String getAllBankList = server + "getAllBankList";
    public static String getAllDistricts = server + "getAllDistricts";
    public static String getBanner = server + "getBanner";
    public static String getCartList = server + "getCartList";
    public static String getCateGoryList = server + "getCateGoryList";
    public static String getFriendInfo = server + "getFriendInfo";
    public static String getGoodsDetail = server + "getGoodsDetail";
    public static String getGoodslistByCateGory = server + "getGoodslistByCateGory";
    public static String getHome = server + "getHome";
    public static String getMineWallet = server + "getMineWallet";
    public static String getMyGroupInfo = server + "getMyGroupInfo";
    public static String getOrderInfo = server + "getOrderInfo";
    public static String getOrderList = server + "getOrderList";
    public static String getSearchGroup = server + "getSearchGroup";
    public static String getSearchUser = server + "getSearchUser";
    public static String getUserInfoSet = server + "getUserInfoSet";
    public static String groupRedPacketDetail = server + "groupRedPacketDetail";
    public static String intellectSearch = server + "intellectSearch";
    public static String logout = server + "logout";
    public static String ocrSign = server + "ocrSign";
    public static String orderCountByStatus = server + "orderCountByStatus";
    public static String otherRedPacketDetail = server + "otherRedPacketDetail";
    public static String payByAccount = server + "payByAccount";
    public static String postAddressAddOrUpdate = server + "postAddressAddOrUpdate";
    public static String postAddressDefault = server + "postAddressDefault";
    public static String postAddressDelete = server + "postAddressDelete";
    public static String postCartChangeCount = server + "postCartChangeCount";
    public static String postCartClear = server + "postCartClear";
    public static String postCartDelete = server + "postCartDelete";
    public static String postFriendAdd = server + "postFriendAdd";
    public static String postGroupApplyInto = server + "postGroupApplyInto";
    public static String postGroupUpdateInfo = server + "postGroupUpdateInfo";
    public static String postGroupUpdateNickName = server + "postGroupUpdateNickName";
    public static String postOrderAddToCart = server + "postOrderAddToCart";
    public static String postOrderApplyRefund = server + "postOrderApplyRefund";
    public static String postOrderChangeAddress = server + "postOrderChangeAddress";
    public static String postOrderDelete = server + "postOrderDelete";
    public static String quesSend = server + "quesSend";
    public static String realName = server + "realName";
    public static String realNameNot = server + "realNameNot";
    public static String receiveFriendRedPacket = server + "receiveFriendRedPacket";
    public static String receiveGroupRedPacket = server + "receiveGroupRedPacket";
    public static String register = server + "register";
    public static String resetPassword = server + "resetPassword";
    public static String sendCode = server + "sendCode";
    public static String sendToGroupRedPacket = server + "sendToGroupRedPacket";
    public static String setLoginPassword = server + "setLoginPassword";
    public static String setPayPassWord = server + "setPayPassWord";
    public static String straightBuy = server + "straightBuy";
    public static String transferInfo = server + "transferInfo";
    public static String transferReceiveOrReturn = server + "transferReceiveOrReturn";
    public static String transferToFriend = server + "transferToFriend";
    public static String withdrawal = server + "withdrawal";
}
