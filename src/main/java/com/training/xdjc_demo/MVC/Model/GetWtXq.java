/*
 * Fetches one WtXq entry by id from Urls.url_getWtxq and hands its title and answer to the
 * GetWtXqI listener. The call is enqueued, so getWtXq returns immediately. The listener runs later
 * on an OkHttp worker thread, only for replies with code 1.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.WtXqEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetWtXq {
    GetWtXqI get;
    public GetWtXq(GetWtXqI get){
        this.get = get;
    }
    public void getWtXq(String id){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // id must be non-null, because it is given to FormBody.Builder.add directly.
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("id",id)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_getWtxq)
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
                WtXqEntity wtXqEntity = gson.fromJson(s, WtXqEntity.class);
                // Other codes and failed calls produce no callback.
                if (wtXqEntity.getCode() == 1) {
                    WtXqEntity.DataBean data = wtXqEntity.getData();
                    // Only title and answer are passed on, title first, matching getWtXq_I's
                    // parameter order.
                    get.getWtXq_I(data.getTitle(), data.getAnswer());
                }
            }
        });
    }


    public interface GetWtXqI{
        void getWtXq_I(String title, String answer);
    }
}
