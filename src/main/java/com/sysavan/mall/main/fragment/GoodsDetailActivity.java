/*
 * Shows one product's detail screen. It reads productId from the intent, then loads the product
 * detail over HTTP, and loads the address list too when the user is logged in. The detail reply
 * fills the banner, text, tags, description images and spec list. ChooseSpecDialog turns the spec
 * list into a quantity and chosen spec strings, which the add-to-cart and buy requests then send.
 * Scrolling fades the header from transparent to white over scrollHeight and keeps three tab radio
 * buttons in step with GoodsDetailScrollView sections; two flags stop those listeners from driving
 * each other. Actions that need login open the login screen with a request code, and
 * onActivityResult resumes them.
 */
package com.sysavan.mall.main.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sysavan.lib.commom.bean.NanAddressBean;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.eventbus.ChangeCartNumberEvent;
import com.sysavan.lib.commom.common.eventbus.FinishEvent;
import com.sysavan.lib.commom.common.eventbus.NoticeCartEvent;
import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.lib.commom.common.http.HttpBaseList;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.utils.DisplayUtil;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.ListUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.ProductBean;
import com.sysavan.mall.bean.ProductInfoPictureBean;
import com.sysavan.mall.bean.ShareGoodsDateBean;
import com.sysavan.mall.bean.SpecBigBean;
import com.sysavan.mall.dialog.ChooseSpecDialog;
import com.sysavan.mall.dialog.ToastDialog;
import com.sysavan.mall.login.NanLoginActivity;
import com.sysavan.mall.main.activity.ConfirmOrderActivity_Detail;
import com.sysavan.mall.main.activity.GoodsListActivity;
import com.sysavan.mall.main.activity.NanCartActivity;
import com.sysavan.mall.main.dialog.GoodsChooseAddressDialog;
import com.sysavan.mall.main.dialog.GoodsProtectDialog;
import com.sysavan.mall.view.GoodsDetailScrollView;
import com.sysavan.mall.view.banner.GoodsImageStringBanner;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品详情页
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.fl_cart)
    FrameLayout flCart;
    @BindView(R.id.iv_cart)
    ImageView iv_cart;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.img_banner)
    GoodsImageStringBanner mBanner;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_sale_month)
    TextView tv_sale_month;
    @BindView(R.id.ll_container_tag)
    LinearLayout ll_container_tag;
    @BindView(R.id.ll_container_bottom_image)
    LinearLayout ll_container_bottom_image;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.tv_cart)
    TextView tv_cart;
    @BindView(R.id.tv_good_rate)
    TextView tv_good_rate;
    @BindView(R.id.ideaScrollView)
    GoodsDetailScrollView goodsDetailScrollView;
    @BindView(R.id.rb_1)
    RadioButton rb_1;
    @BindView(R.id.rb_2)
    RadioButton rb_2;
    @BindView(R.id.rb_3)
    RadioButton rb_3;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.tv_comment_number)
    TextView tv_comment_number;
    @BindView(R.id.ll_container_spec_image)
    LinearLayout ll_container_spec_image;
    @BindView(R.id.tv_spec)
    TextView tv_spec;
    @BindView(R.id.tv_indicator)
    TextView tv_indicator;
    @BindView(R.id.headerParent)
    LinearLayout llHeaderParent;
    @BindView(R.id.ll_layout_comment)
    LinearLayout ll_layout_comment;
    @BindView(R.id.ll_layout_goods)
    LinearLayout ll_layout_goods;
    @BindView(R.id.ll_layout_image)
    LinearLayout ll_layout_image;
    @BindView(R.id.ll_line)
    LinearLayout ll_line;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;

    /**
     * Taken from the banner in initViewPager; initEvent adds the page listener to it, so
     * initViewPager must run before initEvent.
     */
    private ViewPager viewPager;
    /**
     * Scroll offset at which the header becomes fully opaque: banner height minus header height
     * minus status bar height. For example, 800 - 150 - 60 = 590.
     */
    private int scrollHeight;

    // 接收过来的参数
    private String productId;
    private ShareGoodsDateBean shareGoodsObj;
    /**
     * Starts empty and is replaced by the first banner URL; it is passed to the spec dialog and to
     * the confirm-order screen.
     */
    private String goods_image = "";
    private String goods_name;
    private String goods_price;
    private String unit;
    /**
     * Quantity. It starts at 1 and is overwritten each time the spec dialog closes; both the cart
     * request and the order intent send it.
     */
    private int num = 1;
    /**
     * Passed to ChooseSpecDialog.
     */
    private int stock;

    /**
     * Banner image URLs. The page indicator's denominator is this list's size.
     */
    private List<String> imageList_banner = new ArrayList<>();
    /**
     * Cleared while onSelectedChanged checks a radio button, so the RadioGroup listener then skips
     * scrolling the view.
     */
    private boolean isNeedScrollTo = true;
    /**
     * True only while the RadioGroup listener calls setPosition; onSelectedChanged then leaves the
     * radio buttons alone.
     */
    private boolean isCheckRadioButton;
    private List<SpecBigBean> mSpecList = new ArrayList<>();
    /**
     * Spec strings chosen in the dialog. They are sent as sp1 to sp3 when adding to the cart and
     * as goods_type to the order screen.
     */
    private List<String> mSubmitList = new ArrayList<>();
    private List<String> mChooseImageSpecList = new ArrayList<>();
    private List<NanAddressBean> mAddressList = new ArrayList<>();
    /**
     * Stays null until an address list loads or one is picked; straightBuy stops while it is null.
     */
    private NanAddressBean mAddressObj;
    /**
     * Set by setAddress and never reset. Once it is true, a later reload without a default address
     * keeps the earlier mAddressObj instead of falling back to the first item.
     */
    private boolean isChooseAddress;
    private boolean buyAfterLogin; // 登录后等收货地址返回再去确认订单

    /**
     * Request codes for startIntentToLogin; onActivityResult matches them to resume the
     * interrupted action.
     */
    private static final int TO_BUY = 1;
    private static final int TO_ADD_CART = 2;
    private static final int TO_SERVICE = 3;
    private static final int TO_CART = 4;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initLocalData() {
        // productId must be read here because getGoodsDetail and joinGoodsToCart put it into their
        // request maps.
        getDataFromIntent();
        registerEventBus();
    }

    private void getDataFromIntent() {
        productId = getIntent().getStringExtra("productId");
    }

    @Override
    protected void setStatusBar() {
    }


    // 购物车数量变化时更新角标
    @Subscribe
    public void onChangeCartNumberEvent(ChangeCartNumberEvent event) {
        // Only events with type 2 update the badge; every other type is ignored.
        if (event.type == 2) {
            setCartNumber(event.number);
        }
    }

    /**
     * 更新地址
     *
     * @param event
     */
    @Subscribe
    public void onFinishEvent(FinishEvent event) {
        // Type 1 reloads the address list; other types do nothing here.
        if (event.type == 1) {
            getAddressList();
        }
    }

    @Override
    protected void initView() {
        // Starts the badge from the stored cart count; later changes arrive through
        // ChangeCartNumberEvent.
        setCartNumber(SharePref.server().getCartNumber());
        initTopView();
        setBar();
        // Section offsets and scrollHeight come from measurements taken when initView runs;
        // nothing later in this class recomputes them.
        initHeight();
        setScrollHeight();
    }

    @Override
    protected void getServerData() {
        getGoodsDetail();
        // Logged-out users get their addresses after login, through onActivityResult.
        if (isLogin()) {
            getAddressList();
        }
    }

    /**
     * 获取我的收货地址
     */
    private void getAddressList() {
        HashMap<String, String> map = new HashMap<>();
        HttpSender sender = new HttpSender(HttpUrl.getAddressList, "我的收货地址", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                // json_root, not json_data, is parsed here, because it holds the HttpBaseList
                // wrapper.
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    handleAddressData(json_root);
                } else {
                    T.ss(msg);
                }
                // This runs whether or not the request succeeded. The flag is cleared before
                // straightBuy so a later address reload does not open the order screen again. If
                // no address was set, straightBuy stops at its null check.
                if (buyAfterLogin) {
                    buyAfterLogin = false;
                    straightBuy();
                }
            }

        }, true);
        sender.setContext(mActivity);
        sender.sendGet();
    }

    private void handleAddressData(String json) {
        HttpBaseList<NanAddressBean> data = GsonUtil.getInstance().json2List(json, new TypeToken<HttpBaseList<NanAddressBean>>() {
        }.getType());
        // An empty or missing list returns early and keeps the previous list and selection.
        if (ListUtils.isEmpty(data.getData())) {
            return;
        }
        mAddressList.clear();
        mAddressList.addAll(data.getData());
        // The first item with isDefault == 1 wins; setAddress also sets isChooseAddress, which
        // skips the fallback below.
        for (NanAddressBean item : mAddressList) {
            if (item.getIsDefault() == 1) {
                mAddressObj = item;
                setAddress();
                break;
            }
        }
        // Falls back to the first address only when no address has ever been chosen; the list is
        // non-empty at this point.
        if (!isChooseAddress) { // 没 默认地址
            mAddressObj = mAddressList.get(0);
            setAddress();
        }
    }

    private void setAddress() {
        isChooseAddress = true;
        // Label is "配送至：" followed by the area name and the street address with no separator.
        tv_address.setText("配送至：" + mAddressObj.getAreaName() + mAddressObj.getAddress());
    }

    /**
     * 获取商品详情
     */
    private void getGoodsDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("productId", productId);
        HttpSender sender = new HttpSender(HttpUrl.getGoodsDetail, "获取商品详情", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    // json_data is parsed directly into ProductBean; handleGoods returns early if
                    // the result is null.
                    ProductBean goodsObj = GsonUtil.getInstance().json2Bean(json_data, ProductBean.class);
                    handleGoods(goodsObj);
                } else {
                    T.ss(msg);
                }
            }

        }, true);
        sender.setContext(mActivity);
        sender.sendGet();
    }

    private void handleGoods(ProductBean goodsObj) {
        if (null == goodsObj) return;
        // Jumps back to the top so a fresh product starts with the header in its transparent
        // state.
        goodsDetailScrollView.fullScroll(ScrollView.FOCUS_UP);
        goods_price = goodsObj.getPromotionPrice();
        goods_name = goodsObj.getProductName();
        stock = goodsObj.getStock();
        // unit is appended after the quantity in the spec summary that the dialog callback builds.
        unit = StringUtil.getStringUnit(goodsObj.getUnit());
        tv_goods_name.setText(StringUtil.isBlank(goods_name) ? "" : goods_name);
        StringUtil.setPriceTextShow(goods_price, 2.3f, tv_goods_price);
        // The sale value is concatenated as-is after the "月销：" label.
        tv_sale_month.setText("月销：" + goodsObj.getSale());
        String picture = goodsObj.getPicture();
        String serviceIds = goodsObj.getServiceIds();
        handleBannerImageUrlList(picture);
        handleTagList(serviceIds);
        handleBottomImageList(goodsObj.getProductInfoPicture());
        handleSpecList(goodsObj.getSpecification());
    }

    private void handleSpecList(List<SpecBigBean> specification) {
        // An empty spec list keeps whatever mSpecList already held.
        if (!ListUtils.isEmpty(specification)) {
            mSpecList.clear();
            mSpecList.addAll(specification);
        }
    }

    private void handleBannerImageUrlList(String image_string) {
        if (!StringUtil.isBlank(image_string)) {
            imageList_banner.clear();
            imageList_banner.addAll(StringUtil.stringToList(image_string));
            // The first image becomes goods_image, the thumbnail sent to the spec dialog and the
            // order screen.
            goods_image = imageList_banner.get(0);
            tv_indicator.setVisibility(View.VISIBLE);
            // Starts at page 1; for five images this shows "1/5". onPageSelected updates the first
            // number as pages change.
            tv_indicator.setText(String.format("%s/%d", 1, imageList_banner.size()));
            handleBannerData();
        } else {
            tv_indicator.setVisibility(View.INVISIBLE);
        }
    }

    private void handleBannerData() {
        if (!ListUtils.isEmpty(imageList_banner)) {
            // Shows the placeholder while images load, then sets the URL list and starts
            // auto-scrolling.
            mBanner.placeholder(R.mipmap.img_pic_none_banner).setSource(imageList_banner).startScroll();
        } else {
            mBanner.setBackgroundResource(R.mipmap.img_pic_none_banner);
        }
    }

    private void handleTagList(String tag_string) {
        if (!StringUtil.isBlank(tag_string)) {
            createTags(StringUtil.stringToList(tag_string));
        }
    }

    private void createTags(List<String> tagList) {
        // Clearing first keeps a repeated load from adding the tags twice.
        ll_container_tag.removeAllViews();
        for (int i = 0; i < tagList.size(); i++) {
            TextView tv = new TextView(mActivity);
            // RadioGroup.LayoutParams extends LinearLayout.LayoutParams, so it fits this
            // LinearLayout. Each tag is 18dp high with a 10dp right gap and 4dp side padding.
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 18));
            lp.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
            tv.setPadding(DisplayUtil.dip2px(mContext, 4), 0, DisplayUtil.dip2px(mContext, 4), 0);
            tv.setLayoutParams(lp);
            tv.setText(tagList.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.text_color_tag_bag));
            tv.setTextSize(10f);
            tv.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_FF0000));
            ll_container_tag.addView(tv);
        }
    }

    private void handleBottomImageList(List<ProductInfoPictureBean> image_list_bottom) {
        if (!ListUtils.isEmpty(image_list_bottom)) {
            createBottomImageList(image_list_bottom);
        }
    }

    private void createBottomImageList(List<ProductInfoPictureBean> image_list_bottom) {
        // Cleared so a reload replaces the description images instead of appending to them.
        ll_container_bottom_image.removeAllViews();
        for (int i = 0; i < image_list_bottom.size(); i++) {
            ImageView image = new ImageView(mActivity);
            // Full width with wrap-content height, combined with adjustViewBounds, lets each image
            // keep its aspect ratio.
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            image.setLayoutParams(lp);
            GlideUtils.loadImage(mContext, image, image_list_bottom.get(i).getPicture());
            image.setAdjustViewBounds(true);
            ll_container_bottom_image.addView(image);
        }
    }

    private void setBar() {
        //共同沉浸式样式
        ImmersionBar.with(this).titleBar(llHeaderParent).statusBarDarkFont(false).init();
    }

    private void initTopView() {
        initViewPager();
    }

    private void initViewPager() {
        // This ViewPager receives the page listener that keeps tv_indicator in step with the
        // banner.
        viewPager = mBanner.getViewPager();
    }

    private void initHeight() {
        // Builds the scroll offsets of the three sections, in the same order as the tab indices 0,
        // 1 and 2 that setPosition uses.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(0);
        // Example: goods section 1200, header 150, status bar 60 gives commentTop = 1200 - 150 +
        // 60 = 1110.
        int commentTop = getMeasureHeight(ll_layout_goods) - getMeasureHeight(llHeaderParent) + ImmersionBar.getStatusBarHeight(mActivity);
        list.add(commentTop);
        // With a comment section of 400, imageTop = 400 + 1110 = 1510.
        int imageTop = getMeasureHeight(ll_layout_comment) + commentTop;
        list.add(imageTop);
        goodsDetailScrollView.setArrayDistance(list);
    }

    private void setScrollHeight() {
        scrollHeight = getMeasureHeight(mBanner) - getMeasureHeight(llHeaderParent) - ImmersionBar.getStatusBarHeight(mActivity);
    }

    public int getMeasureHeight(View view) {
        // UNSPECIFIED with size 0 lets the view report its own preferred height, whatever the
        // parent's bounds.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }

    /**
     * 设置购物车角标
     *
     * @param cartNumber
     */
    private void setCartNumber(int cartNumber) {
        // Any non-zero count, negative included, shows the badge; zero hides it.
        if (cartNumber != 0) {
            tv_number.setVisibility(View.VISIBLE);
            tv_number.setText(String.valueOf(cartNumber));
        } else {
            tv_number.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        ll_share.setOnClickListener(this);
        // Both the header icon (fl_cart) and the bottom bar entry (ll_cart) go to the same case in
        // onClick.
        findViewById(R.id.fl_cart).setOnClickListener(this);
        findViewById(R.id.ll_service).setOnClickListener(this);
        findViewById(R.id.ll_cart).setOnClickListener(this);
        tv_cart.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        findViewById(R.id.rl_comment).setOnClickListener(this);
        findViewById(R.id.ll_address).setOnClickListener(this);
        findViewById(R.id.rl_protect).setOnClickListener(this);
        findViewById(R.id.ll_spec).setOnClickListener(this);
        tv_search.setOnClickListener(this);
        mBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
            }
        });

        /** scrollView滑动监听  */
        goodsDetailScrollView.setOnSelectedIndicatedAndScrollChangeListener(new GoodsDetailScrollView.OnSelectedIndicatedAndScrollChangeListener() {

            @Override
            public void onScrollChanged(int y) {
                // At the top the header is transparent, uses round icons at full alpha, and hides
                // the tabs and search box.
                if (y <= 0) { //第一种情况，滚动到顶部
                    llHeaderParent.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
                    iv_back.setImageResource(R.mipmap.icon_back_round);
                    iv_share.setImageResource(R.mipmap.icon_share_round);
                    iv_cart.setImageResource(R.mipmap.icon_cart_round);
                    ImmersionBar.with(mActivity).titleBar(llHeaderParent).statusBarDarkFont(false).init();
                    radioGroup.setVisibility(View.INVISIBLE);
                    ll_line.setVisibility(View.INVISIBLE);
                    ll_search.setVisibility(View.INVISIBLE);
                    iv_back.setAlpha(1.0f);
                    iv_share.setAlpha(1.0f);
                    iv_cart.setAlpha(1.0f);
                } else {    //第二种情况。滚动过程中
                    // Example: y = 295 with scrollHeight 590 gives progress 0.5, which is not
                    // above 0.5, so the tabs stay hidden; y = 300 shows them.
                    float progress = (float) y / scrollHeight;
                    if (y < scrollHeight) {
                        // Blends from 0 (fully transparent) to white, so the header's opacity
                        // follows progress.
                        llHeaderParent.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(mActivity, R.color.white), progress));
                        iv_back.setImageResource(R.mipmap.icon_back_normal);
                        iv_share.setImageResource(R.mipmap.icon_share_normal);
                        iv_cart.setImageResource(R.mipmap.icon_cart_normal);
                        ImmersionBar.with(mActivity).titleBar(llHeaderParent).statusBarDarkFont(false).init();
                        if (progress > 0.5) {
                            radioGroup.setVisibility(View.VISIBLE);
                            ll_line.setVisibility(View.VISIBLE);
                            ll_search.setVisibility(View.VISIBLE);
                            tv_search.setTextColor(ColorUtils.blendARGB(0, ContextCompat.getColor(mActivity, R.color.text_main_color), progress));
                            tv_search.setHintTextColor(ColorUtils.blendARGB(0, ContextCompat.getColor(mActivity, R.color.text_hint_color), progress));
                        } else {
                            radioGroup.setVisibility(View.INVISIBLE);
                            ll_line.setVisibility(View.INVISIBLE);
                            ll_search.setVisibility(View.INVISIBLE);
                        }
                        // Icon alpha equals progress, so the normal icons fade in from near zero
                        // just after leaving the top.
                        iv_back.setAlpha(progress);
                        iv_share.setAlpha(progress);
                        iv_cart.setAlpha(progress);
                    } else if (y >= scrollHeight) {    //当滚动到指定高度
                        // Past the banner the header is solid white and, only in this branch, the
                        // status bar switches to dark text.
                        llHeaderParent.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(mActivity, R.color.white), 1));
                        iv_back.setImageResource(R.mipmap.icon_back_normal);
                        iv_share.setImageResource(R.mipmap.icon_share_normal);
                        iv_cart.setImageResource(R.mipmap.icon_cart_normal);
                        ImmersionBar.with(mActivity).titleBar(llHeaderParent).statusBarDarkFont(true).init();
                        radioGroup.setVisibility(View.VISIBLE);
                        ll_line.setVisibility(View.VISIBLE);
                        ll_search.setVisibility(View.VISIBLE);
                        tv_search.setTextColor(ColorUtils.blendARGB(0, ContextCompat.getColor(mActivity, R.color.text_main_color), 1));
                        tv_search.setHintTextColor(ColorUtils.blendARGB(0, ContextCompat.getColor(mActivity, R.color.text_hint_color), 1));
                        iv_back.setAlpha(1.0f);
                        iv_share.setAlpha(1.0f);
                        iv_cart.setAlpha(1.0f);
                    }
                }
            }

            @Override
            public void onSelectedChanged(int position) {   //scrollView动一下，就走到这
                // setChecked below fires the RadioGroup listener; with isNeedScrollTo false that
                // listener skips setPosition, so the view is not scrolled back.
                isNeedScrollTo = false;
                // Skipped while the RadioGroup listener is itself moving the scroll view, so the
                // tabs it just set are not overwritten.
                if (!isCheckRadioButton) {
                    switch (position) {
                        case 0:
                            rb_1.setChecked(true);
                            line1.setVisibility(View.VISIBLE);
                            line2.setVisibility(View.INVISIBLE);
                            line3.setVisibility(View.INVISIBLE);
                            break;
                        case 1:
                            rb_2.setChecked(true);
                            line2.setVisibility(View.VISIBLE);
                            line1.setVisibility(View.INVISIBLE);
                            line3.setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            rb_3.setChecked(true);
                            line3.setVisibility(View.VISIBLE);
                            line1.setVisibility(View.INVISIBLE);
                            line2.setVisibility(View.INVISIBLE);
                            break;
                    }
                }
                // Restored so later user taps on the tabs scroll the view again.
                isNeedScrollTo = true;
            }


        });

        /** ViewPager滑动监听 */
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so adding 1 makes page 0 show "1/n".
                tv_indicator.setText(String.format("%s/%d", (position + 1), imageList_banner.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        /** RadioGroup单选监听  */
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (isNeedScrollTo) {   //1.由ScrollView监听选中时不再滚动，只处理RadioGroup点击
                    // Set around setPosition so that any onSelectedChanged fired by the scroll
                    // leaves the radio buttons alone.
                    isCheckRadioButton = true;
                    switch (checkedId) {
                        case R.id.rb_1:
                            // Index 0, 1 and 2 select the offsets built in initHeight.
                            goodsDetailScrollView.setPosition(0);
                            line1.setVisibility(View.VISIBLE);
                            line2.setVisibility(View.INVISIBLE);
                            line3.setVisibility(View.INVISIBLE);
                            break;
                        case R.id.rb_2:
                            goodsDetailScrollView.setPosition(1);
                            line2.setVisibility(View.VISIBLE);
                            line1.setVisibility(View.INVISIBLE);
                            line3.setVisibility(View.INVISIBLE);
                            break;
                        case R.id.rb_3:
                            goodsDetailScrollView.setPosition(2);
                            line3.setVisibility(View.VISIBLE);
                            line1.setVisibility(View.INVISIBLE);
                            line2.setVisibility(View.INVISIBLE);
                            break;
                    }
                    isCheckRadioButton = false; //2.复原变量
                }
            }
        });

    }

    /**
     * add banner图片放大
     *
     * @param position
     */
    private void jumpToShowPhotoActivity(int position) {
        jumpToPhotoShowActivity(position, imageList_banner);
    }


    /**
     * 商品评价率
     *
     * @param rate
     */
    private void initRate(float rate) {
        // The percent formatter multiplies by 100 and keeps at most one decimal; the output
        // follows the default locale.
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        //设置取几位小数，这里是取1位小数
        percentFormat.setMaximumFractionDigits(1);
        // The rate is a 0 to 100 value, so it is divided by 100 first; 98.5 becomes 0.985 and
        // prints as 98.5%. The percentage is colored and followed by the 好评 label.
        String rateStr = "<font color='#f01616' >" + percentFormat.format(rate / 100) + "</font>";
        rateStr += "<a>" + "好评" + "</a>";
        tv_good_rate.setText(Html.fromHtml(rateStr));
    }

    private void createSpecImageList(List<String> imageList) {
        ll_container_spec_image.removeAllViews();
        for (int i = 0; i < imageList.size(); i++) {
            ImageView image = new ImageView(mActivity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each spec thumbnail is 36dp square with a 10dp right gap, center-cropped, and has
            // 5dp rounded corners.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
            params.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
            image.setLayoutParams(params);
            GlideUtils.loadRoundImage(mContext, image, imageList.get(i), DisplayUtil.dip2px(mContext, 5));
            ll_container_spec_image.addView(image);
        }
    }

    /**
     * 显示购物车/立即购买
     *
     * @param type
     */
    private void showChooseSpecDialog(int type) {
        // type comes from onClick: 0 for the spec row, 1 for add-to-cart, 2 for buy now. The
        // dialog starts from the current quantity and the loaded price, image, stock and specs.
        new ChooseSpecDialog(this,
                mSpecList, num, goods_price, goods_image, stock, type, new ChooseSpecDialog.ChooseSpecListener() {
            @Override
            public void onDialogDismiss(int choose_num, String click_type, List<String> mTempSubmitList, List<String> mTempChooseImageSpecList) {
                // Quantity and selected specs are replaced on every dismiss, even when no action
                // button was pressed.
                num = choose_num;
                mSubmitList.clear();
                mSubmitList.addAll(mTempSubmitList);
                if (!ListUtils.isEmpty(mSubmitList)) {
                    List<String> list = new ArrayList<>();
                    for (String item : mSubmitList) {
                        // Only entries that contain a space are summarized, and only their second
                        // token is kept; "Size XL" contributes "XL". The label ends with "/" plus
                        // the quantity and unit.
                        if (item.contains(" ")) {
                            list.add(item.split(" ")[1]);
                        }
                    }
                    tv_spec.setText("已选：" + StringUtil.listToStringByLine(list) + "/" + num + unit);
                }
                if (!ListUtils.isEmpty(mTempChooseImageSpecList)) {
                    createSpecImageList(mTempChooseImageSpecList);
                }
                // Only "cart" and "buy" start an action; any other click_type just updates the
                // displayed selection.
                if ("cart".equals(click_type)) {
                    if (!isLogin()) {
                        startIntentToLogin(TO_ADD_CART);
                        return;
                    }
                    joinGoodsToCart();
                } else if ("buy".equals(click_type)) {
                    if (!isLogin()) {
                        startIntentToLogin(TO_BUY);
                        return;
                    }
                    straightBuy();
                }
            }

        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login result is handled. Addresses are reloaded first because buying
        // needs mAddressObj.
        if (resultCode == NanLoginActivity.LOGIN) {
            getAddressList();
            if (requestCode == TO_BUY) {
                // Buying is deferred: the getAddressList callback sees this flag and calls
                // straightBuy once the addresses have arrived.
                buyAfterLogin = true;
            } else if (requestCode == TO_ADD_CART) {
                // Adding to the cart needs no address, so it runs at once.
                joinGoodsToCart();
            } else if (requestCode == TO_SERVICE) {
                jumpChat();
            } else if (requestCode == TO_CART) {
                skipAnotherActivity(NanCartActivity.class);
            }
        }
    }

    /**
     * 把商品加入购物车
     */
    private void joinGoodsToCart() {
        HashMap<String, String> map = new HashMap<>();
        map.put("productId", productId);
        map.put("count", num + "");
        // Lists of one to three specs map in order to sp1, sp2 and sp3.
        if (!ListUtils.isEmpty(mSubmitList)) {
            if (mSubmitList.size() == 1) {
                map.put("sp1", mSubmitList.get(0));
            } else if (mSubmitList.size() == 2) {
                map.put("sp1", mSubmitList.get(0));
                map.put("sp2", mSubmitList.get(1));
            } else if (mSubmitList.size() == 3) {
                map.put("sp1", mSubmitList.get(0));
                map.put("sp2", mSubmitList.get(1));
                map.put("sp3", mSubmitList.get(2));
            }
        }
        HttpSender sender = new HttpSender(HttpUrl.addCart, "把商品加入到购物车", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    // On success a confirmation dialog is shown and a NoticeCartEvent is posted so
                    // subscribers can refresh their cart data.
                    showSuccessDialog();
                    EventBus.getDefault().post(new NoticeCartEvent(NoticeCartEvent.FRESH_DATA));
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        sender.setContext(mActivity);
        // This request is sent as a POST, unlike the two GET loads above.
        sender.sendPost();
    }

    private void showSuccessDialog() {
        new ToastDialog(this, "提示", "加入购物车成功", "确定", new ToastDialog.DialogConfirmListener() {
            @Override
            public void onConfirmClick() {

            }
        }).show();
    }

    /**
     * 确认订单
     */
    private void straightBuy() {
        // Buying requires an address; without one the user only sees a prompt and stays on this
        // page.
        if (mAddressObj == null) {
            T.ss("请填写收货地址");
            return;
        }
        Intent intent = new Intent(mActivity, ConfirmOrderActivity_Detail.class);
        intent.putExtra("count", num);
        intent.putExtra("goods_price", goods_price);
        intent.putExtra("productId", productId);
        intent.putExtra("goods_image", goods_image);
        intent.putExtra("goods_name", goods_name);
        intent.putExtra("address", mAddressObj);
        // The cast holds because mSubmitList is always the ArrayList created in its field
        // initializer.
        intent.putStringArrayListExtra("goods_type", (ArrayList<String>) mSubmitList);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                back();
                break;
            case R.id.ll_service:
                // Logged-out users go to login with TO_SERVICE; onActivityResult then opens the
                // chat.
                if (!isLogin()) {
                    startIntentToLogin(TO_SERVICE);
                    return;
                }
                jumpChat();
                break;
            case R.id.ll_cart:  //购物车
            case R.id.fl_cart:
                // The cart page also requires login and resumes through TO_CART.
                if (!isLogin()) {
                    startIntentToLogin(TO_CART);
                    return;
                }
                skipAnotherActivity(NanCartActivity.class);
                break;
            case R.id.tv_cart: // 购物车
                // Type 1 opens the spec dialog for add-to-cart, type 2 for buy now, and type 0
                // (the spec row) for choosing specs only.
                showChooseSpecDialog(1);
                break;
            case R.id.tv_buy: // 立即购买
                showChooseSpecDialog(2);
                break;
            case R.id.rl_comment:
                jumpToCommentListActivity();
                break;
            case R.id.ll_spec:
                showChooseSpecDialog(0);
                break;
            case R.id.tv_search:
                skipAnotherActivity(GoodsListActivity.class);
                break;
            case R.id.rl_protect:
                showGoodsProtectDialog();
                break;
            case R.id.ll_share:
                ShareGoodsDateBean shareGoodsObj = this.shareGoodsObj;
                break;
            case R.id.ll_address:
                showAddressDialog();
                break;
        }
    }

    private void showAddressDialog() {
        // The dialog is given the loaded address list, which may be empty. A null selection leaves
        // the current address unchanged.
        new GoodsChooseAddressDialog(this, mAddressList, new GoodsChooseAddressDialog.ChooseAddressListener() {
            @Override
            public void chooseAddress(NanAddressBean obj) {
                if (obj != null) {
                    mAddressObj = obj;
                    setAddress();
                }
            }
        }).show();
    }

    /**
     * 售后保障
     */
    private void showGoodsProtectDialog() {
        new GoodsProtectDialog(this).show();
    }

    /**
     * 商品评论页
     */
    private void jumpToCommentListActivity() {
        T.ss("暂时没有评论哦~");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes banner auto-scrolling, which onPause stops, so it does not run while the screen
        // is hidden.
        mBanner.goOnScroll();   //Resume时继续轮播
    }

    @Override
    public void onPause() {
        super.onPause();
        mBanner.pauseScroll();  //Pause时暂停轮播
    }

    private void jumpToConfirmOrderAct() {
    }

}
