/*
 * Account tab fragment that shows the cached user profile, a banner carousel, badges with pending
 * order counts, and shortcuts to wallet, order, address, feedback and settings screens. Through
 * its BaseFragment overrides, initView turns on pull-to-refresh with load-more off, and initEvent
 * creates the three badges and the banner click handler. initLocalData paints the name, avatar and
 * ID cached in SharePref, and getServerData loads the banner. Every onResume refetches user info
 * and order counts and resumes the banner. Pulling to refresh repeats all three requests. The
 * banner image URLs and their beans are kept as parallel lists, so a tapped position maps back to
 * a product.
 */
package com.sysavan.mall.mine.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavan.lib.commom.bean.NanUserBean;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.H5Url;
import com.sysavan.lib.commom.common.http.HttpBaseList;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.imgloader.ImgLoader;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.ListUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseFragment;
import com.sysavan.mall.bean.MineOrderCountBean;
import com.sysavan.mall.bean.NanGoodsBannerBean;
import com.sysavan.mall.login.MakePayPassWordActivity;
import com.sysavan.mall.login.RealNameActivity;
import com.sysavan.mall.mine.activity.NanChooseAddressActivity;
import com.sysavan.mall.mine.activity.NanEnvelopeListActivity;
import com.sysavan.mall.mine.activity.NanFeedbackActivity;
import com.sysavan.mall.mine.activity.NanOrderManageActivity;
import com.sysavan.mall.mine.activity.NanQRCodeActivity;
import com.sysavan.mall.mine.activity.NanSettingActivity;
import com.sysavan.mall.mine.activity.NanThOrderManageActivity;
import com.sysavan.mall.view.RoundImageView;
import com.sysavan.mall.view.banner.GoodsImageStringBanner;
import com.sysavan.mall.wallet.MineBankCardActivity;
import com.sysavan.mall.wallet.MineWalletActivity;
import com.sysavan.mall.wallet.WalletChangeDetailActivity;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.garrino.mo.main.chat.activity.UserDetail_Set;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class NanMineFragment extends BaseFragment implements OnRefreshLoadMoreListener{


    @BindView(R.id.iv_userHeader)
    RoundImageView headImageView;
    @BindView(R.id.tv_name)
    TextView userName;
    @BindView(R.id.tv_id)
    TextView userID;
    @BindView(R.id.tv_dfk)
    TextView payView;
    @BindView(R.id.tv_dfh)
    TextView sendView;
    @BindView(R.id.tv_dsh)
    TextView getView;
    @BindView(R.id.cl_user)
    ConstraintLayout cl_user;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    /**
     * Avatar URL last read from SharePref; both initLocalData and saveUserInfo reload it before
     * display.
     */
    private String headImage;
    /**
     * Badges for the pending-payment, pending-shipment and pending-receipt texts; they are created
     * in initEvent and updated by assignment.
     */
    private QBadgeView waitPayView;
    private QBadgeView waitSendView;
    private QBadgeView waitGetView;
    @BindView(R.id.img_top_banner)
    GoodsImageStringBanner mineBanner;

    /**
     * Parallel to mList: entry i is the banner picture of mList.get(i), and handleData refills
     * both lists together so the indexes stay aligned.
     */
    private List<String> mineImageData=new ArrayList<>();
    private List<NanGoodsBannerBean> mList=new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Only pull-to-refresh is used, which is why onLoadMore is empty.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void getServerData() {
        super.getServerData();
        getMineBanner();
    }

    /**
     * Sends a GET for the current user with no parameters. On success it parses the data part into
     * a NanUserBean and stores it through saveUserInfo; on any other code it toasts the server
     * message.
     */
    private void getInfo() {
        HashMap map = new HashMap<>();
        HttpSender sender =new HttpSender(HttpUrl.UserInfo, "获取用户信息", map, new OnHttpResListener() {

            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    NanUserBean user = GsonUtil.getInstance().json2Bean(json_data, NanUserBean.class);
                    saveUserInfo(user);
                } else {
                    T.ss(msg);
                }
            }
        }, false);
        sender.setContext(mActivity);
        sender.sendGet();
    }

    private void saveUserInfo(NanUserBean user) {
        String userId = user.getUserId();
        // When the returned user ID differs from the one saved last time, the stored push receiver
        // list is removed. The new ID is saved afterwards, so the next call compares against this
        // user.
        if (!userId.equals(SharePref.server().getOldUserId())) {
            SharePref.server().removeJpushReceiverListJson();
        }
        PrefUtil.saveUserNoToken(user);
        SharePref.server().setOldUserId(userId);
        // The phone number is stored only when it is not blank, so an empty value never overwrites
        // a saved one.
        if (!StringUtil.isBlank(user.getPhoneNum())) {
            SharePref.local().setUserPhone(user.getPhoneNum());
        }
        // The header is repainted from SharePref after saving rather than from the bean, so it
        // uses the same source as initLocalData.
        headImage=SharePref.user().getUserHead();
        ImgLoader.getInstance().displayFit(mContext,headImageView, headImage, R.mipmap.img_pic_none_square);
        userName.setText(SharePref.user().getUserName());
        userID.setText("ID:"+SharePref.user().getsouthID());
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        initPayView();
        initSendView();
        initGetView();
        // The tapped position indexes mList, which lines up with the image source set in
        // handleData.
        mineBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                NanGoodsBannerBean bean=mList.get(position);
                if(bean !=null){
                    jumpToGoodsDetailActivity(bean.getProductId());

                }
            }
        });
    }

    /**
     * initSendView and initGetView repeat this styling; only the target text view differs.
     */
    private void initPayView() {
        waitPayView = new QBadgeView(mActivity);
        waitPayView.setShowShadow(false).setGravityOffset(18, -2, true)
                .setBadgeBackgroundColor(ContextCompat.getColor(mActivity, R.color.app_red_color))
                .bindTarget(payView)
                .setBadgeTextSize(10, true);
    }

    private void initSendView() {
        waitSendView = new QBadgeView(mActivity);
        waitSendView.setShowShadow(false).setGravityOffset(18, -2, true)
                .setBadgeBackgroundColor(ContextCompat.getColor(mActivity, R.color.app_red_color))
                .bindTarget(sendView)
                .setBadgeTextSize(10, true);
    }

    private void initGetView() {
        waitGetView = new QBadgeView(mActivity);
        waitGetView.setShowShadow(false).setGravityOffset(18, -2, true)
                .setBadgeBackgroundColor(ContextCompat.getColor(mActivity, R.color.app_red_color))
                .bindTarget(getView)
                .setBadgeTextSize(10, true);
    }

    @Override
    protected void initLocalData() {
        super.initLocalData();
        headImage=SharePref.user().getUserHead();
        ImgLoader.getInstance().displayFit(mContext,headImageView, headImage, R.mipmap.img_pic_none_square);
        userName.setText(SharePref.user().getUserName());
        userID.setText("ID:"+SharePref.user().getsouthID());
    }

    /*
    获取banner
    * */
    public void getMineBanner(){
        // Requests the banner list; on success the full response root, not just the data part,
        // goes to handleData, which parses it as an HttpBaseList.
        HashMap map = new HashMap<>();
        map.put("type", "3");
        HttpSender sender=new HttpSender(HttpUrl.getBanner, "获取banner接口", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if(code== Constants.REQUEST_SUCCESS_CODE) {
                    handleData(json_root);
                }else{
                    T.ss(msg);
                }
            }
        },false);
        sender.setContext(mActivity);
        sender.sendGet();
    }
    /*
    解析轮播banner数据
    * */
    private void handleData(String json) {
        HttpBaseList<NanGoodsBannerBean> list=GsonUtil.getInstance().json2List(json,new TypeToken<HttpBaseList<NanGoodsBannerBean>>() {}.getType());
        // With a missing or empty list, a placeholder background is shown and the previous lists
        // and banner source are left unchanged.
        if(!ListUtils.isEmpty(list.getData())){
            mineImageData.clear();
            mList.clear();
            mList.addAll(list.getData());
            for (NanGoodsBannerBean mBean:mList) {
                mineImageData.add(mBean.getBannerPic());
            }
            // Scrolling starts only when there is data. onPause and onResume later pause and
            // resume it.
            mineBanner.placeholder(R.mipmap.img_pic_none_banner).setSource(mineImageData).startScroll();

        }else{
            mineBanner.setBackgroundResource(R.mipmap.img_pic_none_banner);
        }
    }

    @OnClick({R.id.tv_my_card, R.id.tv_my_wallet, R.id.tv_share, R.id.tv_tk, R.id.tv_dfk, R.id.tv_dfh, R.id.tv_dsh,
            R.id.tv_dpj, R.id.tv_setting,
            R.id.cl_user, R.id.iv_userHeader,R.id.tv_feedback, R.id.tv_my_collect,R.id.tv_address_manage,
            R.id.tv_red_record,R.id.tv_policy,R.id.iv_qrcode,R.id.tv_kefu})
    public void onViewClicked(View view) {
        // Each tapped view opens its screen; the QR icon and the share text open the same screen,
        // and so do the user card and the avatar.
        switch (view.getId()) {
            case R.id.tv_kefu:
                jumpChat();
                break;
            case R.id.iv_qrcode:
            case R.id.tv_share:
                skipAnotherActivity(NanQRCodeActivity.class);
                break;
            case R.id.tv_red_record:
                skipAnotherActivity(NanEnvelopeListActivity.class);
                break;
            case R.id.cl_user:
            case R.id.iv_userHeader:
                UserDetail_Set.actionStart(mActivity);
                break;
            case R.id.tv_my_collect:
                startActivity(new Intent(mActivity, WalletChangeDetailActivity.class));
                break;
            case R.id.tv_my_card:
                //我的银行卡
                startActivity(new Intent(mActivity, MineBankCardActivity.class));
                break;
            case R.id.tv_my_wallet:
                //我的钱包.
                if (!PrefUtil.isHaveAuth()) {
                    startActivity(new Intent(mActivity, RealNameActivity.class));
                } else {
                    if (!PrefUtil.isSetPayPassword()) {
                        startActivity(new Intent(mActivity, MakePayPassWordActivity.class));
                    } else {
                        startActivity(new Intent(mActivity, MineWalletActivity.class));
                    }
                }

                break;
            case R.id.tv_tk:
                //退款订单
                Intent refundIntent = new Intent(mActivity, NanThOrderManageActivity.class);
                // The refund entry passes current 0 to its own order screen, while pending
                // payment, shipment, receipt and review pass 1 to 4 to NanOrderManageActivity.
                refundIntent.putExtra("current", 0);
                startActivity(refundIntent);
                break;
            case R.id.tv_dfk:
                //待付款
                Intent waitPayIntent = new Intent(mActivity, NanOrderManageActivity.class);
                waitPayIntent.putExtra("current", 1);
                startActivity(waitPayIntent);
                break;
            case R.id.tv_address_manage:
                //地址管理
                Intent addressIntent = new Intent(mActivity, NanChooseAddressActivity.class);
                addressIntent.putExtra("fromType", "2");
                startActivity(addressIntent);
                break;
            case R.id.tv_dfh:
                //待发货
                Intent waitDeliverIntent = new Intent(mActivity, NanOrderManageActivity.class);
                waitDeliverIntent.putExtra("current", 2);
                startActivity(waitDeliverIntent);

                break;
            case R.id.tv_dsh:
                //待收货
                Intent waitReceivingIntent = new Intent(mActivity, NanOrderManageActivity.class);
                waitReceivingIntent.putExtra("current", 3);
                startActivity(waitReceivingIntent);
                break;
            case R.id.tv_dpj:
                Intent waitReviewIntent = new Intent(mActivity, NanOrderManageActivity.class);
                waitReviewIntent.putExtra("current", 4);
                startActivity(waitReviewIntent);
                break;
            case R.id.tv_feedback:
                //意见反馈
                skipAnotherActivity(NanFeedbackActivity.class);
                break;

            case R.id.tv_setting:
                startActivity(new Intent(mActivity, NanSettingActivity.class));
                break;

            case R.id.tv_policy:
                jumpToWebView("隐私政策", H5Url.H5PrivatePolicy);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every return to the fragment, so profile edits and order changes made on
        // other screens show up, and resumes the banner paused in onPause.
        getInfo();
        getOrderCount();
        mineBanner.goOnScroll();
    }

    private void getOrderCount() {
        HashMap map = new HashMap<>();
        HttpSender sender =new HttpSender(HttpUrl.orderCountByStatus, "获取订单数", map, new OnHttpResListener() {

            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    MineOrderCountBean count = GsonUtil.getInstance().json2Bean(json_data, MineOrderCountBean.class);
                    assignment(count);
                } else {
                    T.ss(msg);
                }
            }
        }, false);
        sender.setContext(mActivity);
        sender.sendGet();
    }

    private void assignment(MineOrderCountBean data) {
        // A zero count hides its badge, and any other count is shown as the number, e.g. a
        // wait-pay count of 3 shows 3 on the pending-payment text.
        if (data.getWaitPayCount() == 0) {
            waitPayView.hide(false);
        } else {
            waitPayView.setBadgeNumber(data.getWaitPayCount());
        }
        if (data.getWaitDeliverCount() == 0) {
            waitSendView.hide(false);
        } else {
            waitSendView.setBadgeNumber(data.getWaitDeliverCount());
        }
        if (data.getWaitReceivingCount() == 0) {
            waitGetView.hide(false);
        } else {
            waitGetView.setBadgeNumber(data.getWaitReceivingCount());
        }

    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops banner scrolling while the fragment is not visible; onResume restarts it.
        mineBanner.pauseScroll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_nan;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Repeats the profile, banner and order-count requests.
        getInfo();
        getMineBanner();
        getOrderCount();
        // The refresh indicator is closed after a fixed 1000 ms delay, whether or not the requests
        // have returned.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }
}
