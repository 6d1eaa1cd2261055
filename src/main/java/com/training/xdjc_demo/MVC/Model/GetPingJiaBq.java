/*
 * Loads the PingJiaBq list by POSTing an empty form to Urls.url_pjBq and hands the parsed list to
 * the GetPingJiaBqI listener given at construction. The request is enqueued, so getPingJiaBq
 * returns before the reply arrives. The listener is later invoked on an OkHttp worker thread.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.PingJiaBqEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetPingJiaBq {
    GetPingJiaBqI get;
    public GetPingJiaBq(GetPingJiaBqI get){
        this.get = get;
    }
    public void getPingJiaBq(){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // The empty form still serves as a body, which Request.Builder.post needs in order to make
        // a POST request.
        FormBody formBodyBuilder = new FormBody.Builder()
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_pjBq)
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
                PingJiaBqEntity pingJiaBqEntity = gson.fromJson(s, PingJiaBqEntity.class);
                //获取code
                int code = pingJiaBqEntity.getCode();
                //获取info
                String info = pingJiaBqEntity.getInfo();
                // The list is forwarded only when code is 1. Other codes and network failures
                // leave the listener uncalled.
                if (code == 1) {
                    List<PingJiaBqEntity.DataBean> data = pingJiaBqEntity.getData();
                    // The listener runs on the OkHttp worker thread that delivered the response,
                    // so any thread hand-off is up to the listener.
                    get.getPingJiaBq_I(data);
                }
            }
        });
    }


    public interface GetPingJiaBqI{
        void getPingJiaBq_I(List<PingJiaBqEntity.DataBean> data);
    }
}
