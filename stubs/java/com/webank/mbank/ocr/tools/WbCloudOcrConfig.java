// Stand-in for WeBank OCR's WbCloudOcrConfig: the settings have no effect without the OCR service.
package com.webank.mbank.ocr.tools;

public class WbCloudOcrConfig {
    private static final WbCloudOcrConfig instance = new WbCloudOcrConfig();

    public static WbCloudOcrConfig getInstance() {
        return instance;
    }

    public void setIpv6(boolean ipv6) {
    }

    public void setRetCrop(boolean retCrop) {
    }
}
