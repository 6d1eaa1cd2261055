/*
 * Fetches a list of items from Urls.url_getCjwtList and passes it to a listener. The POST has an
 * empty form body, so the same list is asked for on every call. The reply is parsed with Gson into
 * CjwtItemEntity on OkHttp's thread, and the list is handed on only when the code is 1.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.CjwtItemEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetCjwtList {
    GetCjwtListI get;
    public GetCjwtList(GetCjwtListI get){
        this.get = get;
    }
    public void getCjwtList(){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // No fields are added; the request is still sent as a POST with an empty form.
        FormBody formBodyBuilder = new FormBody.Builder()
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_getCjwtList)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        // The callbacks run on OkHttp's background thread, after getCjwtList has returned.
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Gson gson = new Gson();
                CjwtItemEntity cjwtItemEntity = gson.fromJson(s, CjwtItemEntity.class);
                // Any other code ends the callback without calling the listener.
                if (cjwtItemEntity.getCode() == 1) {
                    List<CjwtItemEntity.DataBean> data = cjwtItemEntity.getData();
                    // The listener must switch to the UI thread itself before it touches views.
                    get.getCjwtList_I(data);
                }
            }
        });
    }


    public interface GetCjwtListI{
        void getCjwtList_I(List<CjwtItemEntity.DataBean> data);
    }
}
