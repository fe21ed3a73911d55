/*
 * Holds one OkHttpClient for the process and builds a new Retrofit ApiInterface on each create
 * call. A changed Constants.BASE_URL therefore applies to later calls, while timeouts and the
 * connection pool stay shared. Every request passes through an interceptor that reads the current
 * token from UserManager at send time and sets it as the token header.
 */
package com.obtenor.util.retrofit;

import com.google.gson.GsonBuilder;
import com.obtenor.Constants;
import com.obtenor.util.Manager.UserManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例；每次 create() 都使用当前的 Constants.BASE_URL，并在请求头中带上 token
 */
public class RetrofitHelper {

    public static RetrofitHelper retrofitHelper = new RetrofitHelper();

    private final OkHttpClient client;

    private RetrofitHelper() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    String token = UserManager.getInstance().getToken();
                    if (token != null) {
                        builder.header("token", token);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
    }

    public static RetrofitHelper getInstance() {
        return retrofitHelper;
    }

    public ApiInterface create() {
        // Retrofit rejects a base URL without a trailing slash; the ApiInterface paths have no
        // leading slash, so they resolve under the base path.
        return new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .registerTypeAdapter(BaseResponse.class, new BaseResponse.Deserializer()).create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiInterface.class);
    }
}
