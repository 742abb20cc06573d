/*
 * Wraps a single list of history keyword strings; the getter returns the stored list itself, not a
 * copy.
 */
package com.sysavan.mall.bean;

import java.util.List;

public class KeySeyBean {

    private List<String> historyKeyWordsList;

    public List<String> getHistoryKeyWordsList() {
        return historyKeyWordsList;
    }

    public void setHistoryKeyWordsList(List<String> historyKeyWordsList) {
        this.historyKeyWordsList = historyKeyWordsList;
    }
}
