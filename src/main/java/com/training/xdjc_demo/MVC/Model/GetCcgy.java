/*
 * Fetches a single piece of text content from Urls.url_ccgy and passes it to a listener. The POST
 * carries no parameters, and the JSON reply is parsed into XieyiEntity. Only a reply with code 1
 * leads to a call of getCcgy_I with the data's content.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.XieyiEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetCcgy {
    GetCcgyI get;
    public GetCcgy(GetCcgyI get){
        this.get = get;
    }
    public void getCcgy(){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // An empty FormBody still makes this a POST with a body, only with no fields in it.
        FormBody formBodyBuilder = new FormBody.Builder()
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_ccgy)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        // Both callback methods run on an OkHttp worker thread, not on the thread that called
        // getCcgy.
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Gson gson = new Gson();
                XieyiEntity xieyiEntity = gson.fromJson(s, XieyiEntity.class);
                if (xieyiEntity.getCode() == 1) {
                    // getData() is used without a null check, so a code-1 reply is expected to
                    // carry a data object.
                    XieyiEntity.DataBean data = xieyiEntity.getData();
                    get.getCcgy_I(data.getContent());
                }
            }
        });
    }


    public interface GetCcgyI{
        void getCcgy_I(String content);
    }
}
