/*
 * Fetches the ShenSu tag list from Urls.url_SsBq with an empty POST and hands it to the
 * GetShenSuBqI listener. The reply is parsed into YjfkBqEntity, so this endpoint's JSON must fit
 * that entity's shape of a code plus a data list. The call is asynchronous, and the listener runs
 * on an OkHttp worker thread.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.YjfkBqEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetShenSuBq {
    GetShenSuBqI get;
    public GetShenSuBq(GetShenSuBqI get){
        this.get = get;
    }
    public void getShenSuBq(){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // No fields are sent, but an empty form is still needed as the POST body.
        FormBody formBodyBuilder = new FormBody.Builder()
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_SsBq)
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
                YjfkBqEntity yjfkBqEntity = gson.fromJson(s, YjfkBqEntity.class);
                // Only code 1 reaches the listener. Any other code, or a failed call, produces no
                // callback.
                if (yjfkBqEntity.getCode() == 1) {
                    List<YjfkBqEntity.DataBean> data = yjfkBqEntity.getData();
                    get.getShenSuBq_I(data);
                }
            }
        });
    }


    public interface GetShenSuBqI{
        void getShenSuBq_I(List<YjfkBqEntity.DataBean> data);
    }
}
