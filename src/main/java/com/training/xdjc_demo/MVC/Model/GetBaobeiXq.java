/*
 * Asks the server for one record's details by id and hands its report_id and content to a
 * listener. getBaobeiXq posts the id as a form field to Urls.url_BaobeiXq. The JSON reply is
 * parsed with Gson into BaobeiXqEntity on OkHttp's worker thread. The listener is called only when
 * the reply's code is 1.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.BaobeiXqEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetBaobeiXq {
    /**
     * Listener given at construction; it receives the result of each call whose reply has code 1.
     */
    GetBaobeiXqI get;
    public GetBaobeiXq(GetBaobeiXqI get){
        this.get = get;
    }
    public void getBaobeiXq(String id){
        // callTimeout caps the whole call at 5 seconds, including connecting and reading, and
        // readTimeout caps each wait for incoming data at 5 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("id",id)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_BaobeiXq)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it, so the body can be read
                // only once.
                String s = response.body().string();
                Gson gson = new Gson();
                BaobeiXqEntity baobeiXqEntity = gson.fromJson(s, BaobeiXqEntity.class);
                // Any code other than 1 ends the callback here without reaching the listener.
                if (baobeiXqEntity.getCode() == 1) {
                    BaobeiXqEntity.DataBean data = baobeiXqEntity.getData();
                    get.getBaobeiXq_I(data.getReport_id(), data.getContent());
                }
            }
        });
    }


    public interface GetBaobeiXqI{
        void getBaobeiXq_I(String report_id, String content);
    }
}
