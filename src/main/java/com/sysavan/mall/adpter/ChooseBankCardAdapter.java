/*
 * Lists the user's bank cards so one can be picked. Each row shows the bank icon, the bank name
 * with the card's last four digits in full-width brackets, and a tick when the card is checked.
 * restData clears the checked flag so the caller can mark a different card.
 */
package com.sysavan.mall.adpter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.common.imgloader.ImgLoader;
import com.sysavan.lib.commom.common.utils.ListUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.MineBankBean;

import java.util.List;

public class ChooseBankCardAdapter extends BaseQuickAdapter<MineBankBean, BaseViewHolder> {
    public ChooseBankCardAdapter() {
        super(R.layout.item_choose_bank_card);
    }

    /**
     * Clears only the first checked card it finds, so it relies on at most one card being checked.
     * It changes the data only, so the list shows the change after the caller refreshes it.
     */
    public void restData() {
        List<MineBankBean> data = getData();
        if (!ListUtils.isEmpty(data)) {
            for (MineBankBean datum : data) {
                if (datum.isCheck()) {
                    datum.setCheck(false);
                    break;
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MineBankBean item) {
        ImageView moreIv = helper.getView(R.id.iv_gou);
        ImageView headIv = helper.getView(R.id.iv_logo);
        ImgLoader.getInstance().displayFit(mContext, headIv, item.getIcon(), R.mipmap.img_pic_none_square);

        String cardNum = item.getCardNum();
        if (!StringUtil.isBlank(cardNum)) {
            // For example, "6222020012345678" shows as the bank name + "（5678）". A number shorter
            // than four digits is shown in full.
            if (cardNum.length() >= 4) {
                helper.setText(R.id.tv_bank_name, StringUtil.getStringValue(item.getBankName())
                        + String.format("（%s）", cardNum.substring((cardNum.length() - 4))));
            } else {
                helper.setText(R.id.tv_bank_name, StringUtil.getStringValue(item.getBankName())
                        + String.format("（%s）", cardNum));
            }
        } else {
            helper.setText(R.id.tv_bank_name, StringUtil.getStringValue(item.getBankName()));
        }
        // INVISIBLE rather than GONE keeps the tick's space, so the row layout does not shift when
        // the selection changes.
        moreIv.setVisibility(item.isCheck() ? View.VISIBLE : View.INVISIBLE);
    }
}
