/*
 * Loads the details of one order by posting order_id and user_id to Urls.url_CarQiangDanXQ, then
 * spreads the parsed response over the two methods of CarQiangDanXqI. On code 1 it pulls the order
 * fields, the user's nickname and avatar, the pf value and the comment list out of the nested
 * DataBean. It then calls qiangDanXq_I with eleven strings, followed by pingjia with the comments.
 * Any other code produces no callback, so a listener waiting on both methods gets neither.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.CarQiangDanXqEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CarQiangDanXq {
    CarQiangDanXqI get;
    public CarQiangDanXq(CarQiangDanXqI get){
        this.get = get;
    }
    public void qiangDanXq(String order_id, String user_id){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody formBodyBuilder = new FormBody.Builder()
                .add("order_id",order_id)
                .add("user_id",user_id)
                .build();
        Request build = new Request.Builder()
                .url(Urls.url_CarQiangDanXQ)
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
                CarQiangDanXqEntity carQiangDanXqEntity = gson.fromJson(s, CarQiangDanXqEntity.class);
                //获取code
                int code = carQiangDanXqEntity.getCode();
                //获取info
                String info = carQiangDanXqEntity.getInfo();
                // Only code 1 is unpacked, and the chained getOrder and getUser calls expect both
                // objects to be present in such a response.
                if (code == 1) {
                    CarQiangDanXqEntity.DataBean data = carQiangDanXqEntity.getData();
                    String id = data.getOrder().getId();//车单
                    // This user_id comes from the returned order and shadows the method parameter
                    // inside the callback, so the listener receives the server's value rather than
                    // the one that was sent.
                    String user_id = data.getOrder().getUser_id();//用户
                    String start_place = data.getOrder().getStart_place();//出发地
                    String end_place = data.getOrder().getEnd_place();//目的地
                    String make_time = data.getOrder().getMake_time();//出发时间
                    String ride_status = data.getOrder().getRide_status();
                    String order_status = data.getOrder().getOrder_status();//支付状态
                    String user_phone = data.getOrder().getUser_phone();//手机号
                    String nickname = data.getUser().getNickname();//昵称
                    String avatar = data.getUser().getAvatar();//头像
                    String pf = data.getPf();//平均分
                    List<CarQiangDanXqEntity.DataBean.CommentBean> comment = data.getComment();
                    // The argument order must match the interface signature exactly; all eleven
                    // are Strings, so a swap would compile without error.
                    get.qiangDanXq_I(id,user_id,start_place,end_place,make_time,ride_status,order_status,user_phone,nickname,avatar,pf);
                    // pingjia runs after qiangDanXq_I on the same thread, so a listener can rely
                    // on the detail fields arriving before the comment list.
                    get.pingjia(comment);
                }

            }
        });
    }


    /**
     * Results are split into two callbacks: one for the flat order and user fields, and one for
     * the comment list.
     */
    public interface CarQiangDanXqI{
        void qiangDanXq_I(String id, String user_id, String start_place,
                        String end_place, String make_time, String ride_status,
                        String order_status, String user_phone,String nickname,
                        String avatar, String pf);
        void pingjia(List<CarQiangDanXqEntity.DataBean.CommentBean> comment);
    }
}
