/*
 * Reads the live latitude and longitude for an order from Urls.url_hqwz and passes them to the
 * GetWzI listener. getWzxx POSTs the type and order_id, enqueues the call and returns. The
 * coordinates arrive later on an OkHttp worker thread.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.ShishiWzEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetShishiWz {
    GetWzI get;
    public GetShishiWz(GetWzI get){
        this.get = get;
    }
    //乘客的实时位置，type 1 专车订单，2 城际订单
    public void getWzxx(String type, String order_id){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // Both fields go to FormBody.Builder.add without a null guard, so callers must pass
        // non-null type and order_id.
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("type",type)
                .add("order_id",order_id)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_hqwz)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Gson gson = new Gson();
                ShishiWzEntity shishiWzEntity = gson.fromJson(s, ShishiWzEntity.class);
                //获取code
                int code = shishiWzEntity.getCode();
                //获取info
                String info = shishiWzEntity.getInfo();
                // The listener is reached only inside this branch, so its code argument is always
                // 1. Failures and other codes send nothing.
                if (code == 1) {
                    ShishiWzEntity.DataBean data = shishiWzEntity.getData();
                    // Latitude comes before longitude, matching getWz_I's parameters. Both are
                    // floats as parsed by Gson.
                    get.getWz_I(code,data.getLat(),data.getLng());
                }
            }
        });
    }


    public interface GetWzI{
        void getWz_I(int code, float lat, float lng);
    }
}
