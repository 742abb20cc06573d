/*
 * Shows a centered two-button confirmation dialog with a title, a message, and caller-supplied
 * left and right labels. The constructor only stores the texts and the listener. onCreate inflates
 * the layout, fills the views in initView, and then wires clicks in initEvent, which relies on the
 * views initView has already found. Either button reports to the TwoButtonDialog.ConfirmListener
 * and then dismisses the dialog. A tap outside also closes it, with no callback.
 */
package com.sysavan.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.lib.commom.common.utils.AndroidUtil;
import com.sysavan.mall.R;

//确认，取消对话框
public class CallPhoneDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private TextView tv_left,tv_right;
	private String title, content,left,right;
	private TwoButtonDialog.ConfirmListener listener;

	public CallPhoneDialog(Context context,String title,String content,String left,String right, TwoButtonDialog.ConfirmListener confirmListener) {
		super(context, R.style.CenterDialogStyle);
		listener=confirmListener;
		this.title = title;
		this.content = content;
		this.left = left;
        this.right = right;
        this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_two_button_new);
		setCanceledOnTouchOutside(true);
		initView();
		initEvent();
	}

	private void initView() {
		LinearLayout ll_parent=(LinearLayout) findViewById(R.id.ll_parent);
		// Panel width is four fifths of the screen width, e.g. 1080 px gives 864.
		int width=(int) (AndroidUtil.getScreenWidth(mContext)/5f*4);
		ViewGroup.LayoutParams lp = ll_parent.getLayoutParams();
		lp.width = width;
		ll_parent.setLayoutParams(lp);
		tv_right=(TextView) findViewById(R.id.tv_right);
		tv_left=(TextView) findViewById(R.id.tv_left);
		TextView tv_content=(TextView) findViewById(R.id.tv_content);
		TextView tv_title=(TextView) findViewById(R.id.tv_title);
		tv_right.setText(right);
        tv_left.setText(left);
        tv_content.setText(content);
        tv_title.setText(title);
	}

	private void initEvent() {
		tv_right.setOnClickListener(this);
		tv_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The listener runs before dismiss, so it is called while the dialog is still showing, and
		// it must not be null.
		switch (v.getId()) {
		case R.id.tv_left:
            listener.onClickLeft();
			dismiss();
			break;
		case R.id.tv_right:
            listener.onClickRight();
			dismiss();
			break;

		default:
			break;
		}
	}

	public interface ConfirmListener {
        void onClickLeft();
        void onClickRight();
	}
}
