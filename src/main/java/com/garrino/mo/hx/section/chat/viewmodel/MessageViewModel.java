/*
 * Gives screens access to the shared LiveDataBus for observing message change events.
 */
package com.garrino.mo.hx.section.chat.viewmodel;

import androidx.lifecycle.ViewModel;

import com.garrino.mo.hx.common.livedatas.LiveDataBus;

/**
 * 消息变化的事件总线
 */
public class MessageViewModel extends ViewModel {

    public LiveDataBus getMessageChange() {
        return LiveDataBus.get();
    }
}
