/*
 * Reports whether DemoHelper says the chat SDK is logged in. It returns a LiveData that already
 * holds either success(true) or an error with USER_NOT_LOGIN.
 */
package com.garrino.mo.hx.section.login.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hyphenate.EMError;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.common.net.Resource;

/**
 * 启动页：检查环信是否已经登录
 */
public class SplashViewModel extends ViewModel {

    public LiveData<Resource<Boolean>> getLoginData() {
        // A new LiveData is made on every call and filled with setValue, so this must be called on
        // the main thread.
        MutableLiveData<Resource<Boolean>> loginData = new MutableLiveData<>();
        if (DemoHelper.getInstance().isLoggedIn()) {
            loginData.setValue(Resource.success(true));
        } else {
            loginData.setValue(Resource.error(EMError.USER_NOT_LOGIN, "未登录"));
        }
        return loginData;
    }
}
