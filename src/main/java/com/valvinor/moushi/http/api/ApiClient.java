/*
 * Builds the ApiService lazily on the first call and returns that same instance afterwards. The
 * method is synchronized, so two threads cannot each build one. Its OkHttp client can redirect
 * every request to the api.server setting. Replies go through the fastjson converter, and calls
 * are returned as RxJava 2 Observables.
 */
package com.valvinor.moushi.http.api;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Gives the one Retrofit service. When the setting "api.server" (a system property such as
 * http://127.0.0.1:8080) is set, every request goes to that address with its path and query kept;
 * otherwise to the URL as written.
 */
public class ApiClient {
    public static final String SERVER_SETTING = "api.server";
    private static final String BASE_URL = "https://test.app.example/";
    private static ApiService service;

    public static synchronized ApiService getService() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // The property is read on every request. Setting or clearing it
                            // changes where later requests go without rebuilding the service. An
                            // unparsable value makes parse return null, and the request is left
                            // unchanged.
                            String server = System.getProperty(SERVER_SETTING);
                            HttpUrl target = server == null ? null : HttpUrl.parse(server);
                            if (target != null) {
                                HttpUrl url = request.url().newBuilder()
                                        .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                                request = request.newBuilder().url(url).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(new Retrofit2ConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
