/*
 * Describes a recorded data set: id, name, sensor type, an analyzable flag and a timestamp string.
 * It can be built from fields or parsed from JSON, and writes itself back with the same five keys.
 */
package com.obtenor.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据集信息；type 为 "local"（手机传感器）或 "lpmsb2"
 */
public class DataSetInfo {

    private long id;
    private String name;
    private String type;
    private boolean analyzable;
    private String timestamp;

    public DataSetInfo(long id, String name, String type, boolean analyzable, String timestamp) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.analyzable = analyzable;
        this.timestamp = timestamp;
    }

    /**
     * Each of the five keys is required; getLong, getString and getBoolean throw JSONException
     * when a key is missing or has the wrong type.
     */
    public DataSetInfo(String json) throws JSONException {
        JSONObject info = new JSONObject(json);
        id = info.getLong("id");
        name = info.getString("name");
        type = info.getString("type");
        analyzable = info.getBoolean("analyzable");
        timestamp = info.getString("timestamp");
    }

    /**
     * Package-private so DataSet can nest it under "info"; the keys match what the JSON
     * constructor reads, so output from here can be parsed back unchanged.
     */
    JSONObject toJsonObject() throws JSONException {
        JSONObject info = new JSONObject();
        info.put("id", id);
        info.put("name", name);
        info.put("type", type);
        info.put("analyzable", analyzable);
        info.put("timestamp", timestamp);
        return info;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isAnalyzable() {
        return analyzable;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
