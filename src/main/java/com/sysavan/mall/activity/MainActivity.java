/*
 * Main screen that hosts four tab fragments in one container behind a bottom bar. Home opens
 * freely. Cart, chat and mine require login; otherwise the login screen is started with a request
 * code, and onActivityResult uses that code to open the requested tab once login succeeds. Two
 * badges are kept. The cart count comes from preferences and from cart events. The unread message
 * count comes from MainViewModel and is rechecked whenever one of six message-change events
 * arrives. When auto-login is set, initLocalData also starts the chat presenter and opens a call
 * screen left pending by a push.
 */
package com.sysavan.mall.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavan.lib.commom.common.eventbus.ChangeCartNumberEvent;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivityWithFragment;
import com.sysavan.mall.easeim.fragment.MessageIndexFragment;
import com.sysavan.mall.login.NanLoginActivity;
import com.sysavan.mall.main.fragment.IndexFragment;
import com.sysavan.mall.main.fragment.NanCartFragment;
import com.sysavan.mall.mine.fragment.NanMineFragment;
import com.hyphenate.easecallkit.base.EaseCallType;
import com.hyphenate.easecallkit.ui.EaseMultipleVideoActivity;
import com.hyphenate.easecallkit.ui.EaseVideoCallActivity;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.model.EaseEvent;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.common.manager.HMSPushHelper;
import com.garrino.mo.hx.common.utils.PushUtils;
import com.garrino.mo.hx.section.chat.ChatPresenter;
import com.garrino.mo.hx.section.contact.viewmodels.ContactsViewModel;
import com.garrino.mo.main.viewmodels.MainViewModel;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/***
 *主界面
 */
public class MainActivity extends BaseActivityWithFragment {

    /**
     * Bound via ButterKnife; ll_cart and ll_chat also serve as anchor views for the cart and
     * message badges.
     */
    @BindView(R.id.iv_main) ImageView ivMain;
    @BindView(R.id.tv_main) TextView tvMain;
    @BindView(R.id.ll_cart) LinearLayout ll_cart;
    @BindView(R.id.iv_cart) ImageView ivCart;
    @BindView(R.id.tv_cart) TextView tvCart;
    @BindView(R.id.ll_chat) LinearLayout ll_chat;
    @BindView(R.id.iv_chat) ImageView ivChat;
    @BindView(R.id.tv_chat) TextView tvChat;
    @BindView(R.id.ll_mine) LinearLayout ll_mine;
    @BindView(R.id.iv_mine) ImageView ivMine;
    @BindView(R.id.tv_mine) TextView tvMine;

    /**
     * Request codes for the login screen; TO_CART also doubles as the event type that
     * onChangeCartNumberEvent accepts.
     */
    private static final int TO_CART = 2;
    private static final int TO_MINE = 3;
    private static final int TO_CHAT = 4;

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long clickTime;

    private MainViewModel viewModel;
    private QBadgeView mMessageBadgeView;
    private QBadgeView mCartBadgeView;
    /**
     * The single container into which showFragment places each tab by index.
     */
    private int fragmentId = R.id.act_main_frame_temp;


    @Override
    protected void initView() {
        initBadgeViewAndFragment();
        EaseAvatarOptions avatarOptions = new EaseAvatarOptions();
        avatarOptions.setAvatarShape(2);
        EaseIM.getInstance().setAvatarOptions(avatarOptions);
        HMSPushHelper.getInstance().getHMSToken(this);
        // Registered only after the badge views exist, so a cart event cannot reach a null
        // mCartBadgeView.
        registerEventBus();
    }

    @Override
    protected void initLocalData() {
        // Chat setup, unread counting and pending calls are all skipped unless auto-login is on.
        if(DemoHelper.getInstance().getAutoLogin()){
            initViewModel();
            checkUnreadMsg();
            ChatPresenter.getInstance().init();
            // A non-conference call opens the one-to-one video screen and a conference opens the
            // multi-party screen. NEW_TASK is set because the start goes through the application
            // context. Resetting the flag means the call opens once.
            if (PushUtils.isRtcCall) {
                if (EaseCallType.getfrom(PushUtils.type) != EaseCallType.CONFERENCE_CALL) {
                    Intent intent = new Intent(getApplicationContext(), EaseVideoCallActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplication().getApplicationContext(), EaseMultipleVideoActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent);
                }
                PushUtils.isRtcCall = false;
            }
        }
    }

    @Subscribe
    public void onChangeCartNumberEvent(ChangeCartNumberEvent event){
        // Only events whose type is TO_CART (2) change the badge; other types are ignored.
        if(event.type==TO_CART){
            setCartNumber(event.number);
        }
    }

    //添加fragment
    private void initBadgeViewAndFragment(){
        initMessageBadgeView();
        initCartBadgeView();

        // Seeds the badge from the count stored in server preferences before any event arrives.
        setCartNumber(SharePref.server().getCartNumber());

        // The order of adding fixes the indices that showFragment uses: 0 home, 1 cart, 2 message,
        // 3 mine.
        addFragment(new IndexFragment());
        addFragment(new NanCartFragment());
        addFragment(new MessageIndexFragment());
        addFragment(new NanMineFragment());

        // Home is the starting tab and needs no login.
        showMainFragment();
    }

    //设置消息badge
    private void initMessageBadgeView() {
        mMessageBadgeView = new QBadgeView(this);
        mMessageBadgeView.setShowShadow(false)
                .setGravityOffset(18, 2, true)
                .setBadgeBackgroundColor(ContextCompat.getColor(mActivity, R.color.app_red_color))
                .bindTarget(ll_chat);
    }
    //设置消息数量
    private Badge addBadgeAtMessageNumber(int messageNumber) {
        mMessageBadgeView.setBadgeNumber(messageNumber);
        return mMessageBadgeView;
    }

    //设置购物车的badge
    private void initCartBadgeView() {
        mCartBadgeView = new QBadgeView(this);
        mCartBadgeView.setShowShadow(false)
                .setGravityOffset(18, 2, true)
                .setBadgeBackgroundColor(ContextCompat.getColor(mActivity, R.color.app_red_color))
                .bindTarget(ll_cart);
    }

    private void setCartNumber(int cartNumber){
        // A count of zero hides the badge instead of showing 0.
        if(cartNumber == 0){
            mCartBadgeView.hide(false);
        }else{
            addBadgeAtCartNumber(cartNumber);
        }
    }

    private Badge addBadgeAtCartNumber(int cartNumber) {
        mCartBadgeView.setBadgeNumber(cartNumber);
        return mCartBadgeView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @OnClick({R.id.ll_main, R.id.ll_cart,
            R.id.ll_chat, R.id.ll_mine})
    public void onViewClicked(View view) {
        // Home switches at once. Each other tab either switches or starts login with its own
        // request code, so the result can reopen that tab.
        switch (view.getId()) {
            case R.id.ll_main:                           //主页
                showMainFragment();
                break;
            case R.id.ll_cart:                           //购物车
                if(isLogin()){
                    showCartFragment();
                } else {
                    startIntentToLogin(TO_CART);
                }
                break;
            case R.id.ll_chat:                           //聊天
                if(isLogin()){
                    showChatFragment();
                } else {
                    startIntentToLogin(TO_CHAT);
                }
                break;
            case R.id.ll_mine:                       //我的
                if(isLogin()){
                    showMyFragment();
                } else {
                    startIntentToLogin(TO_MINE);
                }
                break;
        }
    }

    //设置未选中的底部按钮颜色
    private void resetImageViewAndTextViewColor() {
        // Every tab goes back to its unselected icon and grey text; the show methods then
        // highlight the chosen one.
        resetOtherImageView();
        resetOtherTextView();
    }

    //设置未选中的底部按钮图片
    private void resetOtherImageView() {
        ivMain.setImageResource(R.mipmap.menu_home);
        ivCart.setImageResource(R.mipmap.menu_cart);
        ivChat.setImageResource(R.mipmap.menu_chat);
        ivMine.setImageResource(R.mipmap.menu_mine);
    }

    // 重置所有TextView为灰色
    private void resetOtherTextView() {
        tvMain.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_a1a1a1));
        tvCart.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_a1a1a1));
        tvChat.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_a1a1a1));
        tvMine.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_a1a1a1));
    }

    //显示首页Fragment
    private void showMainFragment() {
        //设置底部按钮颜色
        resetImageViewAndTextViewColor();

        ivMain.setImageResource(R.mipmap.menu_home_selected);
        tvMain.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_main));

        // Index 0 is the first fragment added in initBadgeViewAndFragment.
        showFragment(0, fragmentId);
    }

    //显示购物车Fragment
    private void showCartFragment() {
        resetImageViewAndTextViewColor();

        ivCart.setImageResource(R.mipmap.menu_cart_selected);
        tvCart.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_main));

        showFragment(1, fragmentId);
    }

     //显示聊天Fragment
    private void showChatFragment() {
        resetImageViewAndTextViewColor();

        ivChat.setImageResource(R.mipmap.menu_chat_select);
        tvChat.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_main));

        showFragment(2, fragmentId);

    }

    //显示我的Fragment
    private void showMyFragment() {
        resetImageViewAndTextViewColor();

        ivMine.setImageResource(R.mipmap.menu_mine_selected);
        tvMine.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_main));

        showFragment(3, fragmentId);
    }

    //点击两次关闭程序
    @Override
    public void onBackPressed() {
        // Example: with clickTime 0, a press at 10000 ms shows the toast and stores 10000. A press
        // at 11500 gives 1500, which is not over 2000, so the app closes. A press at 12500 instead
        // gives 2500, which shows the toast again.
        if (System.currentTimeMillis() - clickTime > 2000) {
            T.ss(getString(R.string.Home_press_again));
            clickTime = System.currentTimeMillis();
        } else {
            closeApp();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only when the result equals NanLoginActivity.LOGIN; the request code picks the tab,
        // and any other code does nothing.
        if (resultCode == NanLoginActivity.LOGIN) {
            switch (requestCode) {
                case TO_CART: showCartFragment(); break;
                case TO_MINE: showMyFragment(); break;
                case TO_CHAT: showChatFragment(); break;
            }
        }
    }

    /*******************************聊天关键代码*****************************************************/
    private void initViewModel() {
        // Both view models are scoped to mActivity, so they are shared with anything else using
        // the same owner.
        viewModel = new ViewModelProvider(mActivity).get(MainViewModel.class);
        viewModel.getSwitchObservable().observe(this, integer -> {
            if (integer != null && integer == 0) {
            }
        });
        viewModel
                .homeUnReadObservable().observe(this, s -> {
            // A non-empty value is parsed as the unread count for the chat badge; an empty one
            // hides that badge. The launcher icon count is set to 0 in both cases.
            if (!TextUtils.isEmpty(s)) {
                ShortcutBadger.applyCount(this, 0);
                addBadgeAtMessageNumber(Integer.parseInt(s));
            } else {
                ShortcutBadger.applyCount(this, 0);
                mMessageBadgeView.hide(false);
            }
        });
        ContactsViewModel contactsViewModel = new ViewModelProvider(mActivity).get(ContactsViewModel.class);
        contactsViewModel.loadContactList(true);
        // Each of the six event keys sends its event to checkUnReadMsg; the keys must match the
        // names under which those events are posted.
        viewModel.messageChangeObservable().with("group_change", EaseEvent.class)
                .observe(this, this::checkUnReadMsg);
        viewModel.messageChangeObservable().with("notify_change", EaseEvent.class)
                .observe(this, this::checkUnReadMsg);
        viewModel.messageChangeObservable().with("message_change", EaseEvent.class)
                .observe(this, this::checkUnReadMsg);
        viewModel.messageChangeObservable().with("conversation_delete", EaseEvent.class)
                .observe(this, this::checkUnReadMsg);
        viewModel.messageChangeObservable().with("contact_change", EaseEvent.class)
                .observe(this, this::checkUnReadMsg);
        viewModel.messageChangeObservable().with("conversation_read", EaseEvent.class)
                .observe(this, this::checkUnReadMsg);
    }

    private void checkUnReadMsg(EaseEvent event) {
        // Null events are ignored, so only real change events trigger a recount.
        if(event == null){
            return ;
        }
        viewModel.checkUnreadMsg();
    }

    /**
     * Version with no event argument, used once at startup in initLocalData.
     */
    private void checkUnreadMsg(){
        viewModel.checkUnreadMsg();
    }
}
