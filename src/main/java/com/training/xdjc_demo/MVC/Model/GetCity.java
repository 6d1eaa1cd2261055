/*
 * Asks the server for the city at a given longitude and latitude and reports its name to a
 * listener. getCity posts lng and lat to Urls.url_getCity, parses the reply into CityEntity on
 * OkHttp's thread, and calls getCity_I only when the code is 1. The city string is passed as the
 * server sent it.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.CityEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetCity {
    GetCityI get;
    public GetCity(GetCityI get){
        this.get = get;
    }
    /**
     * Both coordinates go to the form builder as given, so neither may be null.
     */
    public void getCity(String lng, String lat){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("lng",lng)
                .add("lat",lat)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_getCity)
                .post(formBodyBuilder)
                .build();
        // Each call builds its own client and Call, so two getCity calls run independently and may
        // finish in either order.
        Call call = client.newCall(build);
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Gson gson = new Gson();
                CityEntity cityEntity = gson.fromJson(s, CityEntity.class);
                //获取code
                int code = cityEntity.getCode();
                //获取info
                String info = cityEntity.getInfo();
                if (code == 1) {
                    // getData() is dereferenced directly, so a code-1 reply must include a data
                    // object.
                    get.getCity_I(cityEntity.getData().getCity());
                }
            }
        });
    }


    public interface GetCityI{
        void getCity_I(String city);
    }
}
