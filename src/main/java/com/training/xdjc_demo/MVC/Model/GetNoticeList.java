/*
 * Loads the notice list for a user and passes the server's code, info and list to a listener.
 * getNoticeList posts user_id to Urls.url_GgList and parses the reply with Gson into
 * NoticeListEntity on OkHttp's background thread. The code is not checked here, so every parsed
 * reply reaches the listener, which must judge success itself.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.NoticeListEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetNoticeList {
    GetNoticeListI get;
    public GetNoticeList(GetNoticeListI get){
        this.get = get;
    }
    /**
     * user_id is added without a null check and must be non-null.
     */
    public void getNoticeList(String user_id){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("user_id",user_id)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_GgList)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        // Both callbacks run on OkHttp's thread; the listener runs there too.
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Gson gson = new Gson();
                NoticeListEntity noticeListEntity = gson.fromJson(s, NoticeListEntity.class);
                //获取code
                String code = noticeListEntity.getCode();
                //获取info
                String info = noticeListEntity.getInfo();
                // Called for every parsed reply, so error replies arrive with their info and
                // whatever data they carried.
                get.getNoticeList_I(code,info,noticeListEntity.getData());
            }
        });
    }


    public interface GetNoticeListI{
        void getNoticeList_I(String code, String info, List<NoticeListEntity.DataBean> data);
    }
}
