/*
 * Sends order_id, driver_id and line_id to Urls.url_CityQxOrder and relays the server's code and
 * info to the CityQxOrderI listener. The request is enqueued on a client built per call. Callers
 * therefore get the outcome only through the listener, later and on OkHttp's callback thread.
 * Transport failures are reported as -1 with Urls.NET_FAIL, and every parsed response is passed
 * through whatever its code.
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

public class CityQxOrder {
    CityQxOrderI get;
    public CityQxOrder(CityQxOrderI get){
        this.get = get;
    }
    public void cityQxOrder(String order_id, String driver_id, String line_id){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // Each value is sent under its own key; the order of the add calls only sets the order of
        // pairs in the encoded body.
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("order_id",order_id)
                .add("driver_id",driver_id)
                .add("line_id",line_id)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_CityQxOrder)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                get.cityQxOrder_I(-1, Urls.NET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes and closes the body, so it must be read exactly once before
                // parsing.
                String s = response.body().string();
                Gson gson = new Gson();
                ResultEntity cityQxOrderEntity = gson.fromJson(s, ResultEntity.class);
                //获取code
                int code = cityQxOrderEntity.getCode();
                //获取info
                String info = cityQxOrderEntity.getInfo();
            get.cityQxOrder_I(code,info);
            }
        });
    }


    public interface  CityQxOrderI{
        void cityQxOrder_I(int code, String info);
    }
}
