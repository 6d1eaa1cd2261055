/*
 * Loads the order list for a user and passes it to a listener. getOrderList posts user_id to
 * Urls.url_getOrderList, and the JSON reply is parsed into OrderListEntity on OkHttp's worker
 * thread. The list reaches the listener only when the code is 1.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.OrderListEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetOrderList {
    IGetOrderList get;
    public GetOrderList(IGetOrderList get){
        this.get = get;
    }
    public void getOrderList(String user_id){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // A null user_id is sent as an empty string, since OkHttp's form builder would throw on
        // null.
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("user_id",user_id == null ? "" : user_id)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_getOrderList)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        // The callbacks arrive later on OkHttp's background thread, not on the caller's thread.
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Gson gson = new Gson();
                OrderListEntity orderListEntity = gson.fromJson(s, OrderListEntity.class);
                // Any other code ends the callback without calling the listener.
                if (orderListEntity.getCode() == 1) {
                    List<OrderListEntity.DataBean> data = orderListEntity.getData();
                    // The listener gets the list as Gson built it, so it should handle an empty
                    // list and switch threads before touching views.
                    get.getOrderList_I(data);
                }
            }
        });
    }


    public interface IGetOrderList{
        void getOrderList_I(List<OrderListEntity.DataBean> data);
    }
}
