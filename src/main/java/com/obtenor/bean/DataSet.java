/*
 * Pairs a DataSetInfo with its frames of one SensorData type and serialises them as a single JSON
 * object for upload.
 */
package com.obtenor.bean;

import com.obtenor.sensor.SensorData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 数据集：信息 + 各帧数据；上传时的 json 为 {"info": {...}, "content": [帧, ...]}
 */
public class DataSet<T extends SensorData> {

    private DataSetInfo info;
    private List<T> content;

    public DataSet(DataSetInfo info, List<T> content) {
        this.info = info;
        this.content = content;
    }

    public DataSetInfo getInfo() {
        return info;
    }

    public List<T> getContent() {
        return content;
    }

    /**
     * Frames are written in list order, each through its own toJsonObject; an empty list gives an
     * empty "content" array, and any JSONException from a frame or the info is passed on to the
     * caller.
     */
    public String toJsonString() throws JSONException {
        JSONArray frames = new JSONArray();
        for (T data : content) {
            frames.put(data.toJsonObject());
        }
        JSONObject json = new JSONObject();
        json.put("info", info.toJsonObject());
        json.put("content", frames);
        return json.toString();
    }
}
