/*
 * Calls the backend's HTTP API through one shared OkHttp client and turns each reply into an
 * HttpResponse built from the JSON envelope's code, message and data fields. The SMS and login
 * calls run synchronously and block the calling thread, so they belong off the Android main
 * thread. Each request* method instead starts its own thread, attaches the token held by
 * UserManager as a header, and hands the result to the callback on that thread, so UI work inside
 * the callback has to be posted back to the main thread. Network and parse failures all end in
 * sendRequest, which reports them as Constants.FAIL_INVALID instead of throwing.
 */
package com.obtenor.network;

import android.util.Log;

import com.obtenor.Constants;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.bean.DataSet;
import com.obtenor.sensor.LocalSensorData;
import com.obtenor.sensor.LpmsB2SensorData;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    private static final String TAG = "HttpUtils";
    /**
     * Base address for every endpoint. It is public and not final, so it can be reassigned; each
     * request reads it when built, so a change affects only requests built afterwards.
     */
    public static String SERVER_URL = "http://203.0.113.37:8081";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client shared by all calls so connections are pooled; a connect over 10 s or a read
     * stall over 20 s throws, and sendRequest turns that into FAIL_INVALID.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    /**
     * Asks the server to send an SMS code to the number; blocks until the reply arrives or times
     * out.
     */
    public static HttpResponse getSmsCode(String phoneNumber) {
        RequestBody body = new FormBody.Builder()
                .add("phone_number", phoneNumber)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + "/api/user/get_sms_code")
                .post(body)
                .build();
        return sendRequest(request);
    }

    /**
     * Posts the number together with the code the user entered; the server's answer comes back in
     * the response code.
     */
    public static HttpResponse verifySmsCode(String phoneNumber, String smsCode) {
        RequestBody body = new FormBody.Builder()
                .add("phone_number", phoneNumber)
                .add("sms_code", smsCode)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + "/api/user/verify_sms_code")
                .post(body)
                .build();
        return sendRequest(request);
    }

    /**
     * Password login keyed by phone number, sent as form fields; synchronous like the other login
     * calls.
     */
    public static HttpResponse loginWithPhoneNumber(String phoneNumber, String password) {
        RequestBody body = new FormBody.Builder()
                .add("phone_number", phoneNumber)
                .add("password", password)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + "/api/user/login_with_phone_number")
                .post(body)
                .build();
        return sendRequest(request);
    }

    /**
     * Same as the phone login but keyed by username.
     */
    public static HttpResponse loginWithUsername(String username, String password) {
        RequestBody body = new FormBody.Builder()
                .add("username", username)
                .add("password", password)
                .build();
        Request request = new Request.Builder()
                .url(SERVER_URL + "/api/user/login_with_username")
                .post(body)
                .build();
        return sendRequest(request);
    }


    /**
     * Resumes a session from a stored token, sent as a header rather than a form field. OkHttp
     * needs a body for POST, so a zero-length body with no media type is attached.
     */
    public static HttpResponse loginWithToken(String token) {
        Request request = new Request.Builder()
                .addHeader("token", token)
                .url(SERVER_URL + "/api/user/login_with_token")
                .post(RequestBody.create(null, ""))
                .build();
        return sendRequest(request);
    }

    /**
     * Posts the SMS code and new password for userId; the callback runs on the new thread, never
     * on the caller's.
     */
    public static void requestChangePasswd(int userId, String smsCode, String newPasswd, HttpCallback httpcallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestBody body = new FormBody.Builder()
                        .add("userId", String.valueOf(userId))
                        .add("smsCode", smsCode)
                        .add("newPasswd", newPasswd)
                        .build();
                // The token is read from UserManager on the worker thread when the request is
                // built, not when the method was called, so it is whatever token is current at
                // that moment; the same holds for every request* method below.
                Request request = new Request.Builder()
                        .addHeader("token", UserManager.getInstance().getToken())
                        .url(SERVER_URL + "/api/user/change_passwd")
                        .post(body)
                        .build();
                httpcallback.onFinished(sendRequest(request));
            }
        }).start();
    }

    /**
     * Uploads a local-sensor data set; serializing to JSON happens on the worker thread, so a
     * large set does not stall the caller.
     */
    public static void requestCollectLocalTask(int userId, DataSet<LocalSensorData> dataSet, HttpCallback httpcallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dataSetParam = null;
                try {
                    dataSetParam = dataSet.toJsonString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Serialization failed, so nothing is sent: the callback gets FAIL_INVALID
                    // with the exception message as data, and the return keeps it from being
                    // called a second time.
                    httpcallback.onFinished(new HttpResponse(Constants.FAIL_INVALID, "发送请求失败", e.getMessage()));
                    return;
                }
                // The whole data set travels as one JSON string inside a form field, not as a JSON
                // request body.
                RequestBody body = new FormBody.Builder()
                        .add("userId", String.valueOf(userId))
                        .add("dataSet", dataSetParam)
                        .build();
                Request request = new Request.Builder()
                        .addHeader("token", UserManager.getInstance().getToken())
                        .url(SERVER_URL + "/api/task/collectLocal")
                        .post(body)
                        .build();
                httpcallback.onFinished(sendRequest(request));
            }
        }).start();
    }

    /**
     * Same flow as requestCollectLocalTask for an LpmsB2 data set, posted to the collectLpmsB2
     * endpoint.
     */
    public static void requestCollectLpmsB2Task(int userId, DataSet<LpmsB2SensorData> dataSet, HttpCallback httpcallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dataSetParam = null;
                try {
                    dataSetParam = dataSet.toJsonString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    httpcallback.onFinished(new HttpResponse(Constants.FAIL_INVALID, "发送请求失败", e.getMessage()));
                    return;
                }
                RequestBody body = new FormBody.Builder()
                        .add("userId", String.valueOf(userId))
                        .add("dataSet", dataSetParam)
                        .build();
                Request request = new Request.Builder()
                        .addHeader("token", UserManager.getInstance().getToken())
                        .url(SERVER_URL + "/api/task/collectLpmsB2")
                        .post(body)
                        .build();
                httpcallback.onFinished(sendRequest(request));
            }
        }).start();
    }

    /**
     * Starts a server-side analysis of a stored data set; dataId is sent under the field name
     * dataSetId.
     */
    public static void requestAnalysisTask(int userId, long dataId, HttpCallback httpcallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestBody body = new FormBody.Builder()
                        .add("userId", String.valueOf(userId))
                        .add("dataSetId", String.valueOf(dataId))
                        .build();
                Request request = new Request.Builder()
                        .addHeader("token", UserManager.getInstance().getToken())
                        .url(SERVER_URL + "/api/task/analyse")
                        .post(body)
                        .build();
                httpcallback.onFinished(sendRequest(request));
            }
        }).start();
    }

    /**
     * Fetches profile data for userId; it arrives as text in the response's data field.
     */
    public static void requestUserInfo(int userId, HttpCallback httpcallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestBody body = new FormBody.Builder()
                        .add("userId", String.valueOf(userId))
                        .build();
                Request request = new Request.Builder()
                        .addHeader("token", UserManager.getInstance().getToken())
                        .url(SERVER_URL + "/api/user/get_info")
                        .post(body)
                        .build();
                httpcallback.onFinished(sendRequest(request));
            }
        }).start();
    }

    /**
     * Lists the user's data sets; the listing comes back as text in HttpResponse data for the
     * caller to parse.
     */
    public static void requestDataSetsInfoList(int userId, HttpCallback httpcallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestBody body = new FormBody.Builder()
                        .add("userId", String.valueOf(userId))
                        .build();
                Request request = new Request.Builder()
                        .addHeader("token", UserManager.getInstance().getToken())
                        .url(SERVER_URL + "/api/data/getDataSetsInfoList")
                        .post(body)
                        .build();
                httpcallback.onFinished(sendRequest(request));
            }
        }).start();
    }

    /**
     * Fetches one data set's content by id; sendRequest reads the whole reply into memory, so the
     * size of the set drives memory use.
     */
    public static void requestDataSetContent(int userId, long dataSetId, HttpCallback httpcallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestBody body = new FormBody.Builder()
                        .add("userId", String.valueOf(userId))
                        .add("dataSetId", String.valueOf(dataSetId))
                        .build();
                Request request = new Request.Builder()
                        .addHeader("token", UserManager.getInstance().getToken())
                        .url(SERVER_URL + "/api/data/getDataSetContent")
                        .post(body)
                        .build();
                httpcallback.onFinished(sendRequest(request));
            }
        }).start();
    }

    /**
     * Deletes a stored data set; like requestAnalysisTask it sends dataId as dataSetId.
     */
    public static void requestDeleteDataSet(int userId, long dataId, HttpCallback httpcallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestBody body = new FormBody.Builder()
                        .add("userId", String.valueOf(userId))
                        .add("dataSetId", String.valueOf(dataId))
                        .build();
                Request request = new Request.Builder()
                        .addHeader("token", UserManager.getInstance().getToken())
                        .url(SERVER_URL + "/api/data/delete")
                        .post(body)
                        .build();
                httpcallback.onFinished(sendRequest(request));
            }
        }).start();
    }

    /**
     * Sends model parameters and two sample series to the compute endpoint. Numbers go as decimal
     * text via String.valueOf, so a dampingRatio of 0.05f is sent as "0.05" and a loopRange of 3
     * as "3".
     */
    public static void requestHSCompute(int userId, long dataId, float natureFrequency, float dampingRatio, float humanWeight, float deltaMass, int loopRange, ArrayList<Float> acc, ArrayList<Float> response, HttpCallback httpcallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // acc and response become JSON array text, so a list holding 0.5 and 1.25 is sent
                // as [0.5,1.25].
                RequestBody body = new FormBody.Builder()
                        .add("userId", String.valueOf(userId))
                        .add("dataSetId", String.valueOf(dataId))
                        .add("natureFrequency", String.valueOf(natureFrequency))
                        .add("dampingRatio", String.valueOf(dampingRatio))
                        .add("humanWeight", String.valueOf(humanWeight))
                        .add("deltaMass", String.valueOf(deltaMass))
                        .add("loopRange", String.valueOf(loopRange))
                        .add("acc", new JSONArray(acc).toString())
                        .add("response", new JSONArray(response).toString())
                        .build();
                Request request = new Request.Builder()
                        .addHeader("token", UserManager.getInstance().getToken())
                        .url(SERVER_URL + "/api/task/hs_compute")
                        .post(body)
                        .build();
                httpcallback.onFinished(sendRequest(request));
            }
        }).start();
    }

    /**
     * Asks the server to create an order. amount goes through String.valueOf(double), so 12.5 is
     * sent as "12.5", while very small values switch to exponent form, such as 1.0E-4.
     */
    public static void requestGenOrder(int userId, int product, double amount, HttpCallback httpcallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestBody body = new FormBody.Builder()
                        .add("userId", String.valueOf(userId))
                        .add("product", String.valueOf(product))
                        .add("amount", String.valueOf(amount))
                        .build();
                Request request = new Request.Builder()
                        .addHeader("token", UserManager.getInstance().getToken())
                        .url(SERVER_URL + "/api/order/gen")
                        .post(body)
                        .build();
                httpcallback.onFinished(sendRequest(request));
            }
        }).start();
    }

    /**
     * Fetches the user's orders; the list comes back as text in the response data.
     */
    public static void requestOrderList(int userId, HttpCallback httpcallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestBody body = new FormBody.Builder()
                        .add("userId", String.valueOf(userId))
                        .build();
                Request request = new Request.Builder()
                        .addHeader("token", UserManager.getInstance().getToken())
                        .url(SERVER_URL + "/api/order/get_list")
                        .post(body)
                        .build();
                httpcallback.onFinished(sendRequest(request));
            }
        }).start();
    }

    /**
     * Fetches payment details for orderId, which is sent as given.
     */
    public static void requestAlipayOrderInfo(int userId, String orderId, HttpCallback httpcallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestBody body = new FormBody.Builder()
                        .add("userId", String.valueOf(userId))
                        .add("orderId", orderId)
                        .build();
                Request request = new Request.Builder()
                        .addHeader("token", UserManager.getInstance().getToken())
                        .url(SERVER_URL + "/api/order/getAlipayOrderInfo")
                        .post(body)
                        .build();
                httpcallback.onFinished(sendRequest(request));
            }
        }).start();
    }

    /**
     * The only GET request here; it carries the token header but no body and no user id.
     */
    public static void requestVersionCode(HttpCallback httpcallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder()
                        .addHeader("token", UserManager.getInstance().getToken())
                        .url(SERVER_URL + "/api/appinfo/version")
                        .get()
                        .build();
                httpcallback.onFinished(sendRequest(request));
            }
        }).start();
    }

    /**
     * Runs the call on the current thread and never throws: a missing body or any exception,
     * including timeouts and malformed JSON from parseMyResponse, yields FAIL_INVALID with null
     * data. The HTTP status code is not consulted; whatever body comes back goes to
     * parseMyResponse.
     */
    static private HttpResponse sendRequest(Request request) {
        try {
            Response response = client.newCall(request).execute();
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                // string() reads the whole body into memory and closes it, which releases the
                // connection back to the pool.
                String responseStr = responseBody.string();
                return parseMyResponse(responseStr);
            }
            else {
                return new HttpResponse(Constants.FAIL_INVALID, "请求失败，返回为空", null);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
            e.printStackTrace();
            return new HttpResponse(Constants.FAIL_INVALID, "请求失败，出现异常", null);
        }
    }

    /**
     * Expects a JSON object with an int code, a string message and a data field. A missing key or
     * wrong type throws JSONException, which sendRequest converts to FAIL_INVALID. getString
     * coerces non-string values, so a nested object or array in data comes back as its JSON text
     * for the caller to parse.
     */
    static private HttpResponse parseMyResponse(String responseStr) throws Exception {
        JSONObject jsonObject = new JSONObject(responseStr);
        int code = jsonObject.getInt("code");
        String message = jsonObject.getString("message");
        String data = jsonObject.getString("data");
        return new HttpResponse(code, message, data);
    }
}
