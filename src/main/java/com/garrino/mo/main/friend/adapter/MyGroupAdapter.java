/*
 * Fills each adapter_my_group row from one group entry: the group avatar goes into the head image
 * through GlideUtils, and the group name and group ID go into the two text views.
 */
package com.garrino.mo.main.friend.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.garrino.mo.R;
import com.garrino.mo.model.Friend_MyGroupBean;

public class MyGroupAdapter extends BaseQuickAdapter<Friend_MyGroupBean.DataDTO,BaseViewHolder> {
    public MyGroupAdapter() {
        super(R.layout.adapter_my_group);
    }

    /**
     * Called once per bound row; a blank name shows 暂无群名 instead, and a blank group ID leaves only
     * the bare 群ID: prefix.
     */
    @Override
    protected void convert(BaseViewHolder helper, Friend_MyGroupBean.DataDTO item) {
        //头像
        ImageView imageView = helper.getView(R.id.iv_headImage);
        GlideUtils.loadImage(mContext,imageView,item.getGroupHeadImg());
        //姓名
        helper.setText(R.id.tv_name,StringUtil.isBlank(item.getGroupName()) ? "暂无群名" : item.getGroupName());
        //id
        helper.setText(R.id.tv_id,!StringUtil.isBlank(item.getGroupSouthId()) ? "群ID:"+item.getGroupSouthId() : "群ID:");
    }
}
