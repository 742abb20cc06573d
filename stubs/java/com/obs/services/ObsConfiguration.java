// Stand-in for Huawei OBS's ObsConfiguration: endpoint and timeouts (ms) for ObsClient.
package com.obs.services;

import com.obs.services.model.AuthTypeEnum;

public class ObsConfiguration {
    String endPoint;
    int connectionTimeout = 60000;
    int socketTimeout = 60000;

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    /** Requests are not signed here, so the auth type has no effect. */
    public void setAuthType(AuthTypeEnum authType) {
    }
}
