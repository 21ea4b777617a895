/*
 * OkHttp interceptor configured through its Builder. It first rebuilds each request so the
 * builder's fixed headers come first, followed by the original ones. Only when loggable was set
 * does it print the request and response through Printer, with the elapsed time. For text-like
 * bodies (json, xml, plain, html) the response body is read, printed and replaced by a copy, and
 * an HTTP 500 also toasts the msg parsed from that body; other bodies pass through unread.
 */
package com.jalsalor.niushi.utils.net;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.jalsalor.niushi.utils.CToastUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings("unused")
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "LoggingInterceptor";

    private final Builder builder;
    private final boolean isDebug;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
        isDebug = builder.isDebug;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originRequest = chain.request();
        // When fixed headers exist, headers(...) replaces the request's headers with them and the
        // loop re-adds each original name with its last value only (Headers.get returns the last),
        // so a name present in both keeps both values.
        if (builder.getHeaders().size() > 0) {
            Headers headers = originRequest.headers();
            Set<String> names = headers.names();
            Iterator<String> iterator = names.iterator();
            Request.Builder requestBuilder = originRequest.newBuilder();
            requestBuilder.headers(builder.getHeaders());
            while (iterator.hasNext()) {
                String name = iterator.next();
                String value = headers.get(name);
                requestBuilder.addHeader(name, value);
            }
            originRequest = requestBuilder.build();
        }

        // isDebug is copied from the builder at build time; when false, the request goes out with
        // only the header merge, and the 500 toast below is skipped too.
        if (!isDebug) {
            return chain.proceed(originRequest);
        }

        if (this.builder.getLevel() == HttpLoggingInterceptor.Level.NONE) {
            return chain.proceed(originRequest);
        } else {
            RequestBody requestBody = originRequest.body();
            MediaType mediaType = null;
            if (requestBody != null) {
                mediaType = originRequest.body().contentType();
            }
            String subtype = null;
            if (mediaType != null) {
                subtype = mediaType.subtype();
            }
            // A request with no body or no content type has a null subtype and is printed as a
            // file request.
            if (subtype != null && (subtype.contains("json") || subtype.contains("xml") || subtype.contains("plain") || subtype.contains("html"))) {
                Printer.printJsonRequest(builder, originRequest);
            } else {
                Printer.printFileRequest(builder, originRequest);
            }
        }

        // Timing starts just before proceed, so tookMs covers the rest of the chain and the
        // network call but not the request printing above.
        final long st = System.nanoTime();
        Response originResponse = chain.proceed(originRequest);
        final List<String> segmentList = originRequest.url().encodedPathSegments();
        final long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - st);
        final String headers = originResponse.headers().toString();
        final int code = originResponse.code();
        final boolean isSuccessful = originResponse.isSuccessful();
        final ResponseBody responseBody = originResponse.body();

        final MediaType contentType = responseBody.contentType();
        String subtype = null;
        if (contentType != null) {
            subtype = contentType.subtype();
        }
        if (subtype != null && (subtype.contains("json") || subtype.contains("xml") || subtype.contains("plain") || subtype.contains("html"))) {
            // string() consumes the body, so the response handed on needs a new body built from
            // the same content and content type; returning originResponse here would leave callers
            // an exhausted body.
            final String content = responseBody.string();
            final String printerContent = Printer.getJsonString(content);
            Printer.printJsonResponse(builder, tookMs, isSuccessful, code, headers, printerContent, segmentList);

            ResponseBody outResponseBody = ResponseBody.create(contentType, content);


            // Compares the HTTP status, not the body code: status 500 becomes "500" and matches
            // RESPONSE_CODE_NOT_DO. The msg is parsed from the string Printer.getJsonString
            // returned; a parse failure is only printed and the response is still returned.
            if (BaseConsumer.RESPONSE_CODE_NOT_DO.equals(String.valueOf(code))) {

                if (!TextUtils.isEmpty(content)) {
                    try {
                        BaseResponse res = GsonUtils.fromJson(printerContent, BaseResponse.class);
                        String errMsg = res.getMsg();
                        if (!TextUtils.isEmpty(errMsg)) {
                            CToastUtils.showShort(errMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            LogUtils.d("LoggingInterceptor", "intercept: " + content);
            return originResponse.newBuilder().body(outResponseBody).build();
        } else {
            // Non-text bodies are never read here, so the original response can be returned
            // unchanged.
            Printer.printFileResponse(builder, tookMs, isSuccessful, code, headers, segmentList);
            return originResponse;
        }
    }

    public static class Builder {

        private int type = Platform.INFO;
        private boolean isDebug;
        private String requestTag;
        private String responseTag;
        /**
         * TAG is static, so tag() on any builder changes the fallback tag for every builder and
         * interceptor.
         */
        private static String TAG = "Logging";
        private HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BASIC;
        /**
         * Fixed headers collected by addHeader; set replaces any earlier value for the same key.
         */
        private final Headers.Builder builder = new Headers.Builder();
        private Logger logger;

        int getType() {
            return type;
        }

        HttpLoggingInterceptor.Level getLevel() {
            return level;
        }

        Headers getHeaders() {
            return builder.build();
        }

        /**
         * Falls back to the shared TAG when the specific tag is null or empty; e.g. request("")
         * then getTag(true) gives "Logging" unless tag() changed it.
         */
        String getTag(boolean isRequest) {
            if (isRequest) {
                return TextUtils.isEmpty(requestTag) ? TAG : requestTag;
            }
            return TextUtils.isEmpty(responseTag) ? TAG : responseTag;
        }

        Logger getLogger() {
            return logger;
        }

        public Builder addHeader(String key, String value) {
            builder.set(key, value);
            return this;
        }

        public Builder setLevel(HttpLoggingInterceptor.Level level) {
            this.level = level;
            return this;
        }

        public Builder tag(String tag) {
            TAG = tag;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public Builder loggable(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder logger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }

}
