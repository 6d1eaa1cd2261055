/*
 * Real-name verification screen. onCreate loads the saved user id from the "userInfo" preferences,
 * binds views, and asks GetUserInfo for the profile. When the profile's name or ID number is
 * empty, the input form (weirz_real) is shown and yirz_real is hidden. Submitting trims and checks
 * both inputs and sends them through Smrz, and the returned message is shown as a toast. The
 * screen stays open whatever code comes back. The order read, then initView, then getuserInfo
 * matters, because the request needs user_id and its callback touches views.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.training.xdjc_demo.MVC.Entity.GetUserInfoEntity;
import com.training.xdjc_demo.MVC.Model.GetUserInfo;
import com.training.xdjc_demo.MVC.Model.Smrz;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

public class RealNameActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView goBack_RealName;
    private EditText name_RealName;
    private EditText sfzNum_RealName;
    private Button ok_RealName;
    private RelativeLayout weirz_real;
    private TextView name_yes_RealName;
    private TextView sfzNum_yes_RealName;
    private RelativeLayout yirz_real;
    private Button yrz_qd;
    /**
     * Loaded from the "id" preference; null if none was saved.
     */
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(RealNameActivity.this.getWindow(), getResources().getColor(R.color.orange));
        setContentView(R.layout.activity_real_name);
        read();
        initView();
        getuserInfo();

    }

    private void initView() {
        goBack_RealName =findViewById(R.id.goBack_RealName);
        name_RealName = findViewById(R.id.name_RealName);
        sfzNum_RealName = findViewById(R.id.sfzNum_RealName);
        ok_RealName = findViewById(R.id.ok_RealName);
        weirz_real = findViewById(R.id.weirz_real);
        name_yes_RealName = findViewById(R.id.name_yes_RealName);
        sfzNum_yes_RealName = findViewById(R.id.sfzNum_yes_RealName);
        yirz_real = findViewById(R.id.yirz_real);
        goBack_RealName.setOnClickListener(this);
        ok_RealName.setOnClickListener(this);
        yrz_qd =  findViewById(R.id.yrz_qd);
        yrz_qd.setOnClickListener(this);
    }

    /**
     * Smrz's code argument is ignored here; only its message is shown, so success and failure look
     * alike apart from the text.
     */
    private void isSfrz(String name, String sfzNum){
        Smrz smrz=new Smrz(new Smrz.SmtzI() {
            @Override
            public void smtz_I(int code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RealNameActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        smrz.smrz(name,sfzNum);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goBack_RealName:
                finish();
                break;
            case R.id.ok_RealName:
                submit();
                break;
            // The button in the verified section simply closes the screen, like the back arrow.
            case R.id.yrz_qd:
                finish();
                break;
        }
    }
    private void getuserInfo() {

    // Only the long string overload is used; the entity overload does nothing.
    GetUserInfo getUserInfo=new GetUserInfo(new GetUserInfo.IGetUserInfo() {
        @Override
        public void getInfo(final String name, String address, String gender, String phone, final String idcard, String car_brand,String car_model,String car_num,String car_color,String car_network,String idcard_img,String idcard_imgs,String car_drive_img,String car_drive_imgs,String avatar,String avatar_card,String car_degrees,String car_go,String car_transport_num,String car_gos,String qrcode,String qrcodes) {
            // If both values are present nothing changes, so the sections keep their
            // layout-defined visibility; for example, an empty name with a filled ID number still
            // shows the form.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idcard)){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        yirz_real.setVisibility(View.GONE);
                        weirz_real.setVisibility(View.VISIBLE);
                    }
                });

            }
        }

        @Override
        public void getInfo(GetUserInfoEntity entity) {

        }
    });
    getUserInfo.getUserInfo(user_id);
    }

    /**
     * Checks the name first and then the ID number; the first empty one shows its toast and
     * returns, so at most one message appears, and trimming makes whitespace-only input count as
     * empty.
     */
    private void submit() {
        // validate
        String name = name_RealName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        String sfzNum = sfzNum_RealName.getText().toString().trim();
        if (TextUtils.isEmpty(sfzNum)) {
            Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        isSfrz(name,sfzNum);
    }

    /**
     * Runs before getuserInfo in onCreate so that user_id is set when the request is made.
     */
    private void read() {
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        user_id = sharedPreferences.getString("id", null);
    }
}
