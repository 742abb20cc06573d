/*
 * Declares cart and message counters, a push-receiver JSON string and an old user id, with a
 * remover for most values and a clear() that drops everything at once.
 */
package com.sysavan.lib.commom.common.preferences;

public interface ServerPreferences {

    void setCartNumber(int carNumber);

    int getCartNumber();

    void removeCartNumber();


    void setMessageNumber(int messageNumber);

    int getMessageNumber();

    void removeMessageNumber();


    void setJpushReceiverListJson(String jpushReceiverListJson);

    String getJpushReceiverListJson();

    void removeJpushReceiverListJson();



    void setOldUserId(String oldUserId);

    String getOldUserId();

    void clear();
}
