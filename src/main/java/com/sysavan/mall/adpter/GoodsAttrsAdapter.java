/*
 * Renders a product's spec groups. Each row shows the group name and a wrapping set of chips built
 * in code, one per child spec. A chip shows an optional 18dp image and the spec name, uses the
 * checked background when the spec is checked, and carries the spec id as its tag. A tap changes
 * no state here: it reports the spec id, the group and chip positions, and the toggled checked
 * value to ChangeSpecListener. The listener must update the data and rebind before the chip's look
 * changes.
 */
package com.sysavan.mall.adpter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.lib.commom.common.utils.DisplayUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.RecyclerViewHolder;
import com.sysavan.mall.bean.SpecBigBean;
import com.sysavan.mall.bean.SpecificationsBean;
import com.sysavan.mall.view.SKUViewGroup;

import java.util.List;

public class GoodsAttrsAdapter extends BaseRecyclerAdapter<SpecBigBean> {
    /**
     * Called directly on every chip tap, so it must not be null.
     */
    private ChangeSpecListener mListener;

    public GoodsAttrsAdapter(Context context, List<SpecBigBean> data, ChangeSpecListener listener) {
        super(context, data);
        this.mListener = listener;
    }


    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_spec_shaixuan_parent;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, SpecBigBean item) {
        TextView condition = holder.getTextView(R.id.condition);
        SKUViewGroup skuViewGroup = holder.getView(R.id.tagView);
        condition.setText(StringUtil.getStringValue(item.getFatherSpecificationsName().getSpecificationsName()));
        List<SpecificationsBean> sonSpecificationsList = item.getSonSpecificationsList();
        // Has one slot per child spec. initData fills it so each click handler can read its own
        // chip's tag.
        LinearLayout[] layouts = new LinearLayout[sonSpecificationsList.size()];
        initData(skuViewGroup, sonSpecificationsList, layouts, position);
    }


    private void initData(final SKUViewGroup vg_skuItem, final List<SpecificationsBean> childrens, final LinearLayout[] views, final int position) {
        // Chips are rebuilt on every bind. Removing the old ones first stops a recycled row from
        // collecting duplicates.
        vg_skuItem.removeAllViews();
        for (int i = 0; i < childrens.size(); i++) {
            SpecificationsBean spec = childrens.get(i);
            // Each chip is 22dp high, with a 14dp top margin and a 15dp right margin. Its width
            // wraps the content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 22));
            params.setMargins(0, DisplayUtil.dip2px(mContext, 14), DisplayUtil.dip2px(mContext, 15), 0);
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setPadding(DisplayUtil.dip2px(mContext, 18), 0, DisplayUtil.dip2px(mContext, 18), 0);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setTag(spec.getSpecificationsId());
            linearLayout.setBackgroundResource(spec.isChecked() ? R.drawable.shape_rectangle_checkd : R.drawable.shape_rectangle_normal_spec);
            linearLayout.setLayoutParams(params);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
            layoutParams.setMargins(0, 0, DisplayUtil.dip2px(mContext, 3), 0);

            ImageView iv_img = new ImageView(mContext);
            iv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv_img.setLayoutParams(layoutParams);
            linearLayout.addView(iv_img);
            // The image shows only when isImg is 1. Any other value sets it to GONE so it takes no
            // space.
            if (spec.getIsImg() == 1) {
                iv_img.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, iv_img, spec.getImg());
            } else {
                iv_img.setVisibility(View.GONE);
            }

            TextView textView = new TextView(mContext);
            textView.setTextSize(12);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_a1a1a1));
            textView.setText(spec.getSpecificationsName());
            linearLayout.addView(textView);
            views[i] = linearLayout;
            vg_skuItem.addView(views[i]);

            final int littlePosition = i;

            //点击事件
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set above holds the spec id as a String, so this cast reads it back.
                    String specificationsId = (String) views[littlePosition].getTag();
                    // Reports the opposite of the current checked state, so tapping a checked chip
                    // passes false. position is the group index captured when the row was bound.
                    mListener.onChoose(specificationsId, position, littlePosition, !spec.isChecked());
                }
            });
        }
    }


    /**
     * Implemented by the adapter's owner to act on spec selection.
     */
    public interface ChangeSpecListener {

        void onChoose(String specContents, int parentPos, int littlePos, boolean isChecked);
    }


}
