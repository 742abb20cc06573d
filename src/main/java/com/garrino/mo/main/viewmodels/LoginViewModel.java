package com.garrino.mo.main.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.garrino.mo.hx.common.net.Resource;

/**
 * 环信登录，结果通过getLoginObservable发出
 */
public class LoginViewModel extends ViewModel {
    private final MutableLiveData<Resource<EaseUser>> loginObservable = new MutableLiveData<>();

    public LiveData<Resource<EaseUser>> getLoginObservable() {
        return loginObservable;
    }

    /**
     * @param isTokenFlag 用token登录；这里都用密码登录
     */
    public void login(String userName, String pwd, boolean isTokenFlag) {
        EMClient.getInstance().login(userName, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                loginObservable.postValue(Resource.success(new EaseUser(EMClient.getInstance().getCurrentUser())));
            }

            @Override
            public void onError(int code, String error) {
                loginObservable.postValue(Resource.error(code, error));
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
