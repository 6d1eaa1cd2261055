/*
 * Loads a user's profile from Urls.url_getUsetData and fans it out to the GetUser listener in
 * several calls. getUserData POSTs user_id and returns at once. When a reply with code 1 arrives,
 * the listener receives, in order: the whole data bean, six display fields, user_type, car_seat
 * and is_del, all on the OkHttp worker thread. Other codes and failed calls call nothing.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.UserData;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetUserData {
    /**
     * A successful reply calls all five GetUser methods once each, so an implementation has to
     * handle every one of them.
     */
    GetUser get;
    public GetUserData(GetUser get){
        this.get = get;
    }
    public void getUserData(String user_id){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // user_id is added without a null guard, so callers must pass a non-null id.
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("user_id",user_id)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_getUsetData)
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
                UserData userData = gson.fromJson(s, UserData.class);
                //获取code
                int code = userData.getCode();
                //获取info
                String info = userData.getInfo();
                if (code == 1) {
                    UserData.DataBean data = userData.getData();
                    // The bean is delivered first, so a listener that stores it already has it
                    // when the field-by-field calls that follow arrive.
                    get.getuser(data);
                    //姓名、余额、头像、昵称、手机号、城市
                    get.getuser(data.getName(), data.getAccount(), data.getAvatar(), data.getNickname(), data.getPhone(), data.getCity());
                    //1 休息中，2 听单中，3 接单中
                    get.getUserType(data.getUser_type());
                    // car_seat is passed on as the raw string from the reply; no conversion to a
                    // number happens here.
                    get.getCar_seat(data.getCar_seat());
                    //1 已封号
                    get.getIsDel(data.getIs_del());
                }
            }
        });
    }


    public interface GetUser{
        void getuser(UserData.DataBean data);
        void getuser(String name, String account, String avatar, String nickname, String phone, String city);
        void getUserType(String user_type);
        void getCar_seat(String car_seat);
        void getIsDel(String is_del);
    }
}
