// Stand-in for Huawei OBS's AuthTypeEnum.
package com.obs.services.model;

public enum AuthTypeEnum {
    OBS
}
