/*
 * Posts phone, code, password and confirmPw to Urls.url_forgetpassword and reports the outcome to
 * GotoForgetPassword as a single message string. On a network failure the message is
 * Urls.NET_FAIL. Otherwise it is the server's info, whatever the code, so the listener sees no
 * numeric code and must judge success from the text alone. The request is asynchronous on a new
 * client per call.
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

public class ForgetPassword {
    GotoForgetPassword gotoForgetPassword;
    public  ForgetPassword(GotoForgetPassword gotoForgetPassword){
        this.gotoForgetPassword = gotoForgetPassword;
    }
    /**
     * confirmPw is posted under the key confirm_pw, and this method does not compare it with
     * password before sending.
     */
    public void toFrogetPassword(String phone, String code, String password, String confirmPw){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("phone",phone)
                .add("code",code)
                .add("password",password)
                .add("confirm_pw",confirmPw)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_forgetpassword)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                gotoForgetPassword.getForgetPassword(Urls.NET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Gson gson = new Gson();
                ResultEntity registered_entity = gson.fromJson(s, ResultEntity.class);
                //获取code
                int code = registered_entity.getCode();
                // Both branches read info and pass it on the same way, so the listener gets the
                // same kind of call for code 1 and for any other code.
                if (code == 1) {
                    //获取info
                    String info = registered_entity.getInfo();
                    gotoForgetPassword.getForgetPassword(info);
                }else {
                    String info = registered_entity.getInfo();
                    gotoForgetPassword.getForgetPassword(info);
                }

            }
        });
    }
    public interface GotoForgetPassword{
        /**
         * Runs on OkHttp's callback thread with either Urls.NET_FAIL or the server's info.
         */
        void getForgetPassword(String info);
    }
}
