/*
 * Loads the Xlsz list for a user and type from Urls.url_xlsz and passes it to the ISetXlsz
 * listener. getXlsz POSTs user_id and type, enqueues the call and returns. The listener runs later
 * on an OkHttp worker thread, only when the reply's code is 1.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.XlszEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetXlsz {
    ISetXlsz get;
    public GetXlsz(ISetXlsz get){
        this.get = get;
    }
    public void getXlsz(String user_id, String type){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // user_id falls back to an empty string when null. type is added without a guard, so it
        // must be non-null.
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("user_id",user_id == null ? "" : user_id)
                .add("type",type)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_xlsz)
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
                XlszEntity xlszEntity = gson.fromJson(s, XlszEntity.class);
                // Any other code, or a network failure, leaves the listener uncalled.
                if (xlszEntity.getCode() == 1) {
                    List<XlszEntity.DataBean> data = xlszEntity.getData();
                    // The list is handed over on the worker thread that delivered the response.
                    get.setXlsz_I(data);
                }
            }
        });
    }


    public interface ISetXlsz{
        void setXlsz_I(List<XlszEntity.DataBean> data);
    }
}
