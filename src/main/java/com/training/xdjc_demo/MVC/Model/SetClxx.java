/*
 * Sends a driver's car details (brand, model, number, colour, seats) to Urls.url_setClxx as a form
 * POST and reports the reply through the ISetClxx listener given to the constructor. Each setClxx
 * call builds its own OkHttp client with 5-second call and read limits and queues the request. The
 * callback passes on either the server's code and info, or -1 with the shared Urls network-failure
 * text.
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

public class SetClxx {
    /**
     * Set once in the constructor; every outcome of setClxx lands here on OkHttp's worker thread,
     * so UI work must be moved to the main thread.
     */
    ISetClxx get;
    public SetClxx(ISetClxx get){
        this.get = get;
    }
    public void setClxx(String user_id, String car_brand, String car_model, String car_num, String car_color, String car_seat){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // A null user_id is posted as an empty string; the car fields go in exactly as passed.
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("user_id",user_id == null ? "" : user_id)
                .add("car_brand",car_brand)
                .add("car_model",car_model)
                .add("car_num",car_num)
                .add("car_color",car_color)
                .add("car_seat",car_seat)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_setClxx)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors such as timeouts arrive here and become code -1, keeping them
                // apart from any server code.
                get.setClxx_I(-1, Urls.NET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole reply body into memory before Gson maps its code and
                // info fields.
                String s = response.body().string();
                Gson gson = new Gson();
                ResultEntity resultEntity = gson.fromJson(s, ResultEntity.class);
                //获取code
                int code = resultEntity.getCode();
                //获取info
                String info = resultEntity.getInfo();
                get.setClxx_I(code,info);
            }
        });
    }


    public interface ISetClxx{
        void setClxx_I(int code, String info);
    }
}
