/*
 * Holds the details of an app package release: a version number, a renew flag, a download URL, an
 * update log and a package name. Only getters are declared here, and Serializable lets instances
 * travel through Java serialization.
 */
package com.sysavan.mall.bean;

import java.io.Serializable;

public class ApkBean implements Serializable {


    /**
     * version_number : 100
     * not_renew : 1
     * app_url
     * up_data:"更新日志",
     * apk_name:"版本名称",
     */

    private int version_number;
    /**
     * Both int fields default to 0 when never set; the three String fields default to null.
     */
    private int not_renew;
    private String app_url;
    private String up_data;
    private String apk_name;

    public int getVersion_number() {
        return version_number;
    }

    public int getNot_renew() {
        return not_renew;
    }

    public String getApp_url() {
        return app_url;
    }

    public String getUp_data() {
        return up_data;
    }

    public String getApk_name() {
        return apk_name;
    }
}
