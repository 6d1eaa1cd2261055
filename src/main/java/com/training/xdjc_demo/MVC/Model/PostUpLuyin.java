/*
 * Uploads one file as a multipart form and reports the reply's code, info and url to the listener,
 * whose third parameter receives that url. It posts to Urls.url_UpImg and parses the reply as
 * ImgEntity, the same endpoint and type PostUpImg uses. A network failure is reported as -1 with
 * Urls.NET_FAIL and a null url.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.ImgEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostUpLuyin {
    PostUpLuyinI get;
    public PostUpLuyin(PostUpLuyinI get){
        this.get = get;
    }
    public void upLuYin(File file){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // The file is read when the request body is written, not here, so it must stay in place
        // until the call completes. Its own name is sent as the part's filename.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_UpImg)
                .post(multipartBody)
                .build();
        Call call = client.newCall(build);
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Listeners must treat this null url as absent, since only a parsed reply carries
                // one.
                get.postUpLuyin_I(-1, Urls.NET_FAIL, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Gson gson = new Gson();
                ImgEntity imgEntity = gson.fromJson(s, ImgEntity.class);
                //获取code
                int code = imgEntity.getCode();
                //获取info
                String info = imgEntity.getInfo();
                //获取url
                String url = imgEntity.getUrl();
                get.postUpLuyin_I(code,info,url);
            }
        });
    }


    public interface PostUpLuyinI{
        void postUpLuyin_I(int code, String info, String relat_address);
    }
}
