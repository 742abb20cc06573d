/*
 * Binds the left-hand category list. Each row shows the category name, or a fixed fallback label
 * when the name is blank. Selected rows get red-toned text and a tinted background.
 */
package com.sysavan.mall.adpter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.IndexBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeLeftAdapter extends BaseQuickAdapter<IndexBean.CateGoryListDTO, BaseViewHolder> {
    /**
     * Refers to the same list passed to the constructor, so reset changes the items the adapter
     * shows.
     */
    private List<IndexBean.CateGoryListDTO> mList = new ArrayList<>();

    public GoodsTypeLeftAdapter(List<IndexBean.CateGoryListDTO> data) {
        super(R.layout.adapter_goods_type_left, data);
        mList = data;
    }

    /**
     * Clears every selection flag but does not refresh the view. The caller marks the new
     * selection and notifies the adapter.
     */
    public void reset() {
        for (IndexBean.CateGoryListDTO dto : mList) {
            dto.setSelected(false);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexBean.CateGoryListDTO item) {
        TextView typeName = helper.getView(R.id.tv_goods_type);
        typeName.setText(StringUtil.isBlank(item.getCategoryName()) ? "默认分类" : item.getCategoryName());

        if (item.isSelected()) {
            //选中状体
            typeName.setTextColor(mContext.getResources().getColor(R.color.text_color_ED2C39));
            typeName.setBackgroundResource(R.drawable.shape_background_fff1f2);
        } else {
            typeName.setBackgroundResource(R.drawable.shape_background_white);
            typeName.setTextColor(mContext.getResources().getColor(R.color.text_color_6f6f6f));
        }
    }
}
