/*
 * Binds each order card. The card holds a nested product list driven by a NanOrderGoodsAdapter
 * built with the order's payStatus, plus five action buttons whose visibility depends on that
 * status. A tap on any product row reports the order number through onClickChildItemListener. A
 * tap on an action button goes through BaseQuickAdapter's child-click mechanism, where the owner
 * tells the buttons apart by view id.
 */
package com.sysavan.mall.mine.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.NanOrderBean;

public class NanOrderManageAdapter extends BaseQuickAdapter<NanOrderBean, BaseViewHolder> {
    public NanOrderManageAdapter() {
        super(R.layout.adapter_order_manage);
    }
    /**
     * May be null; product taps are then ignored.
     */
    private onClickChildItemListener mListener;

    @Override
    protected void convert(BaseViewHolder holder, NanOrderBean item) {

        TextView tv_add_cart=holder.getView(R.id.tv_add_cart);
        TextView tv_edit_address=holder.getView(R.id.tv_edit_address);
        TextView tv_refund=holder.getView(R.id.tv_refund);
        TextView tv_delete_order=holder.getView(R.id.tv_delete_order);
        TextView tv_see_order=holder.getView(R.id.tv_see_order);

        int payStatus=item.getPayStatus();

        //goodsList
        RecyclerView recyclerView=holder.getView(R.id.recyclerView);
        // Disabling nested scrolling lets the outer list scroll the whole card instead of the
        // inner list scrolling separately.
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new inner adapter is made on every bind because payStatus can only be passed to its
        // constructor.
        NanOrderGoodsAdapter adapter = new NanOrderGoodsAdapter(payStatus);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(item.getProductVoList());
        // The callback captures this card's item, so any product tap reports the order number,
        // whatever the inner position.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mListener!= null) {
                    mListener.onCLickChildItem(item.getOrderNum());
                }
            }
        });

        // All five buttons are registered whatever their visibility; hidden ones receive no taps.
        holder.addOnClickListener(R.id.tv_add_cart, R.id.tv_edit_address,
                R.id.tv_refund, R.id.tv_delete_order,R.id.tv_see_order);

        /**
         * 0 待付款，1 待发货，2 已取消，3 退款中，4 已退款，5 待收货
         */

        tv_add_cart.setVisibility(View.GONE);
        // Every button is reset to GONE first because holders are recycled; without this, buttons
        // shown for an earlier order would stay visible.
        tv_edit_address.setVisibility(View.GONE);
        tv_refund.setVisibility(View.GONE);
        tv_delete_order.setVisibility(View.GONE);
        tv_see_order.setVisibility(View.GONE);

        // For example, payStatus 4 shows only see-order and delete, and a status outside 0 to 5
        // leaves all five buttons hidden.
        if(payStatus==0){
            tv_add_cart.setVisibility(View.VISIBLE);
            tv_edit_address.setVisibility(View.VISIBLE);
            tv_delete_order.setVisibility(View.VISIBLE);
        }else if(payStatus==1){
            tv_add_cart.setVisibility(View.VISIBLE);
            tv_edit_address.setVisibility(View.VISIBLE);
            tv_refund.setVisibility(View.VISIBLE);
        }else if(payStatus==2){
            tv_delete_order.setVisibility(View.VISIBLE);
        }else if(payStatus==3){
            tv_see_order.setVisibility(View.VISIBLE);
        }else if(payStatus==4){
            tv_see_order.setVisibility(View.VISIBLE);
            tv_delete_order.setVisibility(View.VISIBLE);
        } else if(payStatus==5){
            tv_refund.setVisibility(View.VISIBLE);
        }
    }

    //点击整个item监听事件
    public void setClickChildItemListener(onClickChildItemListener listener) {
        // Cards already bound pick up the new listener, since their callbacks read mListener when
        // tapped.
        this.mListener= listener;
    }

    /**
     * The single callback receives the order number of the tapped card.
     */
    public interface onClickChildItemListener {
        void onCLickChildItem(String orderNum);
    }
}
