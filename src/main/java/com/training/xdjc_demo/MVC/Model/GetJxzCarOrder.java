/*
 * Fetches a user's current order and delivers it to a listener in two steps. getJxzOrder posts
 * user_id to Urls.url_JinxzOrder and parses the reply into JxzCarOrderEntity on OkHttp's worker
 * thread. When the code is 1, it first calls getJxzCarOrder_I with the order, passenger and status
 * fields, then getDaoHang_I with the start and end places and their coordinates. Both calls read
 * the same data object, in that order.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.JxzCarOrderEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetJxzCarOrder {
    GetJxzCarOrderI get;
    public GetJxzCarOrder(GetJxzCarOrderI get){
        this.get = get;
    }
    /**
     * user_id goes into the form unchecked, so it must be non-null.
     */
    public void getJxzOrder(String user_id){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("user_id",user_id)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_JinxzOrder)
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
                JxzCarOrderEntity jxzCarOrderEntity = gson.fromJson(s, JxzCarOrderEntity.class);
                //获取code
                int code = jxzCarOrderEntity.getCode();
                //获取info
                String info = jxzCarOrderEntity.getInfo();
                // For any other code the listener is not called at all, neither of its methods.
                if (code == 1) {
                    JxzCarOrderEntity.DataBean data = jxzCarOrderEntity.getData();
                    //订单、乘客昵称、手机号、头像、评分、乘车状态、订单状态、乘客id
                    get.getJxzCarOrder_I(code,data.getOrder_id(),data.getNickname(),data.getPhone(),data.getAvatar(),data.getPf(),data.getRide_status(),data.getOrder_status(),data.getUser_id());
                    //上车点与目的地
                    get.getDaoHang_I(data.getStart_place(),data.getStart_lng(),data.getStart_lat(),data.getEnd_place(),data.getEnd_lng(),data.getEnd_lat());
                }
            }
        });
    }


    /**
     * getDaoHang_I is the only abstract method, so a listener must implement it and may override
     * either overload of getJxzCarOrder_I. A listener that overrides neither still compiles, but
     * the order fields are dropped.
     */
    public interface GetJxzCarOrderI{
        /**
         * Empty by default, so a listener that only needs the route can leave it out.
         */
        default void getJxzCarOrder_I(int code, String order_id, String nickname, String phone, String avatar, String pf, String ride_status, String order_status) {
        }
        /** The same, with the passenger's id (the chat's user_id) for the screens that hand it on. */
        default void getJxzCarOrder_I(int code, String order_id, String nickname, String phone, String avatar, String pf, String ride_status, String order_status, String user_id) {
            // Drops user_id and forwards the other eight values, so listeners that override only
            // the shorter form still get the order details.
            getJxzCarOrder_I(code, order_id, nickname, phone, avatar, pf, ride_status, order_status);
        }
        /**
         * Called right after getJxzCarOrder_I in the same callback, so a listener can rely on the
         * order details having arrived first.
         */
        void getDaoHang_I(String start_place, String start_lng, String start_lat, String end_place, String end_lng, String end_lat);
    }
}
