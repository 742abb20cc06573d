/*
 * Binds product lines exactly as NanOrderGoodsAdapter does, but with the item_order_detail layout.
 * Here payStatus is set after construction through setPayStatus instead of in the constructor.
 * Until setPayStatus is called, payStatus keeps the int default 0, so rows show the
 * pending-payment label.
 */
package com.sysavan.mall.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.NanOrderBean;

public class NanOrderGoodsAdapter_Detail extends BaseQuickAdapter<NanOrderBean.ProductVoListDTO, BaseViewHolder> {

    /**
     * Defaults to 0 and is changed only by setPayStatus.
     */
    private int payStatus;

    public NanOrderGoodsAdapter_Detail() {
        super(R.layout.item_order_detail);

    }

    /**
     * 设置支付状态并刷新
     * @param payStatus
     */
    public void setPayStatus(int payStatus){
        // notifyDataSetChanged is needed so rows already on screen rebind with the new label;
        // without it, only newly bound rows would change.
        this.payStatus=payStatus;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, NanOrderBean.ProductVoListDTO item) {

        ImageView iv_goods_img=holder.getView(R.id.iv_goods_img);
        TextView tv_order_type=holder.getView(R.id.tv_order_type);
        TextView tv_price=holder.getView(R.id.tv_price);
        TextView tv_type=holder.getView(R.id.tv_type);

        StringUtil.setPriceTextShow(item.getPrice(), 1.25f, tv_price);
        GlideUtils.loadImage(mContext, iv_goods_img,item.getPicture());

        // A blank name shows the placeholder text, and a count of 2 renders as "x2".
        holder.setText(R.id.tv_goods_name, StringUtil.isBlank(item.getProductName())?"暂无商品名称":item.getProductName())
                .setText(R.id.tv_goods_number, "x"+item.getCount());

        String sp1=item.getSp1();
        String sp2=item.getSp2();

        // If both specs are blank, the view is hidden but keeps its space; otherwise sp1 and sp2
        // are joined with one space between them.
        if(StringUtil.isBlank(sp1)&&StringUtil.isBlank(sp2)){
            tv_type.setVisibility(View.INVISIBLE);
        }else{
            tv_type.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_type, StringUtil.getStringValue(item.getSp1())+" "+StringUtil.getStringValue(item.getSp2()));
        }

        // Uses the same 0 to 5 mapping as NanOrderGoodsAdapter, and other values show the
        // "unknown" label.
        if(payStatus==0){
            tv_order_type.setText("待付款");
        }else if(payStatus==1){
            tv_order_type.setText("待发货");
        }else if(payStatus==2){
            tv_order_type.setText("已取消");
        }else if(payStatus==3){
            tv_order_type.setText("退款中");
        }else if(payStatus==4){
            tv_order_type.setText("已退款");
        }else if (payStatus==5){
            tv_order_type.setText("待收货");
        } else{
            tv_order_type.setText("未知");
        }

    }
}
