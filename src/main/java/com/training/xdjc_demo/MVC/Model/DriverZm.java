/*
 * Posts user_id, phone, name and address to Urls.url_zhaomu and returns the server's code and info
 * to the DriverZmI listener. Each call creates its own client with 5-second call and read timeouts
 * and enqueues the request. A network failure yields -1 with Urls.NET_FAIL. A parsed reply is
 * forwarded unchanged, so success and rejection both arrive through driverZm_I and are told apart
 * by code.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.Urls;
import com.training.xdjc_demo.MVC.Entity.ResultEntity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DriverZm {
    DriverZmI get;
    public DriverZm(DriverZmI get){
        this.get = get;
    }
    public void getDriverZm(String user_id, String phone, String name, String address){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("user_id",user_id)
                .add("phone",phone)
                .add("name",name)
                .add("address",address)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_zhaomu)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                get.driverZm_I(-1, Urls.NET_FAIL);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                Gson gson = new Gson();
                // The body is parsed as the shared code-and-info shape that ResultEntity models,
                // the same one several of these request classes use.
                ResultEntity zhaoMuEntity = gson.fromJson(body, ResultEntity.class);
                int code = zhaoMuEntity.getCode();
                String info = zhaoMuEntity.getInfo();
                // Runs on OkHttp's callback thread rather than on the thread that called
                // getDriverZm.
                get.driverZm_I(code,info);
            }
        });
    }



    public interface DriverZmI{
        void driverZm_I(int code, String info);
    }

}
