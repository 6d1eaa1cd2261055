/*
 * Logs in with phone and password at Urls.url_login and unpacks the user record for the listener.
 * A reply with code 1 passes nickname, id, avatar, is_status and city from the data object. Any
 * other code passes null for all five, and so does a network failure reported as -1 with
 * Urls.NET_FAIL, so listeners must check code before using them.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.GetUserInfoEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LogIn {
    GotoLogIn get;
    public LogIn(GotoLogIn get){
        this.get = get;
    }
    public void toLogIn(String phone, String password){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // Phone and password are sent as plain form fields and must both be non-null.
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("phone",phone)
                .add("password",password)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_login)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // In this path and both paths below, the listener runs on OkHttp's background
                // thread.
                get.getLogIn(-1, Urls.NET_FAIL, null, null, null, null, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Gson gson = new Gson();
                GetUserInfoEntity getUserInfoEntity = gson.fromJson(s, GetUserInfoEntity.class);
                //获取code
                int code = getUserInfoEntity.getCode();
                //获取info
                String info = getUserInfoEntity.getInfo();
                // The data object is read only on success. For example, code 0 with an error info
                // string skips it and sends nulls.
                if (code == 1) {
                    GetUserInfoEntity.DataBean data = getUserInfoEntity.getData();
                    get.getLogIn(code, info, data.getNickname(), data.getId(), data.getAvatar(), data.getIs_status(), data.getCity());
                } else {
                    get.getLogIn(code, info, null, null, null, null, null);
                }
            }
        });
    }


    public interface GotoLogIn{
        void getLogIn(int code, String info, String nickname, String id, String avatar, String is_status, String city);
    }
}
