/*
 * Fills each suggested-product item with only its picture, drawn through GlideUtils' rounded
 * loader; no text or click handling is bound here.
 */
package com.sysavan.mall.adpter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.IndexBean;

public class IndexLikeGoodsAdapter extends BaseQuickAdapter<IndexBean.ProductListDTO, BaseViewHolder> {
    public IndexLikeGoodsAdapter() {
        super(R.layout.adapter_index_like_goods);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IndexBean.ProductListDTO data) {
        ImageView goodsImg = baseViewHolder.getView(R.id.iv_goods_img);
        // Every item passes the same literal 5 to loadRoundImage along with the picture URL, so
        // all thumbnails are rounded alike.
        GlideUtils.loadRoundImage(mContext,goodsImg,data.getPicture(),5);
    }
}
