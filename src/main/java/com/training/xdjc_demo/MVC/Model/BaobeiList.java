/*
 * Fetches a list for a user by posting user_id and p to Urls.url_BaobeiLiebiao, then passes the
 * parsed data list to the BaobeiListI listener. The request runs asynchronously on a freshly built
 * client. Only a response whose code is 1 reaches the listener, so any other code produces no
 * callback at all. The listener runs on OkHttp's callback thread.
 */
package com.training.xdjc_demo.MVC.Model;

import android.util.Log;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.BaobeiListEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BaobeiList {
    BaobeiListI get ;
    public BaobeiList(BaobeiListI get){
        this.get = get;
    }
    public void baobeiList(String user_id, String p){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("user_id",user_id)
                .add("p",p)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_BaobeiLiebiao)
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
                // The raw JSON is logged under the tag "baobei" before parsing, which shows the
                // exact server payload when the list looks wrong.
                Log.e("baobei",s);
                Gson gson = new Gson();
                BaobeiListEntity baobeiListEntity = gson.fromJson(s, BaobeiListEntity.class);
                // Example: {"code":1,"data":[...]} yields baobeiList_I(data), while {"code":0,...}
                // ends here without a callback.
                if (baobeiListEntity.getCode() == 1) {
                    List<BaobeiListEntity.DataBean> data = baobeiListEntity.getData();
                    get.baobeiList_I(data);
                }
            }
        });

    }

    /**
     * Implemented by the caller to receive whatever list Gson built for the data field.
     */
    public interface BaobeiListI{
        void baobeiList_I(List<BaobeiListEntity.DataBean> data);
    }
}
