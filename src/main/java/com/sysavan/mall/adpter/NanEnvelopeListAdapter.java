/*
 * Renders red packet history rows whose layout depends on the mode set with setChangeType. In mode
 * 1 a row shows the other user's nickname and a type badge; any other mode shows a packet kind
 * title and a claimed over total count. The badge for redType "2" and "3" is restyled by mutating
 * its background drawable. The mode is read during each bind, so rows already on screen keep their
 * old layout until they are bound again.
 */
package com.sysavan.mall.adpter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.common.utils.DateUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.NanEnvelopeListBean;

public class NanEnvelopeListAdapter extends BaseQuickAdapter<NanEnvelopeListBean.PacketListDTO.ListDTO, BaseViewHolder> {

	/**
	 * Defaults to 0, so until setChangeType is called every row uses the non-1 branch.
	 */
	private int type;

	public NanEnvelopeListAdapter() {
		super(R.layout.adapter_envelpe_list);
	}

	public void setChangeType(int type) {
		this.type = type;
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, NanEnvelopeListBean.PacketListDTO.ListDTO rowsDTO) {
		TextView typeText = baseViewHolder.getView(R.id.envelope_type);
		TextView nameText = baseViewHolder.getView(R.id.envelope_user_name);
		TextView amount = baseViewHolder.getView(R.id.envelope_number);
		baseViewHolder.setText(R.id.envelope_time, StringUtil.getStringValue(DateUtil.dateToString(rowsDTO.getCreateTime().longValue(), "yyyy-MM-dd HH:mm:ss")));
		baseViewHolder.setText(R.id.envelope_amount_list, StringUtil.getStringValue(rowsDTO.getAmount() + "元"));

		if (rowsDTO.getRedType().equals("1")) {
			typeText.setVisibility(View.GONE);
			typeText.setText("");

		} else if (rowsDTO.getRedType().equals("2")) {    //拼手气
			typeText.setText("拼");
			typeText.setVisibility(View.VISIBLE);
			typeText.setTextColor(Color.parseColor("#EDCB2C"));
			// mutate() gives this view its own drawable state, so the stroke colour set here does
			// not change other views that share the same background resource.
			GradientDrawable border = (GradientDrawable) typeText.getBackground().mutate();
			border.setStroke(2, Color.parseColor("#EDCB2C"));

		} else if (rowsDTO.getRedType().equals("3")) {
			typeText.setVisibility(View.VISIBLE);
			typeText.setText("专属");
			typeText.setTextColor(Color.parseColor("#ED2C39"));
			GradientDrawable border = (GradientDrawable) typeText.getBackground().mutate();
			border.setStroke(2, Color.parseColor("#ED2C39"));
		} else {
			typeText.setVisibility(View.GONE);
			typeText.setText("");
		}

		//判断是送出的还是收到的
		if (type == 1) {  //收到的
			baseViewHolder.setText(R.id.envelope_user_name, StringUtil.getStringValue(rowsDTO.getNickname()));
			amount.setVisibility(View.GONE);
			// The badge is made visible in this mode even for redType "1" or unknown types, whose
			// text was just cleared above.
			typeText.setVisibility(View.VISIBLE);


		} else {            //送出的
			if (rowsDTO.getRedType().equals("1")) {
				nameText.setText("普通红包");
			} else if (rowsDTO.getRedType().equals("2")) {
				nameText.setText("拼手气红包");

			} else if (rowsDTO.getRedType().equals("3")) {
				nameText.setText("专属红包");
			} else {
				nameText.setText("好友红包");
			}
			amount.setVisibility(View.VISIBLE);
			// Example: 3 of 5 packets claimed shows "已过期未领取完  3/5" when packetStatus is 3, and
			// "3/5" otherwise.
			if (rowsDTO.getPacketStatus() == 3) {
				//已过期未领取完
				amount.setText("已过期未领取完  " + rowsDTO.getAcceptedPacket() + "/" + rowsDTO.getTotalPacket());
			} else {
				amount.setText(rowsDTO.getAcceptedPacket() + "/" + rowsDTO.getTotalPacket());
			}
			typeText.setVisibility(View.GONE);
		}


	}
}
