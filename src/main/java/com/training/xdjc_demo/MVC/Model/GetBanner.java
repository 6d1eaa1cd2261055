/*
 * Fetches a list of BannerEntity records for a given type and passes it to a listener. getBanner
 * posts the type as a form field to Urls.url_openGg through a new OkHttp client with five-second
 * call and read limits. OkHttp later calls back on a background thread, where Gson parses the body
 * into BannerEntity. The listener is called only when code is 1, so failures and other codes
 * produce no call.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.BannerEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetBanner {
    GetBannerI get;
    public GetBanner(GetBannerI get){
        this.get = get;
    }
    public void getBanner(int type){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // The int goes in as its decimal text, so getBanner(2) sends type=2 in a form-encoded
        // body.
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("type",String.valueOf(type))
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_openGg)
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
                BannerEntity bannerEntity = gson.fromJson(s, BannerEntity.class);
                //获取code
                int code = bannerEntity.getCode();
                //获取info
                String info = bannerEntity.getInfo();
                if (code == 1) {
                    List<BannerEntity.DataBean> data = bannerEntity.getData();
                    get.getBanner_I(data);
                }
            }
        });
    }


    public interface GetBannerI{
        void getBanner_I(List<BannerEntity.DataBean> data);
    }
}
