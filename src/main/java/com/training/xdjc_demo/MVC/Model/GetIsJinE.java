/*
 * Asks the server for an amount for an order, given a type, user, order and current position, and
 * passes it to a listener. getIsJinE posts the five values as form fields to Urls.url_IsJinE. The
 * reply is parsed into IsJinEEntity on OkHttp's worker thread. Only when the code is 1 does the
 * listener get the code, info and the two price strings price and original_price.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.IsJinEEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetIsJinE {
    GetIsJinEI get;
    public GetIsJinE(GetIsJinEI get){
        this.get = get;
    }
    /**
     * The five parameters are added to the form without null checks, so each must be non-null; the
     * coordinates are sent as the caller formatted them.
     */
    public void getIsJinE(String type, String user_id, String order_id, String lng, String lat){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("type",type)
                .add("user_id",user_id)
                .add("order_id",order_id)
                .add("lng",lng)
                .add("lat",lat)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_IsJinE)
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
                IsJinEEntity isJinEEntity = gson.fromJson(s, IsJinEEntity.class);
                //获取code
                int code = isJinEEntity.getCode();
                //获取info
                String info = isJinEEntity.getInfo();
                // Other codes end the callback here, so the code passed below is always 1.
                if (code == 1) {
                    IsJinEEntity.DataBean data = isJinEEntity.getData();
                    //规划路线的金额，实际行驶的原价金额
                    get.getIsJinE_I(code,info,data.getPrice(),data.getOriginal_price());
                }
            }
        });
    }


    public interface GetIsJinEI{
        void getIsJinE_I(int code, String info, String price, String original_price);
    }
}
