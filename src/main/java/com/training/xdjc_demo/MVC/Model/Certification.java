/*
 * Submits a url-encoded form of twenty-one string fields, from user_id to car_seat, to
 * Urls.url_certification. Only the server's info message is handed to the GetCertification
 * listener. The response code is not read, so the listener gets the same kind of string for
 * success and rejection and must tell them apart from the text. Requests run asynchronously, using
 * a new client per call with 5-second call and read timeouts.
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

public class Certification {
    private GetCertification getCertification;
    public  Certification(GetCertification getCertification){
        this.getCertification = getCertification;
    }
    /**
     * Each parameter is posted under a key equal to its own name. Adding a field therefore means
     * adding both a parameter and a matching add call. Every argument is a String, so callers must
     * pass them positionally in exactly this order; a swapped pair compiles without error.
     */
    public void setCertification(String user_id, String name,
                                 String gender, String phone, String idcard,
                                 String car_brand, String car_model,
                                 String car_num, String car_color,
                                 String car_network, String idcard_img,
                                 String idcard_imgs, String car_drive_img,
                                 String car_drive_imgs, String avatar,
                                 String avatar_card, String car_degrees,
                                 String car_go, String car_transport_num,
                                 String car_gos, String car_seat){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // Image fields such as idcard_img and car_drive_img travel as plain text values in this
        // form, not as multipart file parts, so callers pass them as ready-made strings.
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("user_id",user_id)
                .add("name",name)
                .add("gender",gender)
                .add("phone",phone)
                .add("idcard",idcard)
                .add("car_brand",car_brand)
                .add("car_model",car_model)
                .add("car_num",car_num)
                .add("car_color",car_color)
                .add("car_network",car_network)
                .add("idcard_img",idcard_img)
                .add("idcard_imgs",idcard_imgs)
                .add("car_drive_img",car_drive_img)
                .add("car_drive_imgs",car_drive_imgs)
                .add("avatar",avatar)
                .add("avatar_card",avatar_card)
                .add("car_degrees",car_degrees)
                .add("car_go",car_go)
                .add("car_transport_num",car_transport_num)
                .add("car_gos",car_gos)
                .add("car_seat",car_seat)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_certification)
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
                ResultEntity certificationEntity = gson.fromJson(s, ResultEntity.class);
                //获取info
                String info = certificationEntity.getInfo();
                // Only info is forwarded, and the code from the same ResultEntity is not passed
                // on; this runs on OkHttp's callback thread.
                getCertification.certification(info);
            }
        });
    }



    public  interface GetCertification{
        void certification(String info);
    }
}
