// Stand-in for Huawei OBS's ObsClient: putObject sends the bytes by HTTP PUT to <endpoint>/<bucket>/<key>.
package com.obs.services;

import com.obs.services.exception.ObsException;
import com.obs.services.model.PutObjectResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ObsClient {
    private final String endPoint;
    private final OkHttpClient client;

    public ObsClient(String accessKey, String secretKey, ObsConfiguration config) {
        endPoint = config.endPoint.contains("://") ? config.endPoint : "https://" + config.endPoint;
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectionTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.socketTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(config.socketTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public PutObjectResult putObject(String bucketName, String objectKey, InputStream input) {
        try (InputStream in = input) {
            Request request = new Request.Builder()
                    .url(endPoint + "/" + bucketName + "/" + objectKey)
                    .put(RequestBody.create(MediaType.parse("application/octet-stream"), in.readAllBytes()))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new ObsException(response.body().string(), response.code(), null);
                }
                return new PutObjectResult();
            }
        } catch (IOException e) {
            throw new ObsException(e.getMessage(), -1, e);
        }
    }

    public void close() throws IOException {
    }
}
