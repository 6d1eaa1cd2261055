/*
 * Sends one form POST per call with OkHttp and hands the reply body to the callback given at
 * construction. Each submission builds its own client with 5-second call and read timeouts and
 * enqueues the request asynchronously. The callback runs on OkHttp's worker thread, not the main
 * thread, so callers must switch threads before touching views.
 */
package com.training.xdjc_demo;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.ResultEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单提交：
 * 把参数表 POST 到给定地址，回调应答正文（请求失败时回调同形的正文：code 为 -1，info 为 Urls.NET_FAIL）。
 * 与 OkGo 一样，值为 null 的参数不提交。
 */
public class OkgoHttpRequest {
    resultOkgoData get;
    public OkgoHttpRequest(resultOkgoData get){
        this.get = get;
    }
    public void submitOkgoHttpRequest(String url, HashMap<String, String> params){
        // callTimeout caps the whole call, from connecting to reading the body, at 5 seconds;
        // readTimeout caps each wait for data.
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody.Builder formBody = new FormBody.Builder();
        // params must not be null; an empty map posts an empty form.
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getKey() != null && param.getValue() != null) {
                formBody.add(param.getKey(), param.getValue());
            }
        }
        Request build = new Request.Builder()
                .url(url)
                .post(formBody.build())
                .build();
        Call call = client.newCall(build);
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ResultEntity resultEntity = new ResultEntity();
                resultEntity.setCode(-1);
                resultEntity.setInfo(Urls.NET_FAIL);
                get.resultData(new Gson().toJson(resultEntity));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whatever the HTTP status, so the text of an error page reaches
                // the caller unchanged; string() also closes the body.
                String s = response.body().string();
                get.resultData(s);
            }
        });
    }


    public interface resultOkgoData{
        void resultData(String s);
    }
}
