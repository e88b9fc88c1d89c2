package com.belromex.library.provider;

import android.text.TextUtils;

import com.baidao.tools.UserHelper;
import com.belromex.library.provider.serverConfig.ServerDomainType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.schedulers.Schedulers;

/**
 * Builds Retrofit instances with a Gson converter and call adapters for RxJava 1 and RxJava 2.
 * RxJava 1 calls run on the io scheduler unless the caller subscribes elsewhere.
 */
public class RetrofitFactory {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    // Sends the logged-in user's token in the "token" header of every request.
    private static final OkHttpClient TOKEN_CLIENT = CLIENT.newBuilder()
            .addInterceptor(chain -> {
                String token = UserHelper.getInstance().getToken();
                Request request = chain.request();
                if (!TextUtils.isEmpty(token)) {
                    request = request.newBuilder().header("token", token).build();
                }
                return chain.proceed(request);
            })
            .build();

    // Void data (CustomResult<Void>) is skipped: Gson cannot build a Void on Java 9+ hosts.
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(Void.class, new TypeAdapter<Void>() {
        @Override
        public void write(JsonWriter out, Void value) throws IOException {
            out.nullValue();
        }

        @Override
        public Void read(JsonReader in) throws IOException {
            in.skipValue();
            return null;
        }
    }).create();

    public static Retrofit getRetrofit(ServerDomainType type) {
        return build(Domain.get(type), CLIENT);
    }

    public static Retrofit getRetrofitWithToken(ServerDomainType type) {
        return build(Domain.get(type), TOKEN_CLIENT);
    }

    public static Retrofit getDownloadRetrofit(String baseUrl) {
        return build(baseUrl, CLIENT);
    }

    private static Retrofit build(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
