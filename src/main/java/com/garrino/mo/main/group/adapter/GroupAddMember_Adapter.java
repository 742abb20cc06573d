/*
 * Backs a multi-select contact list grouped by initial letter, used both when creating a group and
 * when adding people to one. keyOf identifies each contact by its userId, or by its username when
 * the userId is empty, and selectedMembers and existMembers hold those keys. In create mode,
 * existing members start selected and can be unselected. In add mode they are locked: drawn as
 * checked and disabled, and clicks never put them into selectedMembers. A click toggles a key,
 * redraws that row and reports the live selection to the listener.
 */
package com.garrino.mo.main.group.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.garrino.mo.R;
import com.garrino.mo.hx.section.domain.MyEaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人（按首字母分组，可多选）。选中项用userId标识，没有userId时用环信用户名
 */
public class GroupAddMember_Adapter extends EaseBaseRecyclerViewAdapter<MyEaseUser> {
    /**
     * Chooses create mode or add mode; fixed for the adapter's whole life.
     */
    private final boolean isCreateGroup;
    private final List<String> existMembers = new ArrayList<>();
    /**
     * Keys the user picked, never duplicated, because clicks toggle a key and setExistMember
     * checks contains before adding.
     */
    private final List<String> selectedMembers = new ArrayList<>();
    private OnSelectListener selectListener;

    /**
     * @param isCreateGroup true 建群：已有成员预先选中、可取消；false 加人进群：已有成员勾选且不能改
     */
    public GroupAddMember_Adapter(boolean isCreateGroup) {
        this.isCreateGroup = isCreateGroup;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Replaces the existing-member keys. In create mode it also merges them into the selection
     * without duplicates, and earlier selections stay.
     */
    public void setExistMember(List<String> members) {
        existMembers.clear();
        existMembers.addAll(members);
        if (isCreateGroup) {
            for (String member : members) {
                if (!selectedMembers.contains(member)) {
                    selectedMembers.add(member);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so callers see later toggles.
     */
    public List<String> getSelectedMembers() {
        return selectedMembers;
    }

    /**
     * 选中的用户
     */
    public List<EaseUser> getUserList() {
        // Follows the row order of mData, not the order of selection, and drops selected keys that
        // have no matching row.
        List<EaseUser> users = new ArrayList<>();
        if (mData != null) {
            for (MyEaseUser user : mData) {
                if (selectedMembers.contains(keyOf(user))) {
                    users.add(user);
                }
            }
        }
        return users;
    }

    private static String keyOf(MyEaseUser user) {
        return TextUtils.isEmpty(user.getUserId()) ? user.getUsername() : user.getUserId();
    }

    private boolean isLocked(String key) {
        // Only in add mode can an existing member not be toggled.
        return !isCreateGroup && existMembers.contains(key);
    }

    @Override
    public void itemClickAction(View v, int position) {
        String key = keyOf(getItem(position));
        if (!isLocked(key)) {
            // remove returns false when the key was absent, and then the key is added, so one
            // click selects and the next unselects.
            if (!selectedMembers.remove(key)) {
                selectedMembers.add(key);
            }
            notifyItemChanged(position);
            if (selectListener != null) {
                selectListener.onSelected(v, selectedMembers);
            }
        }
        // The base click handling runs for locked rows as well.
        super.itemClickAction(v, position);
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_add_member, parent, false));
    }

    private class MemberViewHolder extends ViewHolder<MyEaseUser> {
        private TextView header;
        private ImageView avatar;
        private TextView name;
        private CheckBox checkBox;

        MemberViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            header = findViewById(R.id.header);
            avatar = findViewById(R.id.avatar);
            name = findViewById(R.id.name);
            checkBox = findViewById(R.id.checkbox);
        }

        @Override
        public void setData(MyEaseUser item, int position) {
            String letter = item.getInitialLetter();
            // A header shows on the first row and wherever the letter differs from the row above.
            // For example, letters A, A, B show headers on rows 0 and 2, so each letter appears
            // once only if the data is sorted by letter.
            boolean showHeader = position == 0 || !TextUtils.equals(letter, getItem(position - 1).getInitialLetter());
            header.setVisibility(showHeader ? View.VISIBLE : View.GONE);
            header.setText(letter);
            name.setText(TextUtils.isEmpty(item.getNickname()) ? item.getUsername() : item.getNickname());
            Glide.with(itemView.getContext()).load(item.getAvatar()).placeholder(R.drawable.ease_default_avatar).into(avatar);
            String key = keyOf(item);
            // Locked keys are drawn as checked even though they are not in selectedMembers.
            checkBox.setChecked(selectedMembers.contains(key) || isLocked(key));
            checkBox.setEnabled(!isLocked(key));
        }
    }

    public interface OnSelectListener {
        void onSelected(View v, List<String> selectedMembers);
    }
}
