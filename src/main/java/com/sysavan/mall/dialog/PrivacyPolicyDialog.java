/*
 * First-launch privacy dialog that the user must answer with a button. onCreate builds the policy
 * text as a SpannableString and makes the agreement and policy titles inside it clickable through
 * setLink, each span calling its own listener method. The left and right buttons dismiss and then
 * report notAgree or agree. setCancelable(false) stops the back key and outside touches from
 * closing it.
 */
package com.sysavan.mall.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.lib.commom.common.utils.AndroidUtil;
import com.sysavan.mall.R;

//首次启动的隐私政策弹窗，必须点按钮选择
public class PrivacyPolicyDialog extends Dialog {
    private Activity mActivity;
    private OnPrivacyPolicyChooseListener listener;

    public PrivacyPolicyDialog(Activity activity, OnPrivacyPolicyChooseListener listener) {
        super(activity, R.style.CenterDialogStyle);
        this.mActivity = activity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_button_new);
        setCancelable(false);
        LinearLayout ll_parent = findViewById(R.id.ll_parent);
        ViewGroup.LayoutParams lp = ll_parent.getLayoutParams();
        // Width is four fifths of the screen: 1080 px gives 864 px.
        lp.width = (int) (AndroidUtil.getScreenWidth(mActivity) / 5f * 4);
        ll_parent.setLayoutParams(lp);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.privacy_title);
        String content = mActivity.getString(R.string.privacy_content);
        SpannableString span = new SpannableString(content);
        // Each call marks only the first occurrence of its title in the text; a title not found
        // stays plain.
        setLink(span, content, mActivity.getString(R.string.privacy_agreement), false);
        setLink(span, content, mActivity.getString(R.string.privacy_policy), true);
        TextView tv_content = findViewById(R.id.tv_content);
        tv_content.setText(span);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tv_left = findViewById(R.id.tv_left);
        TextView tv_right = findViewById(R.id.tv_right);
        tv_left.setText(R.string.privacy_not_agree);
        tv_right.setText(R.string.privacy_agree);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.notAgree();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.agree();
            }
        });
    }

    /**
     * Finds link in content with indexOf and covers exactly its characters with a ClickableSpan;
     * if link is absent, start is -1 and nothing is set. Example: a link found at index 10 with
     * length 6 spans 10 to 16, covering characters 10 through 15.
     */
    private void setLink(SpannableString span, String content, String link, final boolean isPolicy) {
        int start = content.indexOf(link);
        if (start < 0) return;
        // isPolicy is final so the anonymous span can capture it and route the tap to
        // clickPrivacyPolicy or clickAgreement.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (isPolicy) {
                    listener.clickPrivacyPolicy();
                } else {
                    listener.clickAgreement();
                }
            }
        }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnPrivacyPolicyChooseListener {
        void notAgree();

        void agree();

        void clickPrivacyPolicy();

        void clickAgreement();
    }
}
