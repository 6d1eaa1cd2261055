/*
 * Has no layout of its own: it starts CertificationActivity_two at once and finishes itself, so
 * going back skips it.
 */
package com.training.xdjc_demo.MVC.View.LogIn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

//未认证司机的认证入口：从身份证开始，依次完成各项认证
public class CertificationActivityLxxG extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, CertificationActivity_two.class));
        finish();
    }
}
