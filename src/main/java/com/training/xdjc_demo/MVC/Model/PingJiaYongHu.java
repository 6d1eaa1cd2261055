/*
 * Submits a rating for an order to Urls.url_pjYh. The star value, text, an image reference,
 * labels, a status and the anonymous flag go in as form fields. Only the result code reaches the
 * listener, as a string, and "-1" stands for a network failure.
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

public class PingJiaYongHu {
    PingJiaYongHuI get;
    public PingJiaYongHu(PingJiaYongHuI get){
        this.get = get;
    }
    //anonymous 按调用方所传：勾选拉黑为 1，否则为 2
    public void pingJiaYongHu(String order_id, String evaluate_star, String content, String pj_img, String upt_label, String status, String anonymous){
        // order_id, evaluate_star, content, status and anonymous are added below without a null
        // guard, so each must be non-null.
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        //pj_img、upt_label 可能为 null，FormBody 不收 null，以空串代替
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("order_id",order_id)
                .add("evaluate_star",evaluate_star)
                .add("content",content)
                .add("pj_img",pj_img == null ? "" : pj_img)
                .add("upt_label",upt_label == null ? "" : upt_label)
                .add("status",status)
                .add("anonymous",anonymous)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_pjYh)
                .post(formBodyBuilder)
                .build();
        Call call = client.newCall(build);
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and timeouts skip parsing and send the literal "-1".
                get.pingJiaYongHu_I("-1");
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
                // The int code is converted with String.valueOf, e.g. 1 becomes "1", so the
                // listener compares strings and a failure's "-1" shares that format.
                get.pingJiaYongHu_I(String.valueOf(code));
            }
        });
    }


    public interface PingJiaYongHuI{
        void pingJiaYongHu_I(String code);
    }
}
