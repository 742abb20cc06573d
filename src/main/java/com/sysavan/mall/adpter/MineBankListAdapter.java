/*
 * Renders a saved bank card row: the bank name, the logo with a fallback image, a masked card
 * number that reveals only the last four digits, and a background tint read from the card's colour
 * string. The tint is applied by recolouring the row background's GradientDrawable during each
 * bind.
 */
package com.sysavan.mall.adpter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.common.imgloader.ImgLoader;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.MineBankBean;

public class MineBankListAdapter extends BaseQuickAdapter<MineBankBean, BaseViewHolder> {

	public MineBankListAdapter() {
		super(R.layout.adapter_mine_bank);
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, MineBankBean bankBean) {
		baseViewHolder.setText(R.id.bank_name, StringUtil.isBlank(bankBean.getBankName()) ? "" : bankBean.getBankName());
		ImageView imageView = baseViewHolder.getView(R.id.bank_logo);
		ImgLoader.getInstance().displayFit(mContext, imageView, bankBean.getIcon(), R.mipmap.img_nyyh);
		String number = bankBean.getCardNum();
		// Masking example: a card number "6222021234567890" is shown as "• • • •  • • • •  • • • •
		// 7890"; a blank number shows empty text.
		baseViewHolder.setText(R.id.bank_number, StringUtil.isBlank(bankBean.getCardNum()) ? "" : "• • • •  • • • •  • • • •  " + number.substring(number.length() - 4));
		LinearLayout linearLayout = baseViewHolder.getView(R.id.bank_bg);
		// The bank_bg background must be a GradientDrawable, otherwise this cast throws
		// ClassCastException.
		GradientDrawable myGrad = (GradientDrawable) linearLayout.getBackground();
		// Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
		// IllegalArgumentException for unknown formats.
		myGrad.setColor(Color.parseColor(bankBean.getColour()));
	}
}
