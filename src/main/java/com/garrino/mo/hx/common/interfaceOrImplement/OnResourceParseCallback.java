package com.garrino.mo.hx.common.interfaceOrImplement;

/**
 * Callback of parseResource: onSuccess is required, the others do nothing unless overridden.
 * hideErrorMsg true keeps the error toast from showing.
 */
public abstract class OnResourceParseCallback<T> {
    public boolean hideErrorMsg;

    public OnResourceParseCallback() {
    }

    public OnResourceParseCallback(boolean hideErrorMsg) {
        this.hideErrorMsg = hideErrorMsg;
    }

    public abstract void onSuccess(T data);

    public void onError(int code, String message) {
    }

    public void onLoading(T data) {
    }

    public void hideLoading() {
    }
}
