/*
 * Sets up the chat SDK once and exposes the chat model, managers and login state from one
 * singleton. init must run before getModel, getUserInfo or the settings getters, because it stores
 * the application context and creates the DemoModel. It hands the SDK a settings provider backed
 * by DemoModel and a user provider backed by getUserInfo, registers custom message rows, and then
 * starts ChatPresenter's listeners. getUserInfo resolves a profile from one of three sources:
 * MyInfo for the current user, the DemoModel contact map for friends, and a fetched-profile cache
 * for everyone else. fetchUserInfo fills that cache asynchronously and announces each result on
 * the "contact_update" bus key.
 */
package com.garrino.mo.hx;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMContactManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.delegate.EaseCustomAdapterDelegate;
import com.hyphenate.easeui.delegate.EaseExpressionAdapterDelegate;
import com.hyphenate.easeui.delegate.EaseFileAdapterDelegate;
import com.hyphenate.easeui.delegate.EaseImageAdapterDelegate;
import com.hyphenate.easeui.delegate.EaseLocationAdapterDelegate;
import com.hyphenate.easeui.delegate.EaseTextAdapterDelegate;
import com.hyphenate.easeui.delegate.EaseVideoAdapterDelegate;
import com.hyphenate.easeui.delegate.EaseVoiceAdapterDelegate;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.manager.EaseMessageTypeSetManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.provider.EaseSettingsProvider;
import com.garrino.mo.hx.common.livedatas.LiveDataBus;
import com.garrino.mo.hx.common.model.DemoModel;
import com.garrino.mo.hx.section.chat.ChatPresenter;
import com.garrino.mo.hx.section.chat.delegates.ChatRedPacketAdapterDelegate_Group;
import com.garrino.mo.hx.section.chat.delegates.ChatRedPacketAdapterDelegate_Single;
import com.garrino.mo.hx.section.chat.delegates.ChatTransferAccountsAdapterDelegate;
import com.garrino.mo.hx.section.chat.delegates.ChatUserCardAdapterDelegate;
import com.garrino.mo.hx.section.chat.delegates.MyGroupUpdateMesAdapterDelegate;
import com.garrino.mo.hx.section.chat.delegates.ReceiveAddMesAdapterDelegate_Group;
import com.garrino.mo.hx.section.chat.delegates.ReceiveAddMesAdapterDelegate_Single;
import com.garrino.mo.main.info.MyInfo;
import com.garrino.mo.model.Olduser_Model;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 环信：初始化EaseIM，注册自定义消息类型和用户资料，登录状态和设置
 */
public class DemoHelper {
    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls share one object.
     */
    private static DemoHelper instance;
    /**
     * Holds the application context taken in init, so the singleton does not keep a screen alive.
     */
    private Context context;
    private DemoModel demoModel;
    /** 不是好友的用户资料 */
    private final Map<String, EaseUser> others = new ConcurrentHashMap<>();
    /**
     * Usernames whose profile fetch has started or succeeded through getUserInfo; fetchUserInfo
     * removes a name on error so a later lookup retries it.
     */
    private final Set<String> asked = ConcurrentHashMap.newKeySet();

    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // DemoModel and every later lookup use this application context rather than the caller's.
        this.context = context.getApplicationContext();
        demoModel = new DemoModel(this.context);
        EMOptions options = new EMOptions();
        // 好友申请需要对方同意
        options.setAcceptInvitationAlways(false);
        // The server is asked for acks on messages, but delivery acks stay off on the next line.
        options.setRequireAck(true);
        options.setRequireDeliveryAck(false);
        // If SDK init fails, the method returns before any provider, message type or listener is
        // registered. demoModel already exists at that point, so the settings getters still work.
        if (!EaseIM.getInstance().init(this.context, options)) {
            return;
        }
        // Message sound follows the same notification switch as alerts, vibration has its own
        // switch, and the speaker is reported as always on.
        EaseIM.getInstance().setSettingsProvider(new EaseSettingsProvider() {
            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {
                return demoModel.getSettingMsgNotification();
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                return demoModel.getSettingMsgNotification();
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                return demoModel.getSettingMsgVibrate();
            }

            @Override
            public boolean isSpeakerOpened() {
                return true;
            }
        }).setUserProvider(this::getUserInfo);
        // 自定义消息放在前面，先于ease的默认类型匹配
        EaseMessageTypeSetManager.getInstance()
                .addMessageType(ChatRedPacketAdapterDelegate_Single.class)
                .addMessageType(ChatRedPacketAdapterDelegate_Group.class)
                .addMessageType(ReceiveAddMesAdapterDelegate_Single.class)
                .addMessageType(ReceiveAddMesAdapterDelegate_Group.class)
                .addMessageType(ChatTransferAccountsAdapterDelegate.class)
                .addMessageType(ChatUserCardAdapterDelegate.class)
                .addMessageType(MyGroupUpdateMesAdapterDelegate.class)
                .addMessageType(EaseExpressionAdapterDelegate.class)
                .addMessageType(EaseFileAdapterDelegate.class)
                .addMessageType(EaseImageAdapterDelegate.class)
                .addMessageType(EaseLocationAdapterDelegate.class)
                .addMessageType(EaseVideoAdapterDelegate.class)
                .addMessageType(EaseVoiceAdapterDelegate.class)
                .addMessageType(EaseCustomAdapterDelegate.class)
                .setDefaultMessageType(EaseTextAdapterDelegate.class);
        // 登录后IM马上会收到消息和好友申请，监听要在此之前注册
        ChatPresenter.getInstance().init();
    }

    /**
     * Reports whether the SDK kept a previous login, not whether it is connected right now.
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * 自己的资料来自MyInfo，好友来自好友缓存，其他人来自环信用户属性（第一次取时先为null，取到后缓存）
     */
    public EaseUser getUserInfo(String username) {
        // Both the null check and the current-user check run before any cache is touched.
        if (username == null) {
            return null;
        }
        // The current user's row is rebuilt from MyInfo on every call and is never cached.
        if (username.equals(EMClient.getInstance().getCurrentUser())) {
            Olduser_Model.DataDTO me = new MyInfo(context).getUserInfo();
            EaseUser user = new EaseUser(username);
            user.setNickname(me.getNickname());
            user.setAvatar(me.getHeadImg());
            return user;
        }
        // A null getModel before init would make this line fail.
        EaseUser contact = getModel().getContactList().get(username);
        // Only non-friends are fetched. Set.add returns false for a name already present, so each
        // username starts one fetch until that fetch fails. For example, the first call for "u1"
        // starts a fetch and returns null; after onSuccess, the same call returns the cached user.
        if (contact == null && asked.add(username)) {
            fetchUserInfo(username, null);
        }
        // A friend entry takes precedence over any fetched copy of the same user.
        return contact != null ? contact : others.get(username);
    }

    /**
     * 从环信取用户属性（昵称、头像、扩展信息）并缓存，取到后刷新会话列表
     */
    public void fetchUserInfo(String username, EMValueCallBack<EaseUser> callback) {
        // The call is asynchronous, so callers get the result only through the callback or through
        // a later getUserInfo.
        EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(new String[]{username},
                new EMValueCallBack<Map<String, EMUserInfo>>() {
                    @Override
                    public void onSuccess(Map<String, EMUserInfo> value) {
                        // One id is requested, so the first parsed entry is taken as that user.
                        EaseUser user = EaseUser.parseUserInfo(value).get(0);
                        // Results are cached even when a caller reached this method directly
                        // without adding the name to asked.
                        others.put(username, user);
                        // postValue can be called from the SDK callback thread; "contact_update"
                        // observers redraw names and avatars.
                        LiveDataBus.get().with("contact_update").postValue(new EaseEvent("contact_update", EaseEvent.TYPE.CONTACT));
                        if (callback != null) {
                            callback.onSuccess(user);
                        }
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        // Removing the name lets the next getUserInfo call start a new fetch.
                        asked.remove(username);
                        if (callback != null) {
                            callback.onError(error, errorMsg);
                        }
                    }
                });
    }

    public EMChatManager getChatManager() {
        return EMClient.getInstance().chatManager();
    }

    public EMContactManager getContactManager() {
        return EMClient.getInstance().contactManager();
    }

    public DemoModel getModel() {
        return demoModel;
    }

    public boolean getAutoLogin() {
        return demoModel.getAutoLogin();
    }

    public void setAutoLogin(boolean autoLogin) {
        demoModel.setAutoLogin(autoLogin);
    }

    public boolean isFirstInstall() {
        return demoModel.isFirstInstall();
    }

    /**
     * 退出环信；成功后清空好友缓存
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The friend cache is emptied only after the SDK confirms logout; on error it is
                // kept.
                demoModel.updateContactList(new ArrayList<>());
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onProgress(int progress, String status) {
                callback.onProgress(progress, status);
            }
        });
    }
}
