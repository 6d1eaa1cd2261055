/*
 * Shows an account screen whose four clickable views either close it, open SetPhone1Activity or
 * SetPassWord1Activity, or sign the user out. A single onClick, registered for all four views in
 * initView, dispatches on the view id. Signing out calls write with a false login flag and null
 * profile values, overwriting the "userInfo" preferences. It then starts LogInActivity and
 * finishes this screen.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.MVC.View.LogIn.LogInActivity;
import com.training.xdjc_demo.R;

public class AccountAndSecurityActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView goback_AccountAndSecurity;
    private Button ghsjh_AccountAndSecurity;
    private Button xgmm_AccountAndSecurity;
    private Button zx_btn_AccountAndSecurity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because window features must be set before the content
        // is installed; requesting one afterwards makes the framework throw.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.shezhi));
        setContentView(R.layout.activity_account_and_security);

        initView();
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; a missing
     * id would leave a field null and the setOnClickListener call for it would throw.
     */
    private void initView() {
        goback_AccountAndSecurity = findViewById(R.id.goback_AccountAndSecurity);
        ghsjh_AccountAndSecurity = findViewById(R.id.ghsjh_AccountAndSecurity);
        xgmm_AccountAndSecurity = findViewById(R.id.xgmm_AccountAndSecurity);
        zx_btn_AccountAndSecurity = findViewById(R.id.zx_btn_AccountAndSecurity);

        goback_AccountAndSecurity.setOnClickListener(this);
        ghsjh_AccountAndSecurity.setOnClickListener(this);
        xgmm_AccountAndSecurity.setOnClickListener(this);
        zx_btn_AccountAndSecurity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The four views registered in initView are the ones routed here; any other id matches no
        // case and is ignored.
        switch (v.getId()) {
            case R.id.goback_AccountAndSecurity:
                finish();
                break;
            case R.id.ghsjh_AccountAndSecurity:
                Intent intent1 = new Intent(AccountAndSecurityActivity.this, SetPhone1Activity.class);
                startActivity(intent1);
                break;
            case R.id.xgmm_AccountAndSecurity:
                Intent intent = new Intent(AccountAndSecurityActivity.this, SetPassWord1Activity.class);
                startActivity(intent);
                break;
            case R.id.zx_btn_AccountAndSecurity:
                // Clears the stored session before navigating, so later reads of "userInfo", such
                // as the id read by BaobeiLsActivity, see login false and no id.
                write(false, null, null, null, null);
                Intent intent2 = new Intent(AccountAndSecurityActivity.this, LogInActivity.class);
                startActivity(intent2);
                // Finishing removes this screen from the back stack, so it is not left beneath the
                // login screen.
                finish();
                break;
        }
    }

    //登录信息写入SharePerference
    private void write(Boolean is_login, String nickname, String id, String avatar, String is_status) {
        // Rewrites every key of "userInfo" in one edit, and commit writes synchronously on the
        // calling thread. is_login must not be null, because putBoolean takes a primitive and
        // unboxing null throws. Passing null to putString is equivalent to removing that key, so
        // later getString calls return their default.
        SharedPreferences mySharedPreferences = getSharedPreferences("userInfo",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean("login", is_login);
        editor.putString("nickname", nickname);
        editor.putString("id", id);
        editor.putString("avatar", avatar);
        editor.putString("is_status", is_status);
        editor.commit();
    }

}
