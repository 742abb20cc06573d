/*
 * Bottom sheet where the shopper picks one option in each specification group, plus a quantity,
 * before adding the goods to the cart or buying. The constructor stores the group list, starting
 * quantity, price, image, stock and button mode. initView shows those values and hands the groups
 * to GoodsAttrsAdapter, which reports each option tap back through onChoose. onChoose keeps the
 * check flags on the shared SpecBigBean list. onDialogDismiss later reads those same flags to
 * validate the choice and build the spec text and image lists passed to ChooseSpecListener.
 */
package com.sysavan.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.lib.commom.common.utils.AndroidUtil;
import com.sysavan.lib.commom.common.utils.ListUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.adpter.GoodsAttrsAdapter;
import com.sysavan.mall.bean.SpecBigBean;
import com.sysavan.mall.bean.SpecificationsBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseSpecDialog extends Dialog implements View.OnClickListener, GoodsAttrsAdapter.ChangeSpecListener {
    private Context context;
    private FrameLayout frame_layout;
    private ImageView iv_image;
    private TextView tv_price;
    private LinearLayout ll_two_button;
    private TextView tv_amount;
    private TextView tv_confirm, tv_cart, tv_buy;
    private TextView tv_stock;
    /**
     * num is only the starting quantity. The live count is kept in the tv_amount text and parsed
     * back from it when needed.
     */
    private int num, stock;
    private String goods_price, goods_image;
    private ChooseSpecListener listener;
    private List<SpecBigBean> specBeanList;
    private GoodsAttrsAdapter mAdapter;
    private View line;
    private int buttonType;// 0-显示两个按钮，1-加入购物车，其他-直接购买


    public ChooseSpecDialog(Context context, List<SpecBigBean> specBeanList, int num, String goods_price, String goods_image, int stock, int buttonType, ChooseSpecListener listener) {
        super(context, R.style.bottomrDialogStyle);
        this.context = context;
        this.num = num;
        this.goods_price = goods_price;
        this.goods_image = goods_image;
        this.stock = stock;
        this.buttonType = buttonType;
        this.listener = listener;
        this.specBeanList = specBeanList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_spec);
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        frame_layout = (FrameLayout) findViewById(R.id.frame_layout);
        // Content height is four fifths of the screen height, e.g. 1920 px gives 1536.
        // onTouchEvent measures outside taps against this frame.
        int contentHeight = (int) (AndroidUtil.getScreenHeight(context) / 5f * 4);
        ViewGroup.LayoutParams lp = frame_layout.getLayoutParams();
        lp.height = contentHeight;
        frame_layout.setLayoutParams(lp);
        RecyclerView rv_sku = (RecyclerView) findViewById(R.id.rv_sku);
        rv_sku.setNestedScrollingEnabled(false);
        ll_two_button = (LinearLayout) findViewById(R.id.ll_two_button);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        // Mode 0 shows the cart and buy pair and looks up their views. Any other mode shows the
        // single confirm button, so tv_cart and tv_buy are only found in mode 0.
        if(buttonType == 0){
            ll_two_button.setVisibility(View.VISIBLE);
            tv_cart = (TextView) findViewById(R.id.tv_cart);
            tv_buy = (TextView) findViewById(R.id.tv_buy);
            line = findViewById(R.id.line);
            tv_buy.setOnClickListener(this);
            tv_cart.setOnClickListener(this);
        } else {
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setOnClickListener(this);
        }
        iv_image = (ImageView) findViewById(R.id.iv_image);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_stock = (TextView) findViewById(R.id.tv_stock);
        // The amount text must hold a plain integer, because addAmount, minusAmount and
        // onDialogDismiss all parse it with Integer.parseInt.
        tv_amount.setText(String.valueOf(num));
        tv_stock.setText("库存：" + stock);
        GlideUtils.loadImage(context, iv_image, goods_image);
        StringUtil.setPriceTextShow(goods_price, 1.83f, tv_price);
        handleRecyclerView(rv_sku);
        findViewById(R.id.ll_minus).setOnClickListener(this);
        findViewById(R.id.ll_add).setOnClickListener(this);
        findViewById(R.id.ll_cancel).setOnClickListener(this);
    }

    //商品规格列表
    private void handleRecyclerView(RecyclerView rv_sku) {
        mAdapter = new GoodsAttrsAdapter(context, specBeanList,this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_sku.setLayoutManager(linearLayoutManager);
        rv_sku.setFocusable(false);
        rv_sku.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cart:
                onDialogDismiss("cart");
                break;
            case R.id.tv_buy:
                onDialogDismiss("buy");
                break;
            case R.id.ll_add:
                addAmount();
                break;
            case R.id.ll_minus:
                minusAmount();
                break;
            case R.id.ll_cancel:
                onDialogDismiss("cancel");
                break;
            case R.id.tv_confirm:
                // Confirm acts as add to cart in mode 1 and as buy in every other single-button
                // mode.
                if(buttonType == 1){
                    onDialogDismiss("cart");
                }else{
                    onDialogDismiss("buy");
                }
                break;
            default:
                break;
        }
    }

    private void addAmount() {
        //加数量
        int amount_old = Integer.parseInt(tv_amount.getText().toString());
        int amount = amount_old + 1;
        tv_amount.setText("" + amount);
    }

    private void minusAmount() {
        //减数量
        int amount_old = Integer.parseInt(tv_amount.getText().toString());
        // The quantity floor is 1. At 1 a toast is shown and the count is left unchanged, so 2
        // goes to 1 but 1 stays 1.
        if (amount_old == 1) {
            T.ss("受不了了，宝贝不能再减少了哦");
        } else {
            int amount = amount_old - 1;
            tv_amount.setText("" + amount);
        }
    }

    /**
     * Outside taps do not cancel automatically, so a down event beyond the frame plus a small
     * margin (10 px left, top and right, 20 px below) cancels here. For example, with a 1080 px
     * wide frame, x = 1095 cancels while x = 1085 does not. Every touch is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 按下位置在内容区域外时取消
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && !(event.getX() >= -10 && event.getY() >= -10
                && event.getX() < frame_layout.getWidth() + 10 && event.getY() < frame_layout.getHeight() + 20)) {
            onDialogDismiss("cancel");
        }
        return true;
    }

    private void onDialogDismiss(String type) {//type是cart加入购物车，buy直接购买，cancel取消
        // For cart or buy, every group must be checked. The first unchecked group's name is shown
        // in a toast, and the method returns without calling the listener or dismissing. Cancel
        // skips this check.
        if(("cart".equals(type)||"buy".equals(type))&&!ListUtils.isEmpty(specBeanList)){
            for (int i=0;i<specBeanList.size();i++){
                if(!specBeanList.get(i).isChecked()){
                    T.ss("请选择"+specBeanList.get(i).getFatherSpecificationsName().getSpecificationsName());
                    return;
                }
            }
        }
        List<String> goodsSpecList = new ArrayList<>();
        List<String> goodsImageList = new ArrayList<>();
        if (!ListUtils.isEmpty(specBeanList)){
            for (int i=0;i<specBeanList.size();i++){
                if(specBeanList.get(i).isChecked()){
                    // Each checked group adds its name followed by its checked option, e.g. group
                    // Color with option Red yields "Color Red". A string is added after each
                    // appended option, and an option's image is collected only when getIsImg
                    // returns 1.
                    StringBuffer stringBuffer = new StringBuffer(specBeanList.get(i).getFatherSpecificationsName().getSpecificationsName());
                    List<SpecificationsBean> sonSpecificationsList = specBeanList.get(i).getSonSpecificationsList();
                    if(!ListUtils.isEmpty(sonSpecificationsList)){
                        for(int j = 0; j<sonSpecificationsList.size(); j++){
                            if(sonSpecificationsList.get(j).isChecked()){
                                stringBuffer.append(" "+sonSpecificationsList.get(j).getSpecificationsName());
                                goodsSpecList.add(stringBuffer.toString());
                                if(sonSpecificationsList.get(j).getIsImg() == 1){
                                    goodsImageList.add(sonSpecificationsList.get(j).getImg());
                                }
                            }
                        }
                    }
                }
            }
        }
        // The spec lists are built even for cancel, so the listener receives the current
        // selections with every type.
        int amount = Integer.parseInt(tv_amount.getText().toString().trim());
        listener.onDialogDismiss(amount, type, goodsSpecList, goodsImageList);
        dismiss();
    }

    /**
     * Sets the group's checked flag to isCheck. Checking clears every option in the group and then
     * checks littlePosition, so each group holds at most one checked option; unchecking clears
     * only the tapped option. For example, with options A and B and A checked, tapping B leaves
     * only B checked.
     */
    @Override
    public void onChoose(String spec_id, int bigPosition, int littlePosition, boolean isCheck) {
        specBeanList.get(bigPosition).setChecked(isCheck);
        List<SpecificationsBean> sonSpecificationsList = specBeanList.get(bigPosition).getSonSpecificationsList();
        if(isCheck){
            if(!ListUtils.isEmpty(sonSpecificationsList)){
                for(int y=0; y<sonSpecificationsList.size(); y++){
                    sonSpecificationsList.get(y).setChecked(false);
                }
                sonSpecificationsList.get(littlePosition).setChecked(true);
            }
        }else {
            sonSpecificationsList.get(littlePosition).setChecked(false);
        }
        // Redraws all rows so the adapter shows the flags just changed on the shared list.
        mAdapter.notifyDataSetChanged();
    }


    public interface ChooseSpecListener {
        //type是cart加入购物车，buy直接购买
        void onDialogDismiss(int amount,String type, List<String> goodsSpecList,List<String> goodsImageList);
    }
}
