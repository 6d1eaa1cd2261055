/*
 * Posts a user's new nickname to Urls.url_setName and hands the server's result code and message
 * to the ISetName listener. setName returns at once; the reply arrives later on OkHttp's thread as
 * either the parsed code and info or -1 with the Urls network-failure text.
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

public class SetName {
    /**
     * The listener is fixed at construction, and each response is delivered to it off the main
     * thread.
     */
    ISetName get;
    public SetName(ISetName get){
        this.get = get;
    }
    public void setName(String user_id, String nickname){
        // A fresh client per call, so the 5-second limits apply to each request on its own.
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // user_id falls back to an empty string when null; nickname is sent as given.
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("user_id",user_id == null ? "" : user_id)
                .add("nickname",nickname)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_setName)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // -1 marks a request that never got a server reply.
                get.setName_I(-1, Urls.NET_FAIL);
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
                get.setName_I(code,info);
            }
        });
    }


    public interface ISetName{
        void setName_I(int code, String info);
    }
}
