/*
 * Fetches a driver's full registration record from Urls.url_getUserInfo and passes it to the
 * IGetUserInfo listener twice: first as twenty-two separate strings, then as the whole parsed
 * entity. getUserInfo POSTs user_id and enqueues the call. The listener runs on an OkHttp worker
 * thread, and only when the reply's code is 1.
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

public class GetUserInfo {
    IGetUserInfo get;
    public GetUserInfo(IGetUserInfo get){
        this.get = get;
    }
    public void getUserInfo(String user_id){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("user_id",user_id == null ? "" : user_id)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_getUserInfo)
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
                GetUserInfoEntity getUserInfoEntity = gson.fromJson(s, GetUserInfoEntity.class);
                // Other codes and failed calls produce no callback, so neither getInfo overload is
                // invoked.
                if (getUserInfoEntity.getCode() == 1) {
                    GetUserInfoEntity.DataBean data = getUserInfoEntity.getData();
                    // The arguments must match the interface parameter by parameter. Because all
                    // are Strings, a swapped pair such as idcard_img and idcard_imgs would compile
                    // and quietly put data in the wrong place.
                    get.getInfo(data.getName(), data.getAddress(), data.getGender(), data.getPhone(), data.getIdcard(), data.getCar_brand(),
                            data.getCar_model(), data.getCar_num(), data.getCar_color(), data.getCar_network(), data.getIdcard_img(), data.getIdcard_imgs(),
                            data.getCar_drive_img(), data.getCar_drive_imgs(), data.getAvatar(), data.getAvatar_card(), data.getCar_degrees(), data.getCar_go(),
                            data.getCar_transport_num(), data.getCar_gos(), data.getQrcode(), data.getQrcodes());
                    // The entity overload is called after the long form, so a listener
                    // implementing both sees the separate fields first.
                    get.getInfo(getUserInfoEntity);
                }
            }
        });
    }


    public interface IGetUserInfo{
        /**
         * The twenty-two parameters line up one to one with the getters read in onResponse, in the
         * same order.
         */
        void getInfo(String name, String address, String gender, String phone, String idcard, String car_brand,
                     String car_model, String car_num, String car_color, String car_network, String idcard_img, String idcard_imgs,
                     String car_drive_img, String car_drive_imgs, String avatar, String avatar_card, String car_degrees, String car_go,
                     String car_transport_num, String car_gos, String qrcode, String qrcodes);
        void getInfo(GetUserInfoEntity entity);
    }
}
