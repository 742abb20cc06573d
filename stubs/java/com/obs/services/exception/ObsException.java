// Stand-in for Huawei OBS's ObsException (unchecked): a failed upload; the plain HTTP answer has no OBS error ids.
package com.obs.services.exception;

public class ObsException extends RuntimeException {
    private final int responseCode;

    public ObsException(String message, int responseCode, Throwable cause) {
        super(message, cause);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public String getErrorCode() {
        return null;
    }

    public String getErrorRequestId() {
        return null;
    }

    public String getErrorHostId() {
        return null;
    }
}
