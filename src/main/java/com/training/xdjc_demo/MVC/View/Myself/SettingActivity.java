/*
 * Shows a settings menu whose buttons each open another screen through one shared click handler
 * that switches on the clicked view's id. The platform-info and help entries both open
 * ConventionActivity and differ only in the integer "gyId" extra they pass. Logging out overwrites
 * the "userInfo" preferences with login false and null profile fields, then opens HomeActivity and
 * closes this screen. SsZxActivity reads the user id back from that same preferences file.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.R;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView goBack_Setting;
    private Button ptxx_Setting, zhyaq_Setting, fltk_Setting, gywm_Setting, yjfk_Setting, bz_Setting, tcdl_btn_Setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.shezhi));
        setContentView(R.layout.activity_setting);
        initView();
    }

    /**
     * Must run after setContentView, because findViewById looks up ids in the inflated layout and
     * would return null before it.
     */
    private void initView() {
        zhyaq_Setting = (Button) findViewById(R.id.zhyaq_Setting);
        ptxx_Setting = (Button) findViewById(R.id.ptxx_Setting);
        fltk_Setting = (Button) findViewById(R.id.fltk_Setting);
        gywm_Setting = (Button) findViewById(R.id.gywm_Setting);
        yjfk_Setting = (Button) findViewById(R.id.yjfk_Setting);
        bz_Setting = (Button) findViewById(R.id.bz_Setting);
        tcdl_btn_Setting = (Button) findViewById(R.id.tcdl_btn_Setting);
        zhyaq_Setting.setOnClickListener(this);
        ptxx_Setting.setOnClickListener(this);
        fltk_Setting.setOnClickListener(this);
        gywm_Setting.setOnClickListener(this);
        yjfk_Setting.setOnClickListener(this);
        bz_Setting.setOnClickListener(this);
        tcdl_btn_Setting.setOnClickListener(this);
        goBack_Setting = (ImageView) findViewById(R.id.goBack_Setting);
        goBack_Setting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Shared by the two cases that need an extra on the Intent; the other cases build their
        // Intent inline.
        Intent it = null;
        switch (v.getId()) {
            //账号与安全
            case R.id.zhyaq_Setting:
                startActivity(new Intent(SettingActivity.this, AccountAndSecurityActivity.class));
                break;
            //平台信息
            case R.id.ptxx_Setting:
                it = new Intent(SettingActivity.this, ConventionActivity.class);
                // ConventionActivity is reused for several pages, and this id selects which one it
                // shows; the help entry below passes 6 instead.
                it.putExtra("gyId", 3);
                startActivity(it);
                break;
            //法律条款
            case R.id.fltk_Setting:
                startActivity(new Intent(SettingActivity.this, FalvtiaokuanActivity.class));
                break;
            //关于我们
            case R.id.gywm_Setting:
                startActivity(new Intent(SettingActivity.this, GuanYuWmActivity.class));
                break;
            //意见反馈
            case R.id.yjfk_Setting:
                startActivity(new Intent(SettingActivity.this, YiJianFanKuiActivity.class));
                break;
            //帮助
            case R.id.bz_Setting:
                it = new Intent(SettingActivity.this, ConventionActivity.class);
                it.putExtra("gyId", 6);
                startActivity(it);
                break;
            //退出登录
            case R.id.tcdl_btn_Setting:
                // Passing null to putString has the same effect as removing the key, so nickname,
                // id, avatar and is_status are cleared and only login=false remains.
                write(false, null, null, null, null);
                startActivity(new Intent(SettingActivity.this, HomeActivity.class));
                // Closing settings after starting HomeActivity means Back from home does not
                // return to a screen for a logged-out user.
                finish();
                break;
            //返回
            case R.id.goBack_Setting:
                finish();
                break;
        }
    }

    /**
     * Rewrites all five user keys in one commit; login is unboxed by putBoolean, so a null Boolean
     * would throw, and the only caller passes false.
     */
    private void write(Boolean login, String nickName, String userID, String userIcon, String isStatus) {
        SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putBoolean("login", login);
        et.putString("nickname", nickName);
        et.putString("id", userID);
        et.putString("avatar", userIcon);
        et.putString("is_status", isStatus);
        // commit writes synchronously and returns whether it succeeded; the result is ignored
        // here.
        et.commit();
    }
}
