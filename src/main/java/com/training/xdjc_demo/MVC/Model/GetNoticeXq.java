/*
 * Fetches one notice's detail and passes the server's code, info and data object to a listener.
 * getNoticeXq posts lx and id to Urls.url_GgDetail and parses the reply into NoticeXqEntity. The
 * code is not checked before delivery, so the listener receives error replies as well and must
 * check the code before using the data.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.NoticeXqEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetNoticeXq {
    GetNoticeXqI get;
    public GetNoticeXq(GetNoticeXqI get){
        this.get = get;
    }
    /**
     * Both lx and id are sent as given and must be non-null for the form builder.
     */
    public void getNoticeXq(String lx, String id){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("lx",lx)
                .add("id",id)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_GgDetail)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        // The call runs asynchronously; getNoticeXq returns before any result exists.
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Gson gson = new Gson();
                NoticeXqEntity noticeXqEntity = gson.fromJson(s, NoticeXqEntity.class);
                //获取code
                String code = noticeXqEntity.getCode();
                //获取info
                String info = noticeXqEntity.getInfo();
                // The data object is forwarded unchecked and may be null when the reply has no
                // data.
                get.getNoticeXq_I(code,info,noticeXqEntity.getData());
            }
        });
    }


    public interface GetNoticeXqI{
        void getNoticeXq_I(String code, String info, NoticeXqEntity.DataBean data);
    }
}
