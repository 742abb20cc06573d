/*
 * Binds one row of a user list: the nickname, the user id prefixed with "ID:", and the avatar
 * loaded into a RoundImageView with a square placeholder image. Blank nickname or id fields are
 * shown as empty text, so recycled rows never keep old values.
 */
package com.sysavan.mall.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.common.imgloader.ImgLoader;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.NanBlackBookBean;
import com.sysavan.mall.view.RoundImageView;

public class NanBlackBookAdapter extends BaseQuickAdapter<NanBlackBookBean, BaseViewHolder> {

	public NanBlackBookAdapter() {
		super(R.layout.adapter_black_book);
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, NanBlackBookBean bookBean) {
		baseViewHolder.setText(R.id.black_user_name, StringUtil.isBlank(bookBean.getNickname()) ? "" : bookBean.getNickname());
		baseViewHolder.setText(R.id.black_user_id, StringUtil.isBlank(bookBean.getUserId()) ? "" : "ID:" + bookBean.getUserId());

		RoundImageView header = baseViewHolder.getView(R.id.black_userHeader);
		// The RoundImageView shape settings are applied on every bind, before the image is loaded
		// into the view.
		header.setType(1);
		header.setBorderRadius(4);
		ImgLoader.getInstance().displayFit(mContext, header, bookBean.getHeadImg(), R.mipmap.img_pic_none_square);
	}
}
