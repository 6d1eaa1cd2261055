/*
 * Loads a list of car orders for a user at a position and passes it to a listener. getData sends
 * user_id, lng and lat as form fields in a POST to Urls.url_carOrder. The reply is parsed with
 * Gson into CarHomeEntity on OkHttp's background thread. Only a reply whose code is 1 reaches the
 * listener, which gets the data list as Gson built it.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.CarHomeEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetCarOrder {
    GetList get;
    public GetCarOrder(GetList get){
        this.get = get;
    }
    /**
     * lng and lat are sent as the strings the caller gives, with no formatting here, and none of
     * the three values may be null, because OkHttp's form builder throws on a null value.
     */
    public void getData(String user_id, String lng, String lat){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("user_id",user_id)
                .add("lng",lng)
                .add("lat",lat)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_carOrder)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        // enqueue returns at once; the request runs on OkHttp's dispatcher, and one of the two
        // callback methods runs later on a background thread.
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Gson gson = new Gson();
                CarHomeEntity carHomeEntity = gson.fromJson(s, CarHomeEntity.class);
                //获取code
                int code = carHomeEntity.getCode();
                //获取info
                String info = carHomeEntity.getInfo();
                // The list is delivered only for code 1; for any other code the callback ends
                // without calling the listener.
                if (code == 1) {
                    List<CarHomeEntity.DataBean> data = carHomeEntity.getData();
                    // This runs on OkHttp's thread, so a listener that updates views must switch
                    // to the UI thread itself.
                    get.getList(data);
                }
            }
        });
    }


    public interface GetList{
        void getList(List<CarHomeEntity.DataBean> data);
    }
}
