/*
 * Sends the user id and an optional longitude and latitude to Urls.url_WeiDu, then passes the
 * parsed WeiduEntity back through both overloads of the listener interface. The work is queued on
 * OkHttp, so the listener runs on a background thread, and it is not called when the network call
 * fails.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.WeiduEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class IsWeidu {
    IsWeiduI get;
    public IsWeidu(IsWeiduI get){
        this.get = get;
    }
    /**
     * Only lng and lat are guarded against null below, so user_id must be non-null.
     */
    public void isWeidu(String user_id, String lng, String lat){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        //lng、lat 可能为 null，FormBody 不收 null，以空串代替
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("user_id",user_id)
                .add("lng",lng == null ? "" : lng)
                .add("lat",lat == null ? "" : lat)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_WeiDu)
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
                WeiduEntity weiduEntity = gson.fromJson(s, WeiduEntity.class);
                //获取code
                String code = weiduEntity.getCode();
                //获取msg
                String msg = weiduEntity.getMsg();
                // Every parsed reply reaches both overloads, first as the code and msg strings and
                // then as the whole entity, so a listener that acts in both acts twice.
                get.isWeidu_I(code,msg);
                get.isWeidu_I(weiduEntity);
            }
        });
    }


    public interface IsWeiduI{
        void isWeidu_I(String code, String msg);
        void isWeidu_I(WeiduEntity weiduEntity);
    }
}
