package com.rendalia.flashocr.net;

import com.rendalia.flashocr.BuildConfig;
import com.rendalia.flashocr.MyApplication;
import com.rendalia.flashocr.api.ApiService;
import com.rendalia.flashocr.api.ApiServiceKt;
import com.rendalia.flashocr.net.converter.CustomGsonResponseConverter;
import com.rendalia.flashocr.utils.SUtils;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The two API clients on one OkHttp client, which sends the saved login token as
 * "Authorization: <token_type> <access_token>". service (RxJava) parses the envelope's data
 * through CustomGsonResponseConverter; ktService (coroutines) parses the whole envelope into
 * ResponseResult. Both are built when RetrofitManager is first used.
 */
public class RetrofitManager {

    /**
     * The API's base URL: the system property flashocr.api.url, else the environment variable
     * FLASHOCR_API_URL, else BuildConfig.API_URL; it always ends with '/'.
     */
    public static final String BASE_URL = readBaseUrl();

    private static final Gson gson = new Gson();

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                String token = SUtils.INSTANCE.getString(MyApplication.context, SUtils.ACCESS_TOKEN);
                if (token != null && !token.isEmpty()) {
                    String tokenType = SUtils.INSTANCE.getString(MyApplication.context, SUtils.TOKEN_TYPE);
                    request = request.newBuilder().header("Authorization", tokenType + " " + token).build();
                }
                return chain.proceed(request);
            })
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    public static final ApiService service = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(new Converter.Factory() {
                @Override
                public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                    return new CustomGsonResponseConverter<>(gson, type);
                }
            })
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService.class);

    public static final ApiServiceKt ktService = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiServiceKt.class);

    private static String readBaseUrl() {
        String url = System.getProperty("flashocr.api.url");
        if (url == null || url.isEmpty()) url = System.getenv("FLASHOCR_API_URL");
        if (url == null || url.isEmpty()) url = BuildConfig.API_URL;
        return url.endsWith("/") ? url : url + "/";
    }
}
