/*
 * An EaseUser with two extra string fields, userId and southId, each with a plain getter and
 * setter.
 */
package com.garrino.mo.hx.section.domain;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * EaseUser加上商城的用户id和南方号
 */
public class MyEaseUser extends EaseUser {
    private String userId;
    private String southId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSouthId() {
        return southId;
    }

    public void setSouthId(String southId) {
        this.southId = southId;
    }
}
