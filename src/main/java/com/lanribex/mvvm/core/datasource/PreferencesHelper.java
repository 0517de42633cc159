/*
 * Contract for typed reads and writes of stored preferences by key, with one getter and setter per
 * value type plus key removal; only getLong and getBooleanWithDefault take a default value.
 */
package com.lanribex.mvvm.core.datasource;

public interface PreferencesHelper {

    boolean getBoolean(String key);

    boolean getBooleanWithDefault(String key, boolean defaultValue);

    String getDefaultString(String key);

    Float getFloat(String key);

    Integer getInteger(String key);

    Long getLong(String key, Long defaultValue);

    String getString(String key);

    void removeKey(String key);

    void setBoolean(String key, boolean value);

    void setFloat(String key, float value);

    void setInt(String key, int value);

    void setLong(String key, long value);

    void setString(String key, String value);

}
