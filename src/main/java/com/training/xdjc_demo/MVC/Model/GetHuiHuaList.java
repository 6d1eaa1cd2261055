/*
 * Loads the list of chat sessions for a driver and passes the server's code, info and list to a
 * listener. getHuiHuaList posts driver_id to Urls.url_HuiHuaList and parses the reply into
 * GetHuiHuaListEntity. The code is not checked here: every parsed reply is forwarded, and a
 * network failure is reported as code "-1" with Urls.NET_FAIL. The listener therefore decides what
 * each code means.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.GetHuiHuaListEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetHuiHuaList {
    GetHuiHuaListI get;
    public GetHuiHuaList(GetHuiHuaListI get){
        this.get = get;
    }
    /**
     * driver_id is added without a null check, so it must be non-null.
     */
    public void getHuiHuaList(String driver_id){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("driver_id",driver_id)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_HuiHuaList)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure still reaches the listener, as code "-1", Urls.NET_FAIL and
                // a null list, so the listener must check for null data.
                get.getHuiHuaList_I("-1", Urls.NET_FAIL, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Gson gson = new Gson();
                GetHuiHuaListEntity getHuiHuaListEntity = gson.fromJson(s, GetHuiHuaListEntity.class);
                //获取code
                String code = getHuiHuaListEntity.getCode();
                //获取info
                String info = getHuiHuaListEntity.getInfo();
                // Forwarded whatever the code, so the listener sees error replies too, with data
                // as parsed, possibly null.
                get.getHuiHuaList_I(code,info,getHuiHuaListEntity.getData());
            }
        });
    }


    public interface GetHuiHuaListI{
        void getHuiHuaList_I(String code, String info, List<GetHuiHuaListEntity.DataBean> data);
    }
}
