/*
 * Binds the right-hand category grid. Each cell loads the category icon with Glide and shows the
 * name, or the same fixed fallback label when the name is blank.
 */
package com.sysavan.mall.adpter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.IndexBean;

public class GoodsTypeRightAdapter extends BaseQuickAdapter<IndexBean.CateGoryListDTO, BaseViewHolder> {
    public GoodsTypeRightAdapter() {
        super(R.layout.adapter_goods_type_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexBean.CateGoryListDTO item) {
        ImageView actImg = helper.getView(R.id.img_type);
        GlideUtils.loadImage(mContext, actImg, item.getIcon());
        helper.setText(R.id.tv_goods_type, StringUtil.isBlank(item.getCategoryName()) ? "默认分类" : item.getCategoryName());
    }
}
