/*
 * Fetches one order's details for a driver with an HTTP GET and passes them to a listener as
 * separate values. getDiaopei builds the URL by appending driver_id to Urls.url_Diaopei and sends
 * no body. The reply is parsed into DiaopeiEntity on OkHttp's worker thread. The listener is
 * called only when the code is 1, with order, driver, user and display fields taken from the data
 * object.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.DiaopeiEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetDiaopei {
    GetDiaopeiI get;
    public GetDiaopei(GetDiaopeiI get){
        this.get = get;
    }
    /**
     * driver_id is joined to the URL string as given, so it must be non-null and already in the
     * form the URL expects.
     */
    public void getDiaopei(String driver_id){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_Diaopei + driver_id)
                .get()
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
                DiaopeiEntity diaopeiEntity = gson.fromJson(s, DiaopeiEntity.class);
                //获取code
                int code = diaopeiEntity.getCode();
                //获取info
                String info = diaopeiEntity.getInfo();
                // Only code 1 gets past here, so the code passed to the listener below is always
                // 1.
                if (code == 1) {
                    // A code-1 reply must include data, because its getters are called without a
                    // null check.
                    DiaopeiEntity.DataBean data = diaopeiEntity.getData();
                    //订单、司机、乘客昵称、手机号、头像、评分、乘客id
                    get.getDiaopei_I(code,data.getOrder_id(),data.getDriver_id(),data.getNickname(),data.getPhone(),data.getAvatar(),data.getPf(),data.getUser_id());
                }
            }
        });
    }


    public interface GetDiaopeiI{
        void getDiaopei_I(int code, String order_id, String driver_id, String nickname, String phone, String avatar, String pf, String user_id);
    }
}
