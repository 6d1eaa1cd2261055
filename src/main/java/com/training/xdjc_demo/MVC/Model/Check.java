/*
 * Posts user_id to Urls.url_check and reports the result to GetCheck as a code, the info message
 * and two integers. Overtime and rz are read from the data object only when the code is 2. For
 * every other code, both are passed as -1. The call is asynchronous on a fresh client with
 * 5-second timeouts.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.CheckEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Check {
    GetCheck get;
    public Check(GetCheck get){
        this.get = get;
    }
    public void  getCheck(String user_id){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("user_id",user_id)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_check)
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
                CheckEntity checkEntity = gson.fromJson(s, CheckEntity.class);
                //获取code
                int code = checkEntity.getCode();
                //获取info
                String info = checkEntity.getInfo();
                // data is fetched before the branch but dereferenced only when code is 2, so a
                // response without a data object still gets through the else path.
                CheckEntity.DataBean data = checkEntity.getData();
                // Example: code 2 with overtime 3 and rz 1 gives check(2, info, 3, 1), while code
                // 1 gives check(1, info, -1, -1).
                if (code == 2) {
                    int overtime = data.getOvertime();
                    int rz = data.getRz();
                    get.check(code,info,overtime,rz);
                }else {
                    get.check(code,info,-1,-1);
                }

            }
        });
    }
    /**
     * Listeners receive -1 for overtime and rz whenever code is not 2, and are called on OkHttp's
     * callback thread.
     */
    public interface GetCheck{
        void check(int code, String info, int overtime, int rz);
    }
}
