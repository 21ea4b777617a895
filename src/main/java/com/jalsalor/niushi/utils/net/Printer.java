/*
 * Builds the text of each logged request or response and passes it to a Logger. Each print method
 * starts from requestHead or responseHead, which add the headers above BASIC level, and adds the
 * body only at BODY. The file variants write a placeholder in place of the body. Request bodies
 * are read into a buffer and indented when they parse as JSON, while response bodies arrive as
 * strings the caller has already read.
 */
package com.jalsalor.niushi.utils.net;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes LoggingInterceptor's requests and responses, one block each, through the builder's
 * Logger (Logger.DEFAULT when none is set). How much is written follows the builder's level:
 * BASIC the first line, HEADERS also the headers, BODY also the body.
 */
class Printer {

    /**
     * Uses the platform's line separator, taken from the system property.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final int JSON_INDENT = 3;

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private Printer() {
    }

    static void printJsonRequest(LoggingInterceptor.Builder builder, Request request) {
        StringBuilder sb = requestHead(builder, request);
        // Only BODY adds the body, which is read from the request and indented if it is JSON.
        if (builder.getLevel() == HttpLoggingInterceptor.Level.BODY) {
            sb.append(LINE_SEPARATOR).append("Body:").append(LINE_SEPARATOR)
                    .append(getJsonString(bodyToString(request)));
        }
        log(builder, true, sb.toString());
    }

    static void printFileRequest(LoggingInterceptor.Builder builder, Request request) {
        StringBuilder sb = requestHead(builder, request);
        if (builder.getLevel() == HttpLoggingInterceptor.Level.BODY) {
            sb.append(LINE_SEPARATOR).append("Omitted request body");
        }
        log(builder, true, sb.toString());
    }

    static void printJsonResponse(LoggingInterceptor.Builder builder, long chainMs, boolean isSuccessful,
                                  int code, String headers, String bodyString, List<String> segments) {
        StringBuilder sb = responseHead(builder, chainMs, isSuccessful, code, headers, segments);
        if (builder.getLevel() == HttpLoggingInterceptor.Level.BODY) {
            // The response body is appended as given, without JSON indenting.
            sb.append(LINE_SEPARATOR).append("Body:").append(LINE_SEPARATOR).append(bodyString);
        }
        log(builder, false, sb.toString());
    }

    static void printFileResponse(LoggingInterceptor.Builder builder, long chainMs, boolean isSuccessful,
                                  int code, String headers, List<String> segments) {
        StringBuilder sb = responseHead(builder, chainMs, isSuccessful, code, headers, segments);
        if (builder.getLevel() == HttpLoggingInterceptor.Level.BODY) {
            sb.append(LINE_SEPARATOR).append("Omitted response body");
        }
        log(builder, false, sb.toString());
    }

    /**
     * JSON对象或数组缩进后返回，其它内容原样返回
     */
    static String getJsonString(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return msg;
        }
        // Trimmed only to detect and parse the JSON; on failure the untrimmed msg is returned.
        String trimmed = msg.trim();
        try {
            // Example: {"a":1} comes back indented by 3 spaces per level, while "[1,2" starts like
            // an array, fails to parse and is returned as given.
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(JSON_INDENT);
            } else if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(JSON_INDENT);
            }
        } catch (JSONException e) {
            // not JSON after all: shown as it came
        }
        return msg;
    }

    private static StringBuilder requestHead(LoggingInterceptor.Builder builder, Request request) {
        StringBuilder sb = new StringBuilder();
        sb.append(request.method()).append(' ').append(request.url());
        // Any level other than BASIC adds the headers on the next line.
        if (builder.getLevel() != HttpLoggingInterceptor.Level.BASIC) {
            sb.append(LINE_SEPARATOR).append(request.headers());
        }
        return sb;
    }

    private static StringBuilder responseHead(LoggingInterceptor.Builder builder, long chainMs, boolean isSuccessful,
                                              int code, String headers, List<String> segments) {
        StringBuilder sb = new StringBuilder();
        // Example: segments [api, user, login] with code 200 in 120 ms give "/api/user/login - is
        // success : true - Received in: 120ms - Status Code: 200".
        sb.append('/').append(TextUtils.join("/", segments))
                .append(" - is success : ").append(isSuccessful)
                .append(" - Received in: ").append(chainMs).append("ms")
                .append(" - Status Code: ").append(code);
        if (builder.getLevel() != HttpLoggingInterceptor.Level.BASIC) {
            sb.append(LINE_SEPARATOR).append(headers);
        }
        return sb;
    }

    private static String bodyToString(Request request) {
        RequestBody body = request.body();
        if (body == null) {
            return "";
        }
        try {
            // The body is copied into an okio Buffer and decoded as UTF-8; a missing body or a
            // write failure yields "".
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "";
        }
    }

    private static void log(LoggingInterceptor.Builder builder, boolean isRequest, String msg) {
        // Falls back to Logger.DEFAULT when the builder has no logger. The tag depends on whether
        // this is a request or a response.
        Logger logger = builder.getLogger() != null ? builder.getLogger() : Logger.DEFAULT;
        logger.log(builder.getType(), builder.getTag(isRequest), msg);
    }
}
