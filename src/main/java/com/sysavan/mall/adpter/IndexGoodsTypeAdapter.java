/*
 * Binds category entries into the index grid item: each row shows the category name, or the fixed
 * text "未知" when the name is null or empty, and its icon loaded through GlideUtils from the icon
 * URL.
 */
package com.sysavan.mall.adpter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.IndexBean;

public class IndexGoodsTypeAdapter extends BaseQuickAdapter<IndexBean.CateGoryListDTO, BaseViewHolder> {
    public IndexGoodsTypeAdapter() {
        super(R.layout.adapter_index_goods_type);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IndexBean.CateGoryListDTO data) {
        ImageView iamge = baseViewHolder.getView(R.id.iv_img);
        // The empty check covers holders reused from earlier rows, which would otherwise keep the
        // previous category's text.
        baseViewHolder.setText(R.id.tv_type_name,TextUtils.isEmpty(data.getCategoryName()) ? "未知" : data.getCategoryName());
        GlideUtils.loadImage(mContext,iamge,data.getIcon());
    }
}
