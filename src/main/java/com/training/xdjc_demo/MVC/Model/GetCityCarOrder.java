/*
 * Loads the list of city car orders for one user and passes it to a listener. getData posts the
 * user_id to Urls.url_getCityCarOrder, and the JSON reply is parsed into CityCarEntity on OkHttp's
 * background thread. The list is handed on only when the reply's code is 1.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.CityCarEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetCityCarOrder {
    IGetList get;
    public GetCityCarOrder(IGetList get){
        this.get = get;
    }
    /**
     * user_id is added to the form without a null check, so callers must pass a non-null id;
     * OkHttp's form builder throws on null.
     */
    public void getData(String user_id){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("user_id",user_id)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_getCityCarOrder)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        // The method returns before the request finishes; the result arrives later through the
        // listener, off the calling thread.
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Gson gson = new Gson();
                CityCarEntity cityCarEntity = gson.fromJson(s, CityCarEntity.class);
                //获取code
                int code = cityCarEntity.getCode();
                //获取info
                String info = cityCarEntity.getInfo();
                // Only code 1 reaches the listener; other codes end the callback without any call.
                if (code == 1) {
                    List<CityCarEntity.DataBean> data = cityCarEntity.getData();
                    // The list is passed as Gson built it, so the listener should handle an empty
                    // list.
                    get.getList_I(data);
                }
            }
        });
    }


    public interface IGetList{
        void getList_I(List<CityCarEntity.DataBean> data);
    }
}
