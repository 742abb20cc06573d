/*
 * Lays out picture cells three to a row, sized from the screen width, for choosing images to
 * upload. A type-1 item shows the upload placeholder; any other item loads its URI with Glide.
 */
package com.sysavan.mall.adpter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.common.utils.AndroidUtil;
import com.sysavan.lib.commom.common.utils.DisplayUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.UploadPictureBean_Local;

import java.util.List;

public class DwMoreInfoImageAdapter extends BaseQuickAdapter<UploadPictureBean_Local, BaseViewHolder> {
    public DwMoreInfoImageAdapter(List<UploadPictureBean_Local> data) {
        super(R.layout.item_choose_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadPictureBean_Local item) {
        ImageView img = helper.getView(R.id.img);
        LinearLayout llLayout = helper.getView(R.id.ll_layout);
        int screenWidth = AndroidUtil.getScreenWidth(mContext);
        int gapWidth = DisplayUtil.dip2px(mContext, 84);
        // 84dp is taken off the screen width and the rest is split three ways. For example, a
        // screen 1080px wide at density 3 gives (1080 - 252) / 3 = 276px per cell.
        int dwGapPhotoWidth = (screenWidth - gapWidth) / 3;

        ViewGroup.LayoutParams layoutParams = llLayout.getLayoutParams();
        layoutParams.width = dwGapPhotoWidth;
        llLayout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams imgLayoutParams = img.getLayoutParams();
        // The image is made square and as wide as its cell.
        imgLayoutParams.height = dwGapPhotoWidth;
        imgLayoutParams.width = dwGapPhotoWidth;
        img.setLayoutParams(imgLayoutParams);

        ImageView img_delete = helper.getView(R.id.img_delete);
        // Registers the delete view so its taps reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.img_delete);
        // type 1 is the "add picture" placeholder cell
        if (item.getType() == 1) {
            img.setImageResource(R.mipmap.icon_product_upload);
            img_delete.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(item.getImageUri()).into(img);
            img_delete.setVisibility(View.GONE);
        }
    }
}
