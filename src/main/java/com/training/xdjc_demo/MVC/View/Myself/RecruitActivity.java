/*
 * Collects a name, phone number and address and sends them, with the intent's "user_id", through
 * DriverZm. submit checks the fields in that order after trimming, and the first empty one stops
 * it with a toast. The reply message is toasted on the UI thread, and the screen closes only when
 * the code is 1.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.training.xdjc_demo.MVC.Model.DriverZm;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

public class RecruitActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView goBack_Recruit;
    private TextView recruit_xm;
    private EditText recruit_name;
    private TextView recruit_sjh;
    private EditText recruit_phone;
    private TextView recruit_dz;
    private EditText recruit_address;
    private Button btn_Recruit;
    /**
     * Taken from the "user_id" extra and passed to DriverZm as is, null included.
     */
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(RecruitActivity.this.getWindow(), getResources().getColor(R.color.orange));
        setContentView(R.layout.activity_recruit);
        Intent intent = getIntent();
        user_id = intent.getStringExtra("user_id");
        initView();
    }

    private void initView() {
        goBack_Recruit = findViewById(R.id.goBack_Recruit);
        recruit_xm = findViewById(R.id.recruit_xm);
        recruit_name = findViewById(R.id.recruit_name);
        recruit_sjh = findViewById(R.id.recruit_sjh);
        recruit_phone = findViewById(R.id.recruit_phone);
        recruit_dz = findViewById(R.id.recruit_dz);
        recruit_address = findViewById(R.id.recruit_address);
        btn_Recruit =  findViewById(R.id.btn_Recruit);
        goBack_Recruit.setOnClickListener(this);
        btn_Recruit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goBack_Recruit:
                finish();
                break;
            case R.id.btn_Recruit:
                submit();
                break;
        }
    }
    /**
     * Each field is trimmed before the empty check, so input of only spaces is rejected with that
     * field's message.
     */
    private void submit() {
        // validate
        String name = recruit_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        String phone = recruit_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        String address = recruit_address.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请输入您在哪一个市区", Toast.LENGTH_SHORT).show();
            return;
        }
        DriverZm driverZm=new DriverZm(new DriverZm.DriverZmI() {
            @Override
            public void driverZm_I(final int code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RecruitActivity.this,msg,Toast.LENGTH_SHORT).show();
                       // Any other code keeps the screen and its inputs, so the user can edit and
                       // resubmit.
                       if (code==1){
                           finish();
                       }
                    }
                });
            }
        });
        // Arguments go as user_id, phone, name, address, which is not the order the fields were
        // read.
        driverZm.getDriverZm(user_id,phone,name,address);
    }
}
