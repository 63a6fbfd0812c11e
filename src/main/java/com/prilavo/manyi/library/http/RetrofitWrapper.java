/*
 * Caches Retrofit clients by base URL and language. getInstance builds an OkHttp client whose
 * interceptor sets the header, wraps it in a Retrofit with Gson and RxJava2 support, and create
 * returns service proxies from it. The shared map is guarded by the synchronized getInstance.
 */
package com.prilavo.manyi.library.http;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit per (base url, language); every request carries the language as Accept-Language.
 */
public class RetrofitWrapper {

    /**
     * Entries are never removed, so each url and language pair stays cached for the life of the
     * process.
     */
    private static final Map<String, RetrofitWrapper> INSTANCES = new HashMap<>();

    private final Retrofit retrofit;

    private RetrofitWrapper(String url, final String language) {
        // header() replaces any Accept-Language that a service method set, so the wrapper's
        // language is the one sent.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Accept-Language", language).build()))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitWrapper getInstance(String url, String language) {
        // The newline keeps pairs apart, e.g. "a" with "bc" and "ab" with "c" give different keys.
        String key = url + "\n" + language;
        RetrofitWrapper wrapper = INSTANCES.get(key);
        if (wrapper == null) {
            wrapper = new RetrofitWrapper(url, language);
            INSTANCES.put(key, wrapper);
        }
        return wrapper;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
