/*
 * Shows the chat conversation list with a search header above it, styled rows, and long-press
 * actions to pin, unpin or delete a conversation. Setup runs through initView, which adds the
 * search header, styles the list and then wires view-model and event-bus observers. initListener
 * later attaches the search click, so it relies on tvSearch having been found in initView. Rows
 * come either from a server fetch, on a first install with no local conversations, or from the
 * parent's default load, and most observed change events end in
 * conversationListLayout.loadDefaultData.
 */
package com.sysavan.mall.easeim.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.lib.commom.router.RouterIntentUtils;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.manager.EaseSystemMsgManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationSetStyle;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseImageView;
import com.hyphenate.easeui.widget.EaseSearchTextView;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.common.interfaceOrImplement.OnResourceParseCallback;
import com.garrino.mo.hx.common.livedatas.LiveDataBus;
import com.garrino.mo.hx.common.net.Resource;
import com.garrino.mo.hx.section.chat.activicy.ChatActivity;
import com.garrino.mo.hx.section.chat.viewmodel.MessageViewModel;
import com.garrino.mo.hx.section.conversation.MyEaseConversationListFragment;
import com.garrino.mo.hx.section.conversation.viewmodel.ConversationListViewModel;
import com.garrino.mo.hx.section.dialog.DemoDialogFragment;
import com.garrino.mo.hx.section.dialog.SimpleDialogFragment;
import com.garrino.mo.hx.section.search.SearchConversationActivity;
import com.garrino.mo.main.group.activity.Group_Notices;

import java.util.List;

public class MessageFragment extends MyEaseConversationListFragment implements View.OnClickListener {
    /**
     * Created in initViewModel, which initView calls; initData uses it, so initView has to run
     * before initData.
     */
    private ConversationListViewModel mViewModel;
    /**
     * Found in the inflated search header during initView and given its click listener in
     * initListener.
     */
    private EaseSearchTextView tvSearch;
    @Override
    public void initView(Bundle savedInstanceState) {
        // The parent setup runs before this method touches llRoot and conversationListLayout.
        super.initView(savedInstanceState);
        View searchView = LayoutInflater.from(mContext).inflate(R.layout.demo_layout_search, null);
        // Index 0 places the search header above every other child of llRoot.
        llRoot.addView(searchView, 0);
        tvSearch = searchView.findViewById(R.id.tv_search);
        conversationListLayout.getListAdapter().setEmptyLayoutId(R.layout.ease_layout_default_no_data);
        conversationListLayout.setItemHeight((int) EaseCommonUtils.sp2px(mContext,66));
        conversationListLayout.setAvatarSize(EaseCommonUtils.dip2px(mContext, 44));
        conversationListLayout.setAvatarShapeType(EaseImageView.ShapeType.RECTANGLE);
        conversationListLayout.setAvatarRadius((int) EaseCommonUtils.dip2px(mContext, 4));
        conversationListLayout.setTitleTextColor(ContextCompat.getColor(mContext,R.color.blacktitle));
        conversationListLayout.setTitleTextSize((int)EaseCommonUtils.sp2px(mContext,15));
        conversationListLayout.setContentTextColor(ContextCompat.getColor(mContext,R.color.greytwo));
        // Passing false keeps unread dots, and the next line puts them on the left of each row.
        conversationListLayout.hideUnreadDot(false);
        conversationListLayout.showUnreadDotPosition(EaseConversationSetStyle.UnreadDotPosition.LEFT);
        conversationListLayout.showSystemMessage(true);
        // Observers are wired only after the list is fully styled.
        initViewModel();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item, int position) {
        // Only rows backed by an EMConversation get the pin, unpin and delete actions; any other
        // row or menu id falls through to the parent's handler.
        EaseConversationInfo conversationInfo = conversationListLayout.getItem(position);
        if(conversationInfo.getInfo() instanceof EMConversation) {
            int itemId = item.getItemId();
            if(itemId == R.id.action_con_make_top) {
                conversationListLayout.makeConversationTop(position, conversationInfo);
                return true;
            } else if(itemId == R.id.action_con_cancel_top) {
                conversationListLayout.cancelConversationTop(position, conversationInfo);
                return true;
            } else if(itemId == R.id.action_con_delete) {
                showDeleteDialog(position, conversationInfo);
                return true;
            }
        }
        return super.onMenuItemClick(item, position);
    }

    private void showDeleteDialog(int position, EaseConversationInfo info) {
        // The builder needs mContext to be a BaseActivity, or this cast throws a
        // ClassCastException.
        new SimpleDialogFragment.Builder((BaseActivity) mContext)
                .setTitle(R.string.delete_conversation)
                .setOnConfirmClickListener(R.string.delete, new DemoDialogFragment.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(View view) {
                        // The row is deleted only on confirm; cancelling the dialog leaves the
                        // conversation untouched.
                        conversationListLayout.deleteConversation(position, info);
                        if (info.getInfo() instanceof EMConversation) {
                            // If the stored custom conversation id names the deleted conversation,
                            // it is reset to an empty string so it no longer points at a removed
                            // conversation.
                            if (((EMConversation)info.getInfo()).conversationId().equals(SharePref.user().getCustomConversationId())) {
                                SharePref.user().setCustomConversationId("");
                            }
                        }
                        // Posts on the global bus so other screens listening for
                        // conversation_delete can refresh.
                        LiveDataBus.get().with("conversation_delete").postValue(new EaseEvent("conversation_delete", EaseEvent.TYPE.MESSAGE));
                    }
                }).showCancelButton(true)
                .show();
    }

    @Override
    public void initListener() {
        super.initListener();
        // tvSearch was found in initView, so this needs initView to have run first.
        tvSearch.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // On a first install with no local conversations, the list is fetched from the server and
        // arrives through the conversation-info observer; otherwise the parent's default load
        // runs.
        if(DemoHelper.getInstance().isFirstInstall()
                && DemoHelper.getInstance().getChatManager().getAllConversations().isEmpty()) {
            mViewModel.fetchConversationsFromServer();
        }else {
            super.initData();
        }
    }


    @Override
    public void notifyItemRemove(int position) {
        super.notifyItemRemove(position);

    }

    private void initViewModel() {
        // Scoped to this fragment, so the view model survives configuration changes but is cleared
        // with the fragment.
        mViewModel = new ViewModelProvider(this).get(ConversationListViewModel.class);
        // A successful delete or read both announce message_change and reload the list from local
        // data.
        mViewModel.getDeleteObservable().observe(getViewLifecycleOwner(), response -> {
            parseResource(response, new OnResourceParseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
                    conversationListLayout.loadDefaultData();
                }
            });
        });
        mViewModel.getReadObservable().observe(getViewLifecycleOwner(), response -> {
            parseResource(response, new OnResourceParseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
                    conversationListLayout.loadDefaultData();
                }
            });
        });
        mViewModel.getConversationInfoObservable().observe(getViewLifecycleOwner(), response -> {
            // A successful fetch replaces the list's rows with the returned data.
            parseResource(response, new OnResourceParseCallback<List<EaseConversationInfo>>(true) {
                @Override
                public void onSuccess(List<EaseConversationInfo> data) {
                    conversationListLayout.setData(data);
                }
            });
        });
        // Nine EaseEvent keys go through loadList, which filters by event kind. The two Boolean
        // keys at the end go through refreshList, which only checks the flag.
        LiveDataBus messageChange = new ViewModelProvider(this).get(MessageViewModel.class).getMessageChange();
        messageChange.with("notify_change", EaseEvent.class).observe(getViewLifecycleOwner(), change -> {
            loadList(change);
        });
        messageChange.with("message_change", EaseEvent.class).observe(getViewLifecycleOwner(), change -> {
            loadList(change);
        });
        messageChange.with("group_change", EaseEvent.class).observe(getViewLifecycleOwner(), change -> {
            loadList(change);
        });
        messageChange.with("chat_room_change", EaseEvent.class).observe(getViewLifecycleOwner(), change -> {
            loadList(change);
        });
        messageChange.with("conversation_delete", EaseEvent.class).observe(getViewLifecycleOwner(), change -> {
            loadList(change);
        });
        messageChange.with("conversation_read", EaseEvent.class).observe(getViewLifecycleOwner(), change -> {
            loadList(change);
        });
        messageChange.with("contact_change", EaseEvent.class).observe(getViewLifecycleOwner(), change -> {
            loadList(change);
        });
        messageChange.with("contact_add", EaseEvent.class).observe(getViewLifecycleOwner(), change -> {
            loadList(change);
        });
        messageChange.with("contact_update", EaseEvent.class).observe(getViewLifecycleOwner(), change -> {
            loadList(change);
        });
        messageChange.with("message_call_save", Boolean.class).observe(getViewLifecycleOwner(), change -> {
            refreshList(change);
        });
        messageChange.with("message_not_send", Boolean.class).observe(getViewLifecycleOwner(), change -> {
            refreshList(change);
        });

    }

    /**
     * A null or false value leaves the list alone; only true triggers a reload.
     */
    private void refreshList(Boolean event) {
        if(event == null) {
            return;
        }
        if(event) {
            conversationListLayout.loadDefaultData();
        }
    }

    private void loadList(EaseEvent change) {
        if (change == null) {
            return;
        }
        // Any event matching none of these kinds is ignored, even though its key was observed.
        if(change.isMessageChange() || change.isNotifyChange() || change.isGroupLeave()
                || change.isChatRoomLeave() || change.isContactChange() || change.type == EaseEvent.TYPE.CHAT_ROOM
                || change.isGroupChange()) {
            conversationListLayout.loadDefaultData();
        }
    }

    /**
     * Forwards to the host BaseActivity's parser; if mContext is not a BaseActivity, the response
     * is dropped and the callback never runs.
     */
    public <T> void parseResource(Resource<T> response, OnResourceParseCallback<T> callback) {
        if(mContext instanceof BaseActivity) {
            ((BaseActivity)mContext).parseResource(response, callback);
        }
    }

    public void showToast(String message) {
        T.ss(message);
    }

    @Override
    public void onClick(View v) {
        // Only the search label is handled; clicks on any other view do nothing.
        if(v.getId() == R.id.tv_search) {
            SearchConversationActivity.actionStart(mContext);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The parent handles the tap first, then this method picks a destination for
        // EMConversation rows.
        super.onItemClick(view, position);
        EaseConversationInfo item = conversationListLayout.getItem(position);
        Object info = item.getInfo();
        if(info instanceof EMConversation) {
            EMConversation conversation = (EMConversation) info;
            // The sender check comes first, so a conversation whose last message is from admin
            // opens group notices even if it is also a system conversation.
            if (TextUtils.equals(conversation.getLastMessage().getFrom(),"admin")){
                Group_Notices.actionStart(mContext,conversation.conversationId());

            }else {
                // System conversations open the new-friend route; all other conversations open a
                // chat with their own chat type.
                if(EaseSystemMsgManager.getInstance().isSystemConversation(conversation)){
                    RouterIntentUtils.jumpTo("/chat/new/friend");
                } else {
                    ChatActivity.actionStart(mContext, conversation.conversationId(), EaseCommonUtils.getChatType(conversation));
                }
            }
        }
    }

    @Override
    public void notifyItemChange(int position) {
        super.notifyItemChange(position);
        // Besides the parent's update, message_change is posted on the global bus so any listener
        // can refresh.
        LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change",EaseEvent.TYPE.MESSAGE));
    }

    @Override
    public void notifyAllChange() {
        super.notifyAllChange();
    }
}
