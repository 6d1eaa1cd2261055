/*
 * Posts a user id, a money amount, a type and the zfb_num and zfb_name fields to Urls.url_tixian.
 * The TiXianI listener then receives the server's code and info, or -1 with the Urls
 * network-failure text when the request fails. Work runs asynchronously through OkHttp's queue, so
 * tixian returns before any result exists.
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

public class TiXian {
    /**
     * Receives the outcome on OkHttp's background thread, not the main thread.
     */
    TiXianI get;
    public TiXian(TiXianI get){
        this.get = get;
    }
    /**
     * money is a String and is posted as the exact characters given; for example "10.50" goes out
     * unchanged, with no number parsing here.
     */
    public void tixian(String user_id, String money, String type, String zfb_num, String zfb_name){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // Only user_id gets an empty-string fallback when null; money, type and both zfb fields
        // are sent as passed.
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("user_id",user_id == null ? "" : user_id)
                .add("money",money)
                .add("type",type)
                .add("zfb_num",zfb_num)
                .add("zfb_name",zfb_name)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_tixian)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // -1 stands for a transport failure, paired with the shared Urls message.
                get.tixian_I(-1, Urls.NET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Gson gson = new Gson();
                // The reply body must be JSON with code and info for ResultEntity to carry them.
                ResultEntity resultEntity = gson.fromJson(s, ResultEntity.class);
                //获取code
                int code = resultEntity.getCode();
                //获取info
                String info = resultEntity.getInfo();
                get.tixian_I(code,info);
            }
        });
    }


    public interface TiXianI{
        void tixian_I(int code, String info);
    }
}
