/*
 * Builds one shared Retrofit instance over one shared OkHttp client and hands out service proxies
 * from it. Every getter goes through getInstance, which lazily constructs the singleton with a
 * base URL read from a system property. The constructor calls getHttpClient, which lazily builds
 * the client with a disk cache, fixed timeouts, no proxy, a logging interceptor and a header
 * interceptor. It also installs a global RxJava error handler that runs the auth-failure path for
 * a code of 401.
 */
package com.jalsalor.niushi.utils.net;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.jalsalor.niushi.App;
import com.jalsalor.niushi.HttpServices;
import com.jalsalor.niushi.aqm.HttpAqmServices;
import com.jalsalor.niushi.aqm.RundeInterface;
import com.jalsalor.niushi.bean.LoginBean;
import com.jalsalor.niushi.utils.DataUtils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {
    private static final String TAG = "Http";
    // the setting niushi.file.url points the file host at another server (a stand-in, a test)
    public final static String URL_PREFIX = System.getProperty("niushi.file.url", "https://oss.example/");
    private static HttpUtils httpUtils;
    private final Retrofit retrofitClient;

    private HttpUtils(String httpUrl) {
        retrofitClient = new Retrofit.Builder()
                .client(getHttpClient())
                .baseUrl(httpUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Installed when the singleton is first built; it replaces any global handler for errors
        // RxJava cannot deliver to an observer and repeats BaseConsumer.onError's 401 check.
        RxJavaPlugins.setErrorHandler(throwable -> {
            try {
                int errCode = ReflectUtils.reflect(throwable.getCause()).field("code").get();
                if (errCode == 401) {
                    DataUtils.userAuthFailure();
                }
            } catch (ReflectUtils.ReflectException e) {
                e.printStackTrace();
            }
            LogUtils.e(throwable.getMessage());
        });
    }

    private static HttpUtils getInstance() {

        // The second check under the class lock lets only one caller build the instance, so the
        // base URL property is read once.
        if (httpUtils == null) {
            synchronized (HttpUtils.class) {
                if (httpUtils == null) {
                    // the setting niushi.api.url points the app at another server (a stand-in, a test)
                    httpUtils = new HttpUtils(System.getProperty("niushi.api.url", "https://api.example/zb-api/"));
                }
            }
        }
        return httpUtils;
    }

    private static OkHttpClient client;

    private static OkHttpClient getHttpClient() {
        // Shares the class lock with getInstance and is reached from inside its synchronized
        // block; Java monitors are reentrant, so this does not block.
        if (client == null) {
            synchronized (HttpUtils.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
                    File cacheDir = App.getApplication().getCacheDir();
                    File httpCacheDir = new File(cacheDir, "cache");
                    // 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB) of HTTP cache in a cache folder
                    // under the app cache directory.
                    Cache cache = new Cache(httpCacheDir, 10 * 1024 * 1024);
                    // Each timeout is 10000 ms, i.e. 10 s. Interceptors run in the order added, so
                    // the logging interceptor sees each request before the auth and device headers
                    // are added.
                    builder
                            .writeTimeout(10000, TimeUnit.MILLISECONDS)
                            .connectTimeout(10000, TimeUnit.MILLISECONDS)
                            .readTimeout(10000, TimeUnit.MILLISECONDS)
                            .cache(cache)
                            .proxy(Proxy.NO_PROXY)
                            .addInterceptor(new LoggingInterceptor.Builder()
                                    .loggable(false)
                                    .setLevel(HttpLoggingInterceptor.Level.BODY)
                                    .log(Platform.INFO)
                                    .request("Http_Request")
                                    .response("Http_Response")
                                    .addHeader("Http_Header", "I am the log request header.")
                                    .build())
                            .addInterceptor(getHeaderParams())
                            .retryOnConnectionFailure(true)
                    ;
                    client = builder.build();
                }
            }
        }
        return client;
    }

    private static Interceptor getHeaderParams() {
        return chain -> {
            Request original = chain.request();

// Request customization: add request headers
            Request.Builder requestBuilder = original.newBuilder();
            // The token stays empty when no user is stored or reading the user info throws; the
            // exception is printed and the request still goes out, just without Authorization.
            String token = "";
            try {
                LoginBean user = DataUtils.getUserInfo();
                if (user != null) {
                    token = user.getAccess_token();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String requestUrl = original.url().toString();
            boolean isBindMobileRequest = false;
            if (!TextUtils.isEmpty(requestUrl) && requestUrl.contains("app/bind/mobile")) {
                isBindMobileRequest = true;
            }
            // Authorization needs a non-empty token plus either the logged-in state or a URL
            // containing app/bind/mobile, so the bind-mobile call carries the token even when
            // isLogin is false.
            if (!TextUtils.isEmpty(token) && (DataUtils.isLogin() || isBindMobileRequest)) {
                requestBuilder.addHeader("Authorization", "Bearer" + DataUtils.getSafeString(token));
            }
            requestBuilder.addHeader("deviceSource", "android" + AppUtils.getAppVersionName());
            requestBuilder.addHeader("systemVersion", Build.BRAND + ',' +
                    Build.MODEL + ',' + Build.VERSION.RELEASE);

            Request request = requestBuilder.build();
            return chain.proceed(request);
        };
    }

    public static HttpServices getServices() {
        return getInstance()
                .retrofitClient
                .create(HttpServices.class);
    }

    public static ObservableTransformer schedulersTransformer() {
        // Subscribes on the io scheduler and delivers on the Android main thread; the raw return
        // type lets it be composed onto any Observable.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> T getServices(Class<T> clazz) {
        return getInstance()
                .retrofitClient
                .create(clazz);
    }

    //获取安全码
    public static HttpAqmServices getAqmServices() {
        return getInstance()
                .retrofitClient
                .create(HttpAqmServices.class);
    }

    //获取安全码
    public static RundeInterface getAqmRundeServices() {
        return getInstance()
                .retrofitClient
                .create(RundeInterface.class);
    }

}
