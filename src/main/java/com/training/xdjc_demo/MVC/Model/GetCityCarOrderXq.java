/*
 * Fetches the details of one line for a user and passes them to a listener as separate values.
 * getCityCarOrderXq posts user_id and line_id to Urls.url_CityCarOrderXq and parses the reply into
 * CityCarOrderXqEntity on OkHttp's worker thread. When the code is 1, the listener gets the list
 * of entries together with the start place, end place, make_time and count taken from the same
 * data object.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.CityCarOrderXqEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetCityCarOrderXq {
    GetCityCarOrderXqI get;
    public GetCityCarOrderXq(GetCityCarOrderXqI get){
        this.get = get;
    }
    public void getCityCarOrderXq(String user_id, String line_id){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // A null user_id is sent as an empty string, because OkHttp's form builder throws on a
        // null value; line_id has no such guard and must be non-null.
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("user_id",user_id == null ? "" : user_id)
                .add("line_id",line_id)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_CityCarOrderXq)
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
                CityCarOrderXqEntity cityCarOrderXqEntity = gson.fromJson(s, CityCarOrderXqEntity.class);
                //获取code
                int code = cityCarOrderXqEntity.getCode();
                //获取info
                String info = cityCarOrderXqEntity.getInfo();
                // Only code 1 reaches the listener; for any other code the callback ends here.
                if (code == 1) {
                    // All five values come from this one data object, so a code-1 reply must carry
                    // it.
                    CityCarOrderXqEntity.DataBean data = cityCarOrderXqEntity.getData();
                    //线路的乘客订单、起点、终点、出发时间、剩余座位
                    get.getCityCarOrderXq_I(data.getList(),data.getStart_place(),data.getEnd_place(),data.getMake_time(),data.getCount());
                }
            }
        });
    }


    public interface GetCityCarOrderXqI{
        /**
         * count arrives as a String, not a number, so a listener that does arithmetic on it must
         * parse it first.
         */
        void getCityCarOrderXq_I(List<CityCarOrderXqEntity.DataBean.ListBean> list, String start_place, String end_place, String make_time, String count);
    }
}
