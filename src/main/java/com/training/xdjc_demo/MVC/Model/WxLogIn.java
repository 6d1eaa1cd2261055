/*
 * Logs in with an openid by posting it to Urls.url_wxLogIn and parsing the reply as
 * GetUserInfoEntity. The GotoWxLogIn listener gets the code, the info and six user fields. On code
 * 1 those fields come from the reply's data. On any other code, and on network failure (-1 with
 * the Urls failure text), all six are null, so the code tells whether they are filled.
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

public class WxLogIn {
    /**
     * Receives every login result on OkHttp's background thread.
     */
    GotoWxLogIn get;
    public WxLogIn(GotoWxLogIn get){
        this.get = get;
    }
    public void toLogIn(String openid){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // openid is the only form field and is sent as given.
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("openid",openid)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_wxLogIn)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Six nulls keep the same argument shape as a success: nickname, id, avatar,
                // is_status, phone, city.
                get.getLogIn(-1, Urls.NET_FAIL, null, null, null, null, null, null);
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
                // data is read only for code 1, so replies with other codes need no data block.
                if (code == 1) {
                    GetUserInfoEntity.DataBean data = getUserInfoEntity.getData();
                    // Order must match the interface; all six are Strings, so a swap such as getId
                    // with getPhone would compile and hand the id to the phone parameter.
                    get.getLogIn(code, info, data.getNickname(), data.getId(), data.getAvatar(), data.getIs_status(), data.getPhone(), data.getCity());
                } else {
                    // Non-1 codes still reach the listener, with the server's info but no user
                    // fields.
                    get.getLogIn(code, info, null, null, null, null, null, null);
                }
            }
        });
    }


    public interface GotoWxLogIn{
        void getLogIn(int code, String info, String nickname, String id, String avatar, String is_status, String phone, String city);
    }
}
