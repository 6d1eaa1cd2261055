/*
 * Fetches a version string from the server and hands it to a listener. getbanben builds an OkHttp
 * client with five-second call and read limits, posts an empty form to Urls.url_Banbengx and
 * queues the call. OkHttp runs the callback on a background thread, where Gson parses the body
 * into BanbenEntity. The listener is called with the data's version only when code is 1, so a
 * timeout, a network error or any other code leaves it uncalled.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.BanbenEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetBanben {
    GetBanbenI get;
    public GetBanben(GetBanbenI get){
        this.get = get;
    }
    public void getbanben(){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody formBodyBuilder = new FormBody.Builder()
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_Banbengx)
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
                BanbenEntity banbenEntity = gson.fromJson(s, BanbenEntity.class);
                if (banbenEntity.getCode() == 1) {
                    BanbenEntity.DataBean data = banbenEntity.getData();
                    get.getBanben_I(data.getVersion());
                }
            }
        });
    }


    public interface GetBanbenI{
        void getBanben_I(String version);
    }
}
