package com.dalbenia.dis.network;

import android.os.Handler;
import android.os.Looper;

import com.dalbenia.dis.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the app's REST calls.
 * <ul>
 * <li>{@link #getClient()} talks to the service at {@link Constants#API_BASE_URL}.</li>
 * <li>{@link #getClient1(String)} talks to the given base URL (the screens pass the
 * payonline_url string resource).</li>
 * </ul>
 * Replies are read with Gson; a reply declared as String is handed over as its raw text (a JSON
 * string literal is unquoted).
 */
public class ApiClient {

    private static final long TIMEOUT_SECONDS = 60;

    private static Retrofit retrofit = null;
    private static Retrofit retrofit1 = null;
    private static String retrofit1BaseUrl = null;
    private static OkHttpClient okHttpClient = null;

    private ApiClient() {
    }

    /** The client for {@link Constants#API_BASE_URL}. */
    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = build(Constants.API_BASE_URL);
        }
        return retrofit;
    }

    /**
     * A client for the given base URL. A "/" is added when the URL does not end with one, so
     * relative endpoint paths are resolved below it. The client is reused while the URL stays the
     * same.
     */
    public static synchronized Retrofit getClient1(String baseUrl) {
        String normalized = normalize(baseUrl);
        if (retrofit1 == null || !normalized.equals(retrofit1BaseUrl)) {
            retrofit1 = build(normalized);
            retrofit1BaseUrl = normalized;
        }
        return retrofit1;
    }

    private static String normalize(String baseUrl) {
        String url = baseUrl == null ? "" : baseUrl.trim();
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }

    private static Retrofit build(String baseUrl) {
        Gson gson = new GsonBuilder().setLenient().create();
        return new Retrofit.Builder()
                .baseUrl(normalize(baseUrl))
                .client(httpClient())
                // Callbacks run on the main thread, as Retrofit does on a device.
                .callbackExecutor(new Executor() {
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .addConverterFactory(new StringConverterFactory(gson))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    private static OkHttpClient httpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Reads replies declared as String: plain text is returned as it is, and a JSON string
     * literal ("...") is unquoted. Other types are left to the Gson converter.
     */
    private static final class StringConverterFactory extends Converter.Factory {

        private final Gson gson;

        StringConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type != String.class) {
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    try {
                        String text = value.string();
                        String trimmed = text.trim();
                        if (trimmed.length() >= 2 && trimmed.startsWith("\"") && trimmed.endsWith("\"")) {
                            try {
                                return gson.fromJson(trimmed, String.class);
                            } catch (RuntimeException e) {
                                return text;
                            }
                        }
                        return text;
                    } finally {
                        value.close();
                    }
                }
            };
        }
    }
}
