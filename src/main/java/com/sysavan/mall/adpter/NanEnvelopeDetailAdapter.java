/*
 * Lists the people who received a packet: each row shows the avatar in a RoundImageView, the
 * nickname, the time received formatted by DateUtil, and the amount followed by "元".
 */
package com.sysavan.mall.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.bean.NanEnvelopeDetailQunBean;
import com.sysavan.lib.commom.common.imgloader.ImgLoader;
import com.sysavan.lib.commom.common.utils.DateUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.view.RoundImageView;

public class NanEnvelopeDetailAdapter extends BaseQuickAdapter<NanEnvelopeDetailQunBean.GetterListDTO, BaseViewHolder> {

	public NanEnvelopeDetailAdapter() {
		super(R.layout.adapter_envelope_qun);
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, NanEnvelopeDetailQunBean.GetterListDTO getterBean) {
		RoundImageView header = baseViewHolder.getView(R.id.black_userHeader);
		header.setType(1);
		header.setBorderRadius(4);
		ImgLoader.getInstance().displayFit(mContext, header, getterBean.getHeadImg(), R.mipmap.img_pic_none_square);
		baseViewHolder.setText(R.id.envelope_user_name, StringUtil.isBlank(getterBean.getNickname()) ? "" : getterBean.getNickname());
		// The receive time is a numeric value that DateUtil turns into "yyyy-MM-dd HH:mm:ss" text;
		// the blank check runs on its toString() form.
		baseViewHolder.setText(R.id.envelope_time, StringUtil.isBlank(getterBean.getGetTime().toString()) ? "" : StringUtil.getStringValue(DateUtil.dateToString(getterBean.getGetTime().longValue(), "yyyy-MM-dd HH:mm:ss")));
		// The amount's toString() is followed by "元"; for example, an amount that prints as 1.5
		// shows "1.5元".
		baseViewHolder.setText(R.id.envelope_amount_detail, getterBean.getGetAmount().toString() + "元");
	}
}
