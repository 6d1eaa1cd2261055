/*
 * Uploads a position for an order to Urls.url_hqwz without waiting for the result, sending the
 * order type as the caller's string. Nothing is reported back to the caller.
 */
package com.training.xdjc_demo.MVC.Model;

import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PostMyWz {
    //上传司机自己的位置，type 1 专车订单，2 城际订单
    public void postMyWzxx(String type, String order_id, String lng, String lat){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // type, order_id, lng and lat are all added unguarded, so each must be non-null.
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("type",type)
                .add("order_id",order_id)
                .add("lng",lng)
                .add("lat",lat)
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
                // The reply is ignored, and closing it frees the connection for reuse.
                response.close();
            }
        });
    }
}
