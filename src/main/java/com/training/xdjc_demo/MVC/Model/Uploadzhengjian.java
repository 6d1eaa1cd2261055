/*
 * Posts an image url and a type to Urls.url_UpImgs and, when the server answers with code 1,
 * passes the code, info and the ten strings type_one to type_ten from the reply's data to the
 * listener. The reply is mapped to UpImageEntry rather than ResultEntity because it carries that
 * data block. For a failed request or any code other than 1, nothing is passed to the listener.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.UpImageEntry;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Uploadzhengjian {
    UploadzhengjianI get;
    public Uploadzhengjian(UploadzhengjianI get){
        this.get = get;
    }
    /**
     * Only form text is sent: url is a string value, and no image bytes travel in this request.
     */
    public void upload(String url, String type){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody formBodyBuilder = new FormBody.Builder()
                //上传失败时图片地址为null，按空串提交
                .add("url",url == null ? "" : url)
                .add("type",type)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_UpImgs)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before Gson maps it to UpImageEntry.
                String s = response.body().string();
                Gson gson = new Gson();
                UpImageEntry upImageEntry = gson.fromJson(s, UpImageEntry.class);
                //获取code
                int code = upImageEntry.getCode();
                //获取info
                String info = upImageEntry.getInfo();
                // Data is read only on this branch, so a reply with a code other than 1 needs no
                // data block.
                if (code == 1) {
                    UpImageEntry.DataBean data = upImageEntry.getData();
                    // Arguments follow the interface order type_one through type_ten; since all
                    // are Strings, the compiler would not catch two of them being swapped.
                    get.uploadzhengjianI(code, info, data.getType_one(), data.getType_two(), data.getType_three(), data.getType_four(), data.getType_five(),
                            data.getType_six(), data.getType_seven(), data.getType_eight(), data.getType_nine(), data.getType_ten());
                }
            }
        });
    }


    /**
     * Twelve-argument callback taking code, info, then ten strings in type_one to type_ten order.
     */
    public interface UploadzhengjianI{
        void uploadzhengjianI(int code, String info, String type_one, String type_two, String type_three, String type_four, String type_five,
                              String type_six, String type_seven, String type_eight, String type_nine, String type_ten);
    }
}
