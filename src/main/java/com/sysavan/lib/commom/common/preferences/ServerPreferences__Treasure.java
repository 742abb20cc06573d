/*
 * Implements ServerPreferences over one private SharedPreferences file, "serverpreferences" or
 * "serverpreferences_" plus a config name, with one fixed key per value. Each write goes through
 * apply(), which updates memory at once and disk in the background. Int getters default to 0 and
 * string getters to null.
 */
package com.sysavan.lib.commom.common.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.baoyz.treasure.Converter;

public class ServerPreferences__Treasure implements ServerPreferences {
  private SharedPreferences mPreferences;
  private SharedPreferences mConfigPreferences;
  private Converter.Factory mConverterFactory;

  public ServerPreferences__Treasure(Context context, Converter.Factory converterFactory) {
    mPreferences = context.getSharedPreferences("serverpreferences", Context.MODE_PRIVATE);
    mConverterFactory = converterFactory;
  }

  public ServerPreferences__Treasure(Context context, Converter.Factory converterFactory, String configName) {
    mConverterFactory = converterFactory;
    mPreferences = context.getSharedPreferences("serverpreferences" + "_" + configName, Context.MODE_PRIVATE);
  }

  @Override
  public void clear() {
    // Empties the whole file, including olduserid, which has no remover of its own; later reads
    // fall back to their defaults.
    mPreferences.edit().clear().apply();
  }

  @Override
  public void setCartNumber(int carNumber) {
    mPreferences.edit().putInt("cartnumber", carNumber).apply();
  }

  @Override
  public int getCartNumber() {
    // A missing key and a stored count of 0 look the same to callers.
    return mPreferences.getInt("cartnumber", 0);
  }

  @Override
  public void removeCartNumber() {
    mPreferences.edit().remove("cartnumber").apply();
  }

  @Override
  public void setMessageNumber(int messageNumber) {
    mPreferences.edit().putInt("messagenumber", messageNumber).apply();
  }

  @Override
  public int getMessageNumber() {
    // Returns 0 before any count is stored, after removeMessageNumber, or after clear().
    return mPreferences.getInt("messagenumber", 0);
  }

  @Override
  public void removeMessageNumber() {
    mPreferences.edit().remove("messagenumber").apply();
  }

  @Override
  public void setJpushReceiverListJson(String jpushReceiverListJson) {
    mPreferences.edit().putString("jpushreceiverlistjson", jpushReceiverListJson).apply();
  }

  @Override
  public String getJpushReceiverListJson() {
    // Null until a value is set, after removeJpushReceiverListJson, or after clear().
    return mPreferences.getString("jpushreceiverlistjson", null);
  }

  @Override
  public void removeJpushReceiverListJson() {
    mPreferences.edit().remove("jpushreceiverlistjson").apply();
  }

  @Override
  public void setOldUserId(String oldUserId) {
    mPreferences.edit().putString("olduserid", oldUserId).apply();
  }

  @Override
  public String getOldUserId() {
    // Null when absent; only clear() removes this key.
    return mPreferences.getString("olduserid", null);
  }

}
