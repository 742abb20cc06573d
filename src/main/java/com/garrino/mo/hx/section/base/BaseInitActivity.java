/*
 * Base class for the chat screens. onCreate sets mContext, inflates the subclass layout, and then
 * calls the initIntent, initView and initData hooks in that order.
 */
package com.garrino.mo.hx.section.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 聊天模块界面的基类：布局 → initIntent → initView → initData
 */
public abstract class BaseInitActivity extends AppCompatActivity {
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is set first so every hook can use it.
        mContext = this;
        setContentView(getLayoutId());
        initIntent(getIntent());
        initView(savedInstanceState);
        // initData runs after initView, so the views exist before data is bound to them.
        initData();
    }

    protected abstract int getLayoutId();

    protected void initIntent(Intent intent) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData() {
    }
}
