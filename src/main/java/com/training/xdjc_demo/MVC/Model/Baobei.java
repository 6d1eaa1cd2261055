/*
 * Posts user_id, content and report_id to Urls.url_Sjbaobei and hands the server's code and info
 * to the BaobeiI listener passed to the constructor. Each call builds its own OkHttpClient and
 * enqueues the request, so baobei returns at once. The listener is invoked later from OkHttp's
 * callback thread, not the caller's. A network failure is reported as code -1 with Urls.NET_FAIL,
 * so listeners can treat -1 as the transport-error case.
 */
package com.training.xdjc_demo.MVC.Model;

import android.support.annotation.Nullable;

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

public class Baobei {
    BaobeiI get ;
    public Baobei(BaobeiI get){
        this.get = get;
    }
    public void baobei(String user_id, @Nullable String content, String report_id){
        // callTimeout caps the whole exchange at 5 seconds, and readTimeout also caps each
        // individual read at 5 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("user_id",user_id)
                .add("content",content == null ? "" : content)
                .add("report_id", report_id)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_Sjbaobei)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                get.baobei_I(-1, Urls.NET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the entire body into memory and closes it, so the body can be
                // read only once here.
                String s = response.body().string();
                Gson gson = new Gson();
                ResultEntity baobeiEntity = gson.fromJson(s, ResultEntity.class);
                //获取code
                int code = baobeiEntity.getCode();
                //获取info
                String info = baobeiEntity.getInfo();
                get.baobei_I(code,info);
            }
        });
    }


    public interface BaobeiI{
        void baobei_I(int code, String info);
    }
}
