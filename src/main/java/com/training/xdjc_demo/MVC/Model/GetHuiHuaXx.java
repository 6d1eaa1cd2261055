/*
 * Loads the chat messages between a user and a driver and passes them on with the server's code
 * and info. getHuiHuaXx posts user_id and driver_id to Urls.url_HuiHuaLiaoTian and parses the
 * reply into HuiHuaLiaoTianEntity. The listener gets the message list and a driver object from the
 * same reply. Every parsed reply is forwarded without checking the code, and a network failure
 * arrives as code "-1" with Urls.NET_FAIL.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.HuiHuaLiaoTianEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetHuiHuaXx {
    GetHuiHuaXxI get;
    public GetHuiHuaXx(GetHuiHuaXxI get){
        this.get = get;
    }
    public void getHuiHuaXx(String user_id, String driver_id){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // A null user_id is sent as an empty string so the form builder is not given null;
        // driver_id is not guarded and must be non-null.
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("user_id",user_id == null ? "" : user_id)
                .add("driver_id",driver_id)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_HuiHuaLiaoTian)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure both the list and the driver are null, so the listener must
                // test them before use.
                get.getHuiHuaXx_I("-1", Urls.NET_FAIL, null, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Gson gson = new Gson();
                HuiHuaLiaoTianEntity huiHuaLiaoTianEntity = gson.fromJson(s, HuiHuaLiaoTianEntity.class);
                //获取code
                String code = huiHuaLiaoTianEntity.getCode();
                //获取info
                String info = huiHuaLiaoTianEntity.getInfo();
                // Sent for every parsed reply; with an error code, the list and driver hold
                // whatever the reply contained and may be null.
                get.getHuiHuaXx_I(code,info,huiHuaLiaoTianEntity.getData(),huiHuaLiaoTianEntity.getDriver());
            }
        });
    }


    public interface GetHuiHuaXxI{
        /**
         * code is a String, so a listener compares it as text, for example with "-1" for a network
         * failure.
         */
        void getHuiHuaXx_I(String code, String info, List<HuiHuaLiaoTianEntity.DataBean> data, HuiHuaLiaoTianEntity.DriverBean driver);
    }
}
