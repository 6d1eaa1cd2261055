/*
 * Requests a Yzm for a phone number from Urls.url_dx and reports only the server's info text to
 * the GetYzm_Num listener. The listener hears back on both paths: with the reply's info whatever
 * its code, or with Urls.NET_FAIL when the call fails. Either way it has a message to show.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.ResultEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetYzm {
    GetYzm_Num get;
    public GetYzm(GetYzm_Num get){
        this.get = get;
    }
    public void getYzm(String phone){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // phone must be non-null, since it goes to FormBody.Builder.add unchecked.
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("phone",phone)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_dx)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // NET_FAIL reaches the same method as a server message, for example after the 5
                // second call timeout.
                get.getyzm(Urls.NET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Gson gson = new Gson();
                ResultEntity resultEntity = gson.fromJson(s, ResultEntity.class);
                //获取code
                int code = resultEntity.getCode();
                //获取info
                String info = resultEntity.getInfo();
                // Only info is passed on, so success and failure replies reach the listener as
                // text alone.
                get.getyzm(info);
            }
        });
    }


    public interface GetYzm_Num{
        void getyzm(String info);
    }
}
