/*
 * Shows the cached contacts as a multi-select list. When the title bar's right button is tapped,
 * it returns the selected members as the "newmembers" string array with RESULT_OK and finishes.
 * initView creates the GroupAddMember_Adapter. initData copies each cached EaseUser into a
 * MyEaseUser, sorts them by initial letter and passes them to the adapter. Subclasses override
 * onRightClick to use the selection differently.
 */
package com.garrino.mo.hx.section.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.garrino.mo.R;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.section.base.BaseInitActivity;
import com.garrino.mo.hx.section.domain.MyEaseUser;
import com.garrino.mo.main.group.adapter.GroupAddMember_Adapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 从好友中多选；点右上角完成后把选中的用户名作为结果返回（子类改成各自的动作）
 */
public class GroupPickContactsActivity extends BaseInitActivity implements EaseTitleBar.OnRightClickListener, EaseTitleBar.OnBackPressListener {
    /**
     * Protected so subclasses can read the selection from it.
     */
    protected GroupAddMember_Adapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_pick_contacts;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setOnRightClickListener(this);
        titleBar.setOnBackPressListener(this);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupAddMember_Adapter(true);
        rvList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        List<MyEaseUser> users = new ArrayList<>();
        // Each contact is copied field by field into a MyEaseUser because the adapter takes
        // MyEaseUser; userId and southId stay null.
        for (EaseUser contact : DemoHelper.getInstance().getModel().getContactList().values()) {
            MyEaseUser user = new MyEaseUser();
            user.setUsername(contact.getUsername());
            user.setNickname(contact.getNickname());
            user.setAvatar(contact.getAvatar());
            user.setExt(contact.getExt());
            user.setInitialLetter(contact.getInitialLetter());
            users.add(user);
        }
        // A plain String comparison of initial letters. It throws NullPointerException if
        // getInitialLetter returns null for the first user compared.
        Collections.sort(users, (u1, u2) -> u1.getInitialLetter().compareTo(u2.getInitialLetter()));
        adapter.setData(users);
    }

    @Override
    public void onRightClick(View view) {
        // An empty selection still returns RESULT_OK, with an empty array.
        setResult(RESULT_OK, new Intent().putExtra("newmembers", adapter.getSelectedMembers().toArray(new String[0])));
        finish();
    }

    @Override
    public void onBackPress(View view) {
        onBackPressed();
    }
}
