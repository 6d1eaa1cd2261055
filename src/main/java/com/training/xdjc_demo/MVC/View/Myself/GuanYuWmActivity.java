/*
 * Info screen that fetches a service phone number and a version string from the server. GetXieYi
 * supplies the phone, which is stored in phones and shown in kefu, and tapping kefudianhua opens
 * the dialer with that number. GetBanben supplies a version string that is compared with the text
 * currently in banben. A differing value replaces that text with an update notice. getPhone is
 * started before initView, and its callback writes kefu only through runOnUiThread.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Model.GetBanben;
import com.training.xdjc_demo.MVC.Model.GetXieYi;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

public class GuanYuWmActivity extends AppCompatActivity {
    private ImageView kefudianhua, back_gywm;
    private TextView bbV, banben, kefu;
    /**
     * Set from the GetXieYi callback; it holds null until that callback has run.
     */
    private String phones;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guan_yu_wm);
        getPhone();
        initView();
       kefudianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses whatever phones holds at the moment of the tap.
                call(phones);
            }
        });

        banbengx();


        back_gywm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getPhone(){
        new GetXieYi(new GetXieYi.GetXyI() {
            @Override
            public void getXy_I(String user_comment, String conceal, String content, String help, String logistics_comment, String certification, String refirence, String fatigue, String driver_certification, String phone) {
                // Stored before the UI post, so a dial tap from this point on uses the fetched
                // number.
                phones=phone;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        kefu.setText("客服电话："+phone);
                    }
                });
            }
        }).getXy();
    }

    private void call(String p) {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call. For
        // example, phone 12345 gives the URI tel:12345.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+p));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void initView() {
        kefudianhua = findViewById(R.id.kefudianhua);
        bbV = findViewById(R.id.bbV);
        banben = findViewById(R.id.banben);
        kefu = findViewById(R.id.kefu);
        back_gywm = findViewById(R.id.back_gywm);

    }
    private void banbengx() {
        new GetBanben(new GetBanben.GetBanbenI() {
            @Override
            public void getBanben_I(String banbens) {
                // Compares the server value with banben's current text. For example, layout text
                // "1.0" and server "1.1" differ, so the label becomes the notice containing V1.1.
                // Any difference counts, including an older server value.
                if (!banben.getText().toString().equals(banbens)) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bbV.setText("");
                            banben.setText("有V" + banbens + "新版本可用");
                        }
                    });

                }
            }
        }).getbanben();
    }
}
