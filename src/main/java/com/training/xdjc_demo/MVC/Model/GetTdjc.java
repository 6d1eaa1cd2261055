/*
 * Posts a driver_id to Urls.url_tdjc and reports only the resulting code to the GetTdjcI listener.
 * A reply passes on the server's code, and a failed call passes -1, so a network error is reported
 * too.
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

public class GetTdjc {
    GetTdjcI get;
    public GetTdjc(GetTdjcI get){
        this.get = get;
    }
    public void getTdjc(String driver_id){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("driver_id",driver_id == null ? "" : driver_id)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_tdjc)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The value -1 marks a transport failure rather than a server answer, for example
                // when the 5 second call timeout is passed.
                get.getTdjc_I(-1);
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
                // Any code is forwarded, not just 1, so deciding what counts as success is left to
                // the listener.
                get.getTdjc_I(code);
            }
        });
    }


    public interface GetTdjcI{
        void getTdjc_I(int code);
    }
}
