// Stand-in for Huawei OBS's PutObjectResult (the caller ignores it).
package com.obs.services.model;

public class PutObjectResult {
}
