/*
 * Models the server's reply envelope, filled by the nested Gson deserializer that RetrofitHelper
 * registers. The deserializer reads code, which defaults to 0 when absent, and turns message and
 * data into strings, so callers parse data themselves.
 */
package com.obtenor.util.retrofit;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * 服务器返回的基础 json：{code, message, data}；code 为 1 表示成功。
 * data 保存为文本：字符串原样保存，对象或数组保存为其 json 文本
 */
public class BaseResponse {

    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    static class Deserializer implements JsonDeserializer<BaseResponse> {
        @Override
        public BaseResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject object = json.getAsJsonObject();
            BaseResponse response = new BaseResponse();
            // getAsInt throws on a non-numeric code; a missing code gives 0, which is not the
            // success value.
            response.code = object.has("code") ? object.get("code").getAsInt() : 0;
            response.message = text(object.get("message"));
            response.data = text(object.get("data"));
            return response;
        }

        private static String text(JsonElement element) {
            if (element == null || element.isJsonNull()) {
                return null;
            }
            // Example: "data":"42" and "data":42 both give "42", "data":{"a":1} gives the text
            // {"a":1}, and JSON null gives null.
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
    }
}
