/*
 * Declares the server endpoints as Retrofit POST calls, each returning an RxJava Observable of
 * BaseResponse, grouped under user, data, task and order paths. Requests use three body styles:
 * form fields, a caller-built RequestBody with userId in the query string, and a multipart upload.
 * No request is sent until the returned Observable is subscribed. The token header comes from
 * RetrofitHelper's interceptor, not from these signatures.
 */
package com.obtenor.util.retrofit;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 服务器接口（相对 Constants.BASE_URL）；表单参数名与旧版 HttpUtil 相同，JSON 请求体的 userId 放在查询参数中
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("api/user/get_sms_code")
    Observable<BaseResponse> get_sms_code(@Field("phone_number") String phone);

    @FormUrlEncoded
    @POST("api/user/verify_sms_code")
    Observable<BaseResponse> verify_sms_code(@Field("phone_number") String phone, @Field("sms_code") String code);

    @FormUrlEncoded
    @POST("api/user/login_with_phone_number")
    Observable<BaseResponse> login_with_phone_number(@Field("phone_number") String phone, @Field("password") String password);

    // token 由 RetrofitHelper 放在请求头中
    @POST("api/user/login_with_token")
    Observable<BaseResponse> login_with_token();

    @FormUrlEncoded
    @POST("api/user/get_info")
    Observable<BaseResponse> get_info(@Field("userId") String userId);

    /**
     * The caller builds the JSON RequestBody with its media type, and Retrofit sends it unchanged.
     */
    @POST("api/user/change_info")
    Observable<BaseResponse> change_info(@Body RequestBody json, @Query("userId") String userId);

    @FormUrlEncoded
    @POST("api/user/change_passwd")
    Observable<BaseResponse> change_passwd(@Field("userId") String userId, @Field("smsCode") String smsCode, @Field("newPasswd") String newPasswd);

    @FormUrlEncoded
    @POST("api/user/delete_user")
    Observable<BaseResponse> delete_user(@Field("userId") String userId);

    @Multipart
    @POST("api/user/upload")
    Observable<BaseResponse> upload(@Query("userId") String userId, @Part MultipartBody.Part file);

    @POST("api/user/feedback")
    Observable<BaseResponse> feedback(@Body RequestBody json, @Query("userId") String userId);

    /**
     * The query comes before the body here, the reverse of change_info; this order only affects
     * the Java call, not the request.
     */
    @POST("api/task/collectLocal")
    Observable<BaseResponse> collectLocal(@Query("userId") String userId, @Body RequestBody dataSet);

    @POST("api/task/collectLpmsB2")
    Observable<BaseResponse> collectLpmsB2(@Query("userId") String userId, @Body RequestBody dataSet);

    @FormUrlEncoded
    @POST("api/data/getDataSetsInfoList")
    Observable<BaseResponse> getDataSetsInfoList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("api/data/getDataSetContent")
    Observable<BaseResponse> getDataSetContent(@Field("userId") String userId, @Field("dataSetId") String dataSetId);

    @FormUrlEncoded
    @POST("api/data/delete")
    Observable<BaseResponse> delete(@Field("userId") String userId, @Field("dataSetId") String dataSetId);

    @FormUrlEncoded
    @POST("api/task/analyse")
    Observable<BaseResponse> analyse(@Field("userId") String userId, @Field("dataSetId") String dataSetId);

    @POST("api/task/hs_compute")
    Observable<BaseResponse> hs_compute(@Body RequestBody json, @Query("userId") String userId);

    /**
     * Numeric fields are sent as their decimal text, so an amount of 9.9 goes out as "9.9".
     */
    @FormUrlEncoded
    @POST("api/order/gen")
    Observable<BaseResponse> gen(@Field("userId") String userId, @Field("product") int product, @Field("amount") double amount, @Field("channel") int channel);

    @FormUrlEncoded
    @POST("api/order/get_list")
    Observable<BaseResponse> get_list(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("api/order/getAlipayOrderInfo")
    Observable<BaseResponse> createAlipayOrder(@Field("userId") String userId, @Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("api/order/getWechatOrderInfo")
    Observable<BaseResponse> createWechatOrder(@Field("userId") String userId, @Field("orderId") String orderId);
}
