/*
 * Shows each NanAddressBean as a row with address and area text, plus a tick image that is visible
 * only for a chosen bean. The chosen state lives on the beans themselves: reset clears it across
 * the list, and a caller then marks one bean.
 */
package com.sysavan.mall.main.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.bean.NanAddressBean;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;

import java.util.List;

public class GoodsChooseAddressAdapter extends BaseQuickAdapter<NanAddressBean, BaseViewHolder> {
    /**
     * Kept only for reset, which walks it to clear flags.
     */
    private List<NanAddressBean> mList;


    public GoodsChooseAddressAdapter(List<NanAddressBean> list) {
        super(R.layout.item_goods_choose_address, list);
        mList = list;
    }


    /**
     * Only flips the flags; it does not notify the adapter, so a redraw is up to the caller.
     */
    public void reset(){
        for (NanAddressBean bean : mList) {
            bean.setChoosed(false);
        }
    }

    @Override
    protected void convert(final BaseViewHolder holder, final NanAddressBean item) {
        ImageView ivChoose = holder.getView(R.id.iv_choose);
        // Blank address or area values are shown as an empty string rather than passed through.
        holder.setText(R.id.tv_address, StringUtil.isBlank(item.getAddress()) ? "" : item.getAddress())
                .setText(R.id.tv_area, StringUtil.isBlank(item.getAreaName()) ? "" : item.getAreaName());
        if (item.isChoosed()){
            ivChoose.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the image's space, so chosen and unchosen rows line up the same way.
            ivChoose.setVisibility(View.INVISIBLE);

        }
    }
}
