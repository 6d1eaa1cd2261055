/*
 * Fetches one order's details by POSTing a type and order_id form to Urls.url_OrderXq, then passes
 * the parsed fields to the GetOrderXqI listener given at construction. orderXq builds a new
 * OkHttpClient for each call and enqueues the request. The method therefore returns at once, and
 * the listener runs later on an OkHttp worker thread.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.OrderXqEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetOrderXq {
    /**
     * The listener is fixed at construction and shared by every call this instance makes. Its
     * methods are invoked from the thread that delivered the response, not from the thread that
     * called orderXq.
     */
    GetOrderXqI get;
    public GetOrderXq(GetOrderXqI get){
        this.get = get;
    }
    public void orderXq(String type, String order_id){
        // Each call gets its own client. The call timeout caps the whole exchange at 5 seconds,
        // and a call that runs past it ends in onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("type",type)
                .add("order_id",order_id)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_OrderXq)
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
                OrderXqEntity orderXqEntity = gson.fromJson(s, OrderXqEntity.class);
                //获取code
                int code = orderXqEntity.getCode();
                //获取info
                String info = orderXqEntity.getInfo();
                // Only a reply with code 1 reaches the listener. Any other code, and any transport
                // failure handled by onFailure, ends without a callback.
                if (code == 1) {
                    OrderXqEntity.DataBean data = orderXqEntity.getData();
                    // The seven strings follow the interface order: price, start place, end place,
                    // completion time, avatar, phone, nickname. getPhone then receives the same
                    // phone value a second time.
                    get.getOrderXq_I(data.getOrder_price(),data.getStart_place(),data.getEnd_place(),data.getComplete_time(),data.getAvatar(),data.getPhone(),data.getNickname());
                    get.getPhone(data.getPhone());
                }
            }
        });
    }


    public interface GetOrderXqI{
        void getOrderXq_I(String order_price, String start_place, String end_place, String complete_time, String avatar, String phone, String nickname);
        void getPhone(String phone);
    }
}
