/*
 * Changes an order's state by posting the order id, user id, a type and an optional position to
 * Urls.url_setCarOrderType, then reports the reply's code and info to the listener. A network
 * failure reports -1 with Urls.NET_FAIL instead. In either case the listener runs on an OkHttp
 * background thread, so UI changes must be moved to the main thread.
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

public class SetCarOrderType {
    SetCarOrderTypeI get;
    public SetCarOrderType(SetCarOrderTypeI get){
        this.get = get;
    }
    //type 1 取消订单，2 乘客已上车、行程开始，3 到达目的地
    public void setCarOrderType(String order_id, String user_id, String type, String lng, String lat){
        // order_id, user_id and type have no null guard below and must be non-null. type is sent
        // as the caller's text, e.g. "2".
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        //lng、lat 可能为 null，FormBody 不收 null，以空串代替
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("order_id",order_id)
                .add("user_id",user_id)
                .add("type",type)
                .add("lng",lng == null ? "" : lng)
                .add("lat",lat == null ? "" : lat)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_setCarOrderType)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                get.setCarOrderType_I(-1, Urls.NET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Gson gson = new Gson();
                ResultEntity resultEntity = gson.fromJson(s, ResultEntity.class);
                //获取code
                int code = resultEntity.getCode();
                //获取info
                String info = resultEntity.getInfo();
                // The code is forwarded without a success check, so the listener decides what each
                // value means.
                get.setCarOrderType_I(code,info);
            }
        });
    }


    public interface SetCarOrderTypeI{
        void setCarOrderType_I(int code, String info);
    }
}
