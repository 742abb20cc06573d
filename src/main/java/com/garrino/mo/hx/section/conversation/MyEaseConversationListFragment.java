/*
 * Builds the conversation list with the project's MyEaseConversationDelegate. The delegate is
 * added to the adapter before the list layout is initialised. Afterwards it takes the style
 * settings of the first other EaseBaseConversationDelegate found in the adapter.
 */
package com.garrino.mo.hx.section.conversation;

import android.os.Bundle;

import com.hyphenate.easeui.adapter.EaseAdapterDelegate;
import com.hyphenate.easeui.modules.conversation.EaseConversationListFragment;
import com.hyphenate.easeui.modules.conversation.delegate.EaseBaseConversationDelegate;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationSetStyle;
import com.garrino.mo.hx.section.conversation.delegate.MyEaseConversationDelegate;

/**
 * 会话列表：项目自己的会话样式（MyEaseConversationDelegate）排在ease默认样式之前
 */
public class MyEaseConversationListFragment extends EaseConversationListFragment {

    @Override
    public void initView(Bundle savedInstanceState) {
        // Does not call super.initView; the fields that list setup uses are bound here from
        // easeui's ids.
        llRoot = findViewById(com.hyphenate.easeui.R.id.ll_root);
        srlRefresh = findViewById(com.hyphenate.easeui.R.id.srl_refresh);
        conversationListLayout = findViewById(com.hyphenate.easeui.R.id.list_conversation);
        MyEaseConversationDelegate delegate = new MyEaseConversationDelegate(new EaseConversationSetStyle());
        conversationListLayout.getListAdapter().addDelegate(delegate);
        conversationListLayout.init();
        // 与ease默认样式共用同一份设置，列表的setXxx对两者都生效
        for (EaseAdapterDelegate<?, ?> other : conversationListLayout.getListAdapter().getAllDelegate()) {
            if (other != delegate && other instanceof EaseBaseConversationDelegate) {
                // Only the first matching delegate is used. If none is found, the delegate keeps
                // its own new EaseConversationSetStyle.
                delegate.setSetModel(((EaseBaseConversationDelegate<?, ?>) other).setModel);
                break;
            }
        }
    }
}
