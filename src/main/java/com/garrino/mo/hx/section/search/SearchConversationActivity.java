/*
 * Searches local conversations by their chat title or by a digest of their last message,
 * re-running after every edit. Matches are listed as two-line strings; tapping one opens that chat
 * and closes the search. result and the adapter are filled in step, so row i always stands for
 * result.get(i).
 */
package com.garrino.mo.hx.section.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.garrino.mo.R;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.section.base.BaseInitActivity;
import com.garrino.mo.hx.section.chat.activicy.ChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索会话：按会话名称或最后一条消息的内容
 */
public class SearchConversationActivity extends BaseInitActivity implements EaseTitleBar.OnBackPressListener {
    /**
     * Parallel to the adapter: entry i is the conversation behind row i.
     */
    private final List<EMConversation> result = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SearchConversationActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.search_conversation));
        titleBar.setOnBackPressListener(this);
        EditText etSearch = findViewById(R.id.et_search);
        // The search box in the shared activity_im_list layout is made visible here.
        etSearch.setVisibility(View.VISIBLE);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Leading and trailing spaces are trimmed, so a query of only spaces clears the
                // list.
                search(s.toString().trim());
            }
        });
        ListView lvList = findViewById(R.id.lv_list);
        // simple_list_item_1 shows each entry's title and digest on two lines, because they are
        // joined with a newline.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener((parent, view, position, id) -> {
            // This lookup relies on result and the adapter being filled in the same order.
            EMConversation conversation = result.get(position);
            ChatActivity.actionStart(this, conversation.conversationId(), EaseCommonUtils.getChatType(conversation));
            finish();
        });
    }

    private void search(String keyword) {
        // Both lists are cleared first. An empty keyword returns before matching, because
        // contains("") would otherwise match every conversation.
        result.clear();
        adapter.clear();
        if (keyword.isEmpty()) {
            return;
        }
        for (EMConversation conversation : DemoHelper.getInstance().getChatManager().getAllConversations().values()) {
            String title = ChatActivity.getChatTitle(this, conversation.conversationId(), EaseCommonUtils.getChatType(conversation));
            // A conversation with no last message gets an empty digest, so only its title can
            // match.
            String digest = conversation.getLastMessage() == null ? "" : EaseCommonUtils.getMessageDigest(conversation.getLastMessage(), this);
            // Matching is case-sensitive: "Ab" matches the title "Abc", but "ab" does not.
            if (title.contains(keyword) || digest.contains(keyword)) {
                result.add(conversation);
                adapter.add(title + "\n" + digest);
            }
        }
    }

    @Override
    public void onBackPress(View view) {
        onBackPressed();
    }
}
