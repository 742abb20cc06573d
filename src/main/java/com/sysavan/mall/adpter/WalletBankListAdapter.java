/*
 * Binds each bank choice row to its name, shown as empty text when blank, and its icon, loaded
 * through ImgLoader with R.mipmap.img_nyyh as the default image.
 */
package com.sysavan.mall.adpter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.bean.WalletBankListBean;
import com.sysavan.lib.commom.common.imgloader.ImgLoader;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;

public class WalletBankListAdapter extends BaseQuickAdapter<WalletBankListBean, BaseViewHolder> {

	public WalletBankListAdapter() {
		super(R.layout.adapter_wallet_choosebank);
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, WalletBankListBean bankBean) {
		baseViewHolder.setText(R.id.choose_bank_itemName, StringUtil.isBlank(bankBean.getBankName()) ? "" : bankBean.getBankName());
		ImageView circleImageView = baseViewHolder.getView(R.id.choose_bank_itemImg);
		ImgLoader.getInstance().displayFit(mContext, circleImageView, bankBean.getIcon(), R.mipmap.img_nyyh);
	}
}
