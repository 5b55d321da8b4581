/*
 * Builds Retrofit service proxies in two setups and creates a new Retrofit on every call.
 * creeatApi uses the default Gson and runs Call callbacks through a main-looper Handler.
 * creeatApis registers a deserializer that wraps each JSON object response in ResultJsonModel
 * unchanged, and adds the RxJava 1 call adapter.
 */
package valtavik.beizhi.lib.retrofit;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;

/**
 * Builds Retrofit services: creeatApi with plain Gson conversion (Call callbacks on the main
 * thread, as Retrofit gives on a device), creeatApis with RxJava 1 Observables whose responses
 * arrive as ResultJsonModel.
 */
public class RetrofitMaker {

    public static <T> T creeatApi(Class<T> service, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(service);
    }

    /** The third argument is accepted for compatibility and not used. */
    public static <T> T creeatApis(Class<T> service, String baseUrl, String unused) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ResultJsonModel.class, (JsonDeserializer<ResultJsonModel>)
                        (json, type, context) -> new ResultJsonModel(json.getAsJsonObject()))
                .create();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }
}
