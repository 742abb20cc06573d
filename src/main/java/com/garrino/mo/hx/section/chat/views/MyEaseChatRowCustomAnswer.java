/*
 * Renders a custom chat row that always inflates the received layout but only fills it for group
 * chats. Rows the current user sent show the plain text body. Received rows show the text body
 * when a sender name is set. With no sendName, they read the message ext map, show its content or
 * msg entry, and use a fixed service nickname. Both branches load the sendHead avatar with the
 * same service placeholder, while the last two overrides handle read counts and the sending state.
 */
package com.garrino.mo.hx.section.chat.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.garrino.mo.R;
import com.garrino.mo.main.baseView.FlowLayout;

import java.util.Map;

public class MyEaseChatRowCustomAnswer extends EaseChatRow{

    private TextView contentView;
    private TextView question_Txt;
    private FlowLayout label_Flow;

    public MyEaseChatRowCustomAnswer(Context context, boolean showSenderType) {
        super(context, showSenderType);
    }


    /**
     * Variant built with the message, its list position and its adapter, all passed straight to
     * EaseChatRow.
     */
    public MyEaseChatRowCustomAnswer(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_received_custom, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        question_Txt =findViewById(R.id.question_Txt);
        label_Flow =findViewById(R.id.label_Flow);

    }

    @Override
    public void onSetUpView() {
        // Non-group messages fall through with nothing set, leaving whatever the views already
        // held.
        if(message.getChatType()==EMMessage.ChatType.GroupChat){
            if (isSender()) {
                EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                contentView.setText(txtBody.getMessage());
                String headImgUrl= message.getStringAttribute("sendHead","");
                int media_header= R.mipmap.adress_head_service;
                Glide.with(getContext()).load(headImgUrl).placeholder(media_header).error(media_header).into(userAvatarView);
            } else {
                Map<String, Object> extData = message.ext();
                String nickName=message.getStringAttribute("sendName","");
                String sendHead= message.getStringAttribute("sendHead","");
                // Hidden first so that a reused row does not keep them visible from an earlier
                // question message.
                question_Txt.setVisibility(View.GONE);
                label_Flow.setVisibility(View.GONE);
                if(TextUtils.isEmpty(nickName)){
                    if (extData != null) {
                        // The questions entry must be a String or null, since any other type
                        // throws on this cast. When it is non-empty, the text comes from content
                        // and both extra views are shown.
                        if(!TextUtils.isEmpty((String)extData.get("questions"))){
                            String msg = (String) extData.get("content");
                            contentView.setText(msg);
                            question_Txt.setVisibility(View.VISIBLE);
                            label_Flow.setVisibility(View.VISIBLE);
                        }else{
                            // Without questions the text comes from msg; a null ext map leaves the
                            // content view untouched but still applies the service nickname.
                            String msg = (String) extData.get("msg");
                            contentView.setText(msg);
                        }
                    }
                    // No sender name: the message comes from customer service
                    nickName="MO 客服";
                }else {
                    EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                    contentView.setText(txtBody.getMessage());
                }
                usernickView.setText(nickName);
                int media_header= R.mipmap.adress_head_service;
                Glide.with(getContext()).load(sendHead).placeholder(media_header).error(media_header).into(userAvatarView);

            }
        }
    }

    /**
     * Posting to ackedView runs the update on its UI thread, so callers may be on any thread.
     * Received rows, and rows without an acked view, ignore the call. Example: a count of 3 is
     * formatted into the group_ack_read_count string.
     */
    public void onAckUserUpdate(final int count) {
        if(ackedView!=null&&isSender()){
            ackedView.post(new Runnable() {
                @Override
                public void run() {
                    ackedView.setVisibility(View.VISIBLE);
                    ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count),
                            count));
                }
            });
        }
    }

    @Override
    protected void onMessageCreate() {
        // Runs as the message is created, showing progress and hiding status, each only if the
        // layout has that view.
        if(progressBar!=null){
            progressBar.setVisibility(View.VISIBLE);
        }
        if(statusView!=null){
            statusView.setVisibility(View.GONE);
        }
    }
}
