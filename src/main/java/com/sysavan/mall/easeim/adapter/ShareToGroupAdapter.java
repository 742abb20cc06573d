/*
 * Binds group rows for a selectable share list through BaseQuickAdapter. BaseQuickAdapter inflates
 * adapter_choose_group per row and calls convert with that row's item. The checkbox mirrors each
 * item's selected flag, and reset clears every flag.
 */
package com.sysavan.mall.easeim.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.garrino.mo.model.Friend_MyGroupBean;

public class ShareToGroupAdapter extends BaseQuickAdapter<Friend_MyGroupBean.DataDTO, BaseViewHolder> {

    public ShareToGroupAdapter() {
        super(R.layout.adapter_choose_group);
    }

    @Override
    protected void convert(BaseViewHolder helper, Friend_MyGroupBean.DataDTO item) {
        ImageView ivHeadImage = helper.getView(R.id.iv_headImage);
        CheckBox checkBox = helper.getView(R.id.checkbox);

        //设置常规数据
        GlideUtils.loadImage(mContext,ivHeadImage,item.getGroupHeadImg());
        // A blank name shows a fixed placeholder; a blank ID leaves only the label, while ID
        // "1001" gives "群ID:1001".
        helper.setText(R.id.tv_name,StringUtil.isBlank(item.getGroupName())?"暂无群名":item.getGroupName());
        helper.setText(R.id.tv_id,StringUtil.isBlank(item.getGroupSouthId())?"群ID:":"群ID:"+item.getGroupSouthId());

        //设置checkbox显示
        if(item.getIsSelected()){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }

    }

    /**
     * Changes the items only; checkboxes already on screen keep their state until the caller
     * notifies the adapter.
     */
    public void reset(){
        for (Friend_MyGroupBean.DataDTO item:mData) {
            item.setIsSelected(false);
        }
    }
}
