/*
 * Posts a user id and a numeric type as a form to Urls.url_getZmxx. When the JSON reply parses to
 * a TuijianEntity with code 1, it hands the data list to the listener given at construction, then
 * the rs string. The request runs asynchronously, so both listener calls arrive on an OkHttp
 * background thread, in that order.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.TuijianEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetZmxx {
    GetZmxxI get;
    public GetZmxx(GetZmxxI get){
        this.get = get;
    }
    public void getZmxx(String user_id, int type){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // A null user_id is sent as an empty string because the form builder rejects null values.
        // type is sent as its decimal text, e.g. 2 becomes "2".
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("user_id",user_id == null ? "" : user_id)
                .add("type",String.valueOf(type))
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_getZmxx)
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
                TuijianEntity tuijianEntity = gson.fromJson(s, TuijianEntity.class);
                // Any other code ends here without calling the listener, and so does a network
                // failure.
                if (tuijianEntity.getCode() == 1) {
                    List<TuijianEntity.DataBean> data = tuijianEntity.getData();
                    get.getZmxxI(data);
                    get.getrs(tuijianEntity.getRs());
                }
            }
        });
    }


    public interface GetZmxxI{
        void getZmxxI(List<TuijianEntity.DataBean> data);
        void getrs(String rs);
    }
}
