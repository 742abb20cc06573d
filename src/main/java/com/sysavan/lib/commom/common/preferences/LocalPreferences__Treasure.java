/*
 * Implements LocalPreferences by mapping each method to one fixed key in a single private
 * SharedPreferences file chosen at construction. Setters write with apply(), so the in-memory map
 * changes at once and the disk write happens in the background. Getters return a fixed default
 * when the key is absent: 0 for ints and longs, null for strings.
 */
package com.sysavan.lib.commom.common.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.baoyz.treasure.Converter;

public class LocalPreferences__Treasure implements LocalPreferences {
  /**
   * Backing store for every key, named "localpreferences", or "localpreferences_" plus a config
   * name when one is given.
   */
  private SharedPreferences mPreferences;
  private SharedPreferences mConfigPreferences;
  private Converter.Factory mConverterFactory;

  public LocalPreferences__Treasure(Context context, Converter.Factory converterFactory) {
    mPreferences = context.getSharedPreferences("localpreferences", Context.MODE_PRIVATE);
    mConverterFactory = converterFactory;
  }

  public LocalPreferences__Treasure(Context context, Converter.Factory converterFactory, String configName) {
    mConverterFactory = converterFactory;
    // For example, a configName of "local" opens the file "localpreferences_local", kept apart
    // from the unnamed file.
    mPreferences = context.getSharedPreferences("localpreferences" + "_" + configName, Context.MODE_PRIVATE);
  }

  @Override
  public void setDownloadId(long downloadid) {
    mPreferences.edit().putLong("downloadid", downloadid).apply();
  }

  @Override
  public long getDownloadId() {
    // Returns 0 when nothing was stored, so callers cannot tell an unset id from a stored 0.
    return mPreferences.getLong("downloadid", 0);
  }

  @Override
  public void setLastVersion(int versionCode) {
    mPreferences.edit().putInt("lastversion", versionCode).apply();
  }

  @Override
  public int getLastVersion() {
    return mPreferences.getInt("lastversion", 0);
  }

  @Override
  public void setAreaJson(String areaJson) {
    mPreferences.edit().putString("areajson", areaJson).apply();
  }

  @Override
  public String getAreaJson() {
    // Null until setAreaJson runs, and again after removeAreaJson.
    return mPreferences.getString("areajson", null);
  }

  @Override
  public void removeAreaJson() {
    mPreferences.edit().remove("areajson").apply();
  }

  @Override
  public void setHistoryKeyWordJson(String historyKeyWordJson) {
    mPreferences.edit().putString("historykeywordjson", historyKeyWordJson).apply();
  }

  @Override
  public String getHistoryKeyWordJson() {
    // Null until a history string is stored, and again after removeHistoryKeyWordJson.
    return mPreferences.getString("historykeywordjson", null);
  }

  @Override
  public void removeHistoryKeyWordJson() {
    mPreferences.edit().remove("historykeywordjson").apply();
  }

  @Override
  public void setUserPhone(String userPhone) {
    mPreferences.edit().putString("userphone", userPhone).apply();
  }

  @Override
  public String getUserPhone() {
    return mPreferences.getString("userphone", null);
  }

  @Override
  public void removeUserPhone() {
    mPreferences.edit().remove("userphone").apply();
  }

  @Override
  public void setIsAgreePrivacyPolicy(int isagreeprivacypolicy) {
    // Any int is accepted; 0 also serves as the unset default on read.
    mPreferences.edit().putInt("isagreeprivacypolicy", isagreeprivacypolicy).apply();
  }

  @Override
  public int getIsAgreePrivacyPolicy() {
    return mPreferences.getInt("isagreeprivacypolicy", 0);
  }
}
