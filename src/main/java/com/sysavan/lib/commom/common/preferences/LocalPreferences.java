/*
 * Declares the contract for settings kept on the device itself, each value with a setter and a
 * getter, and removers for the cached strings.
 */
package com.sysavan.lib.commom.common.preferences;

public interface LocalPreferences {


    void setDownloadId(long downloadId);

    long getDownloadId();



    void setLastVersion(int lastVersion);

    int getLastVersion();


    void setAreaJson(String areaJson);

    String getAreaJson();

    void removeAreaJson();


    void setHistoryKeyWordJson(String historyKeyWordJson);

    String getHistoryKeyWordJson();

    void removeHistoryKeyWordJson();


    void setUserPhone(String userPhone);

    String getUserPhone();

    void removeUserPhone();



    /**
     * Kept as an int flag; the shown implementation reads 0 until a value is set.
     */
    void setIsAgreePrivacyPolicy(int isAgreePrivacyPolicy);

    int getIsAgreePrivacyPolicy();

}
