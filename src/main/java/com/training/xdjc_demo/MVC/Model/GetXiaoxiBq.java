/*
 * Loads the XiaoXiBq list for a given type from Urls.url_FaQiHuiHuaBq and passes the code, the
 * info and the list to the GetXiaoxiBqI listener. Unlike most models here, it reads the code as a
 * String and forwards it without checking its value. The listener therefore judges success itself.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.XiaoXiBqEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetXiaoxiBq {
    GetXiaoxiBqI get;
    public GetXiaoxiBq(GetXiaoxiBqI get){
        this.get = get;
    }
    public void getXiaoxiBq(String type){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // type is the only form field and must be non-null, because add is given it unchecked.
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("type",type)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_FaQiHuiHuaBq)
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
                XiaoXiBqEntity xiaoXiBqEntity = gson.fromJson(s, XiaoXiBqEntity.class);
                //获取code
                String code = xiaoXiBqEntity.getCode();
                //获取info
                String info = xiaoXiBqEntity.getInfo();
                // The list is forwarded with the code whatever that code is, so only the
                // listener's own check of code separates a success list from any other reply. A
                // failed call produces no callback.
                get.getXiaoxiBq_I(code,info,xiaoXiBqEntity.getData());
            }
        });
    }


    public interface GetXiaoxiBqI{
        void getXiaoxiBq_I(String code, String info, List<XiaoXiBqEntity.DataBean> data);
    }
}
