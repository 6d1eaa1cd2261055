/*
 * Sends a GET request whose query string carries user_id, order_id, driver_id, content, type and
 * status, then passes the server's code and info to FaQiHuiHuaI. Unlike the form-posting classes,
 * the code here is a String, so a network failure is reported as "-1" with Urls.NET_FAIL. The
 * request is asynchronous on a fresh client with 5-second call and read timeouts.
 */
package com.training.xdjc_demo.MVC.Model;

import com.google.gson.Gson;
import com.training.xdjc_demo.MVC.Entity.FaQiHuiHuaEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FaQiHuiHua {
    FaQiHuiHuaI get;
    public FaQiHuiHua (FaQiHuiHuaI get){
        this.get = get;
    }

    public void faQiHuiHua(String user_id, String order_id, String driver_id, String content, String type, String status){
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // 消息内容作为查询参数，需要编码以免其中的 & 和 = 被当作分隔符
        String encodedContent = content;
        // Example: content "a&b=c" is encoded to "a%26b%3Dc", so the server sees one content
        // value; URLEncoder also turns spaces into "+". A null content skips encoding.
        try {
            if (content != null) {
                // UTF-8 is a charset every Java platform must support, so the catch exists only
                // because encode declares a checked exception.
                encodedContent = URLEncoder.encode(content, "UTF-8");
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        // Only content is encoded; the other five values are concatenated as given, so they must
        // not contain characters such as & or =. Each parameter follows Urls.url_FaQiHuiHua
        // directly, introduced by "&".
        Request build = new Request.Builder()
                .url(Urls.url_FaQiHuiHua+"&user_id="+user_id+"&order_id="+order_id+"&driver_id="+driver_id+"&content="+encodedContent+"&type="+type+"&status="+status)
                .get()
                .build();
        Call call = client.newCall(build);
        call .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The code is given as the string "-1" to match the String code that the response
                // path passes on.
                get.faQiHuiHua_I("-1", Urls.NET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Gson gson = new Gson();
                FaQiHuiHuaEntity faQiHuiHuaEntity = gson.fromJson(s, FaQiHuiHuaEntity.class);
                //获取code
                String code = faQiHuiHuaEntity.getCode();
                //获取info
                String info = faQiHuiHuaEntity.getInfo();
                get.faQiHuiHua_I(code,info);
            }
        });
    }
    public interface FaQiHuiHuaI{
        void faQiHuiHua_I(String code, String info);
    }
}
