/*
 * Stores user profile values in one private SharedPreferences file, with one fixed key per value,
 * writing with apply() and reading with a default when the key is absent. The whole user object is
 * turned into a String by the converter factory on write and parsed back on read, so that pair
 * needs a factory; the plain values do not. clear() wipes every key at once.
 */
package com.sysavan.lib.commom.common.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.baoyz.treasure.Converter;
import com.sysavan.lib.commom.bean.NanUserBean;

import java.util.Objects;

public class UserPreferences__Treasure implements UserPreferences {
    private SharedPreferences mPreferences;
    private SharedPreferences mConfigPreferences;
    private Converter.Factory mConverterFactory;

    public UserPreferences__Treasure(Context context, Converter.Factory converterFactory) {
        mPreferences = context.getSharedPreferences("userpreferences", Context.MODE_PRIVATE);
        mConverterFactory = converterFactory;
    }

    /**
     * With configName "user", the file is "userpreferences_user", kept apart from the file the
     * two-argument constructor opens.
     */
    public UserPreferences__Treasure(Context context, Converter.Factory converterFactory, String configName) {
        mConverterFactory = converterFactory;
        mPreferences = context.getSharedPreferences("userpreferences" + "_" + configName, Context.MODE_PRIVATE);
    }

    @Override
    public void clear() {
        // Removes every key in this file, including the serialized user object and the token.
        mPreferences.edit().clear().apply();
    }

    @Override
    public void setsouthID(String southID) {
        mPreferences.edit().putString("southid", southID).apply();
    }

    @Override
    public String getsouthID() {
        return mPreferences.getString("southid", null);
    }


    @Override
    public void setUserName(String userName) {
        mPreferences.edit().putString("username", userName).apply();
    }

    @Override
    public String getUserName() {
        return mPreferences.getString("username", null);
    }

    @Override
    public void setUserId(String userId) {
        mPreferences.edit().putString("userid", userId).apply();
    }

    @Override
    public String getUserId() {
        return mPreferences.getString("userid", null);
    }

    @Override
    public void setUserHead(String userHead) {
        mPreferences.edit().putString("userhead", userHead).apply();
    }

    @Override
    public String getUserHead() {
        return mPreferences.getString("userhead", null);
    }

    @Override
    public void setToken(String token) {
        mPreferences.edit().putString("token", token).apply();
    }

    @Override
    public String getToken() {
        // Unlike the other string getters, this one defaults to an empty string rather than null
        // before a token is stored.
        return mPreferences.getString("token", "");
    }


    @Override
    public void setIsAuthentication(int isAuthentication) {
        mPreferences.edit().putInt("isauthentication", isAuthentication).apply();
    }

    @Override
    public int getIsAuthentication() {
        // Returns 0 when never set, the same as an explicit 0.
        return mPreferences.getInt("isauthentication", 0);
    }

    @Override
    public void setIsPayPassword(int isPayPassword) {
        mPreferences.edit().putInt("ispaypassword", isPayPassword).apply();
    }

    @Override
    public int getIsPayPassword() {
        return mPreferences.getInt("ispaypassword", 0);
    }


    @Override
    public void setUserInfo(NanUserBean userInfo) {
        // Throws a NullPointerException with this message when the instance was built without a
        // converter factory.
        Objects.requireNonNull(mConverterFactory, "You need set ConverterFactory Object. :D");
        // fromType gives the bean-to-stored-form converter; its result is cast to String, so the
        // factory must produce strings for NanUserBean.
        Converter converter = mConverterFactory.fromType(NanUserBean.class);
        String convertData = (String) converter.convert(userInfo);
        mPreferences.edit().putString("userinfo", convertData).apply();
    }

    @Override
    public NanUserBean getUserInfo() {
        Objects.requireNonNull(mConverterFactory, "You need set ConverterFactory Object. :D");
        // toType gives the reverse converter; when the key is missing it receives null, and the
        // result then depends on the factory.
        Converter converter = mConverterFactory.toType(NanUserBean.class);

        return (NanUserBean) converter.convert(mPreferences.getString("userinfo", null));
    }

    @Override
    public void setCustomConversationId(String customConversationId) {
        mPreferences.edit().putString("customconversationid", customConversationId).apply();
    }

    @Override
    public String getCustomConversationId() {
        return mPreferences.getString("customconversationid", null);

    }

}
