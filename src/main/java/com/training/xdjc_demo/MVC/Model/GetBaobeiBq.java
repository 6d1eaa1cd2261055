/*
 * Fetches a list by posting an empty form to Urls.url_SjBaobei_bq and passes the parsed data list
 * to GetBaobeiBqI. The listener is called only with a non-null, non-empty list. A null parse
 * result, a missing data field or an empty list all end the callback without notice. The request
 * is asynchronous on a fresh client with 5-second timeouts.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.BaobeiBqEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetBaobeiBq {
    GetBaobeiBqI get ;
    public  GetBaobeiBq(GetBaobeiBqI get){
        this.get = get;
    }
    public void getBaobeiBq(){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // An empty FormBody keeps the request a POST that carries no fields.
        FormBody formBodyBuilder = new FormBody.Builder()
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_SjBaobei_bq)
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
                BaobeiBqEntity baobeiBqEntity = gson.fromJson(s, BaobeiBqEntity.class);
                // Checks for a null parse result from Gson before getData is called on it.
                List<BaobeiBqEntity.DataBean> data = baobeiBqEntity == null ? null : baobeiBqEntity.getData();
                // Example: "data":[] gives size 0 and no callback, while a list of two entries
                // calls getBaobei_I with both.
                if (data != null && data.size() != 0) {
                    get.getBaobei_I(data);
                }

            }
        });
    }


    /**
     * Runs on OkHttp's callback thread, so any view updates must be moved to the main thread.
     */
    public interface GetBaobeiBqI{
        void getBaobei_I(List<BaobeiBqEntity.DataBean> data);
    }
}
