/*
 * Shows the security center: a back icon and five rows, each opening another screen. The real-name
 * row first asks the server for the user's status through Check. onCreate sets up the window,
 * binds the views in initView, then loads the user id in read; isRz passes that id to
 * Check.getCheck. The Check callback's resType decides what happens next: the certificate view,
 * the application form, a pending notice, or a rejection message followed by the form.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.training.xdjc_demo.MVC.Model.Check;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.MVC.View.LogIn.CertificationActivityLxxG;
import com.training.xdjc_demo.R;

//安全中心的页面
public class SecurityCenterActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView goBack_SecurityCenter;//安全中心顶部返回图标
    private RelativeLayout ccgy_SecurityCenter;//充值规约
    private RelativeLayout cjwt_SecurityCenter;//常见问题
    private RelativeLayout smrz_SecurityCenter;//实名认证
    private RelativeLayout fplcs_SecurityCenter;//反欺诈案例
    private RelativeLayout scly_SecurityCenter;//我的录音
    /**
     * Filled by read from the "id" key of userInfo. It stays null when no id was stored, and is
     * then handed on as null to Check and MyCertificationActivity.
     */
    private String user_id;//用户ID
    //创建页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView installs the content, so this
        // call comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题栏
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.anquanzhongxin)); //设置状态栏颜色
        setContentView(R.layout.activity_security_center); //视图绑定
        //视图初始化
        initView(); //初始化组件
        //读取数据
        read();//读取用户数据
    }
    //视图初始化
    private void initView() {
        //组件绑定
        goBack_SecurityCenter = (ImageView) findViewById(R.id.goBack_SecurityCenter);//返回图标
        ccgy_SecurityCenter = (RelativeLayout) findViewById(R.id.ccgy_SecurityCenter);//充值协议
        cjwt_SecurityCenter = (RelativeLayout) findViewById(R.id.cjwt_SecurityCenter);//常见问题
        smrz_SecurityCenter = (RelativeLayout) findViewById(R.id.smrz_SecurityCenter);//实名认证
        fplcs_SecurityCenter = (RelativeLayout) findViewById(R.id.fplcs_SecurityCenter);//反欺诈案例
        //组件监听
        goBack_SecurityCenter.setOnClickListener(this);//返回
        ccgy_SecurityCenter.setOnClickListener(this);//充值协议
        cjwt_SecurityCenter.setOnClickListener(this);//常见问题
        smrz_SecurityCenter.setOnClickListener(this);//实名认证
        fplcs_SecurityCenter.setOnClickListener(this);//反欺诈案例
        //设置录音
        scly_SecurityCenter = (RelativeLayout) findViewById(R.id.scly_SecurityCenter);//我的录音
        // The recordings row is bound after the other rows but is handled by the same onClick
        // switch.
        scly_SecurityCenter.setOnClickListener(this);//我的录音
    }//组件点击监听
    @Override
    public void onClick(View v) {
        //根据组件ID进行判断
        switch (v.getId()) {
            case R.id.goBack_SecurityCenter:
                //关闭当前页面
                finish();
                break;
            case R.id.ccgy_SecurityCenter:
                //前往充值协议的页面
                Intent intent = new Intent(SecurityCenterActivity.this, ConventionActivity.class);//定义变量
                // ConventionActivity receives gyId 1 here and 2 from the anti-fraud row, so one
                // screen serves both rows.
                intent.putExtra("gyId", 1); //携带数据
                startActivity(intent); //跳转到充值规约的页面
                break;
            case R.id.cjwt_SecurityCenter:
                //前往常见问题的页面
                Intent intent2 = new Intent(SecurityCenterActivity.this, CommonProblemsActivity.class); //定义变量
                startActivity(intent2); //跳转到常见问题的页面
                break;
            case R.id.smrz_SecurityCenter:
                //是否实名认证
                isRz();
                break;
            case R.id.fplcs_SecurityCenter:
                //反欺诈案例
                Intent intent3 = new Intent(SecurityCenterActivity.this, ConventionActivity.class);//定义变量
                intent3.putExtra("gyId", 2); //携带数据跳转到协议界面
                startActivity(intent3);
                break;
            case R.id.scly_SecurityCenter:
                //跳转到我的录音
                Intent intent4 = new Intent(SecurityCenterActivity.this, ScLuYinActivity.class);
                startActivity(intent4);//跳转到我的录音的界面
                break;
        }
    }
    /**
     * Runs in onCreate after initView, so user_id is set before any row can be clicked.
     */
    private void read() {
        //读取用户ID
        SharedPreferences userInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE); //获取文件
        // The null default means a missing id is not replaced by any fallback value.
        user_id = userInfo.getString("id", null);
    }
    //是否实名认证
    private void isRz() {
        //封装对象
        Check check = new Check(new Check.GetCheck() {
            @Override
            public void check(int resType, String message, int overtime, int rz) {
                // resType 2 opens the certificate view with user_id, 0 opens the form, 1 shows a
                // pending notice, and 3 shows the message then opens the form; any other value
                // does nothing.
                if (resType == 2) {
                    //已实名认证
                    Intent intent = new Intent(SecurityCenterActivity.this, MyCertificationActivity.class);//查看实名认证
                    intent.putExtra("user_id", user_id); //携带数据
                    startActivity(intent);//跳转到我的实名认证的界面
                } else if (resType == 0) {
                    //未实名认证
                    Intent intent2 = new Intent(SecurityCenterActivity.this, CertificationActivityLxxG.class); //前往实名认证的页面
                    startActivity(intent2);
                } else if (resType == 1) {
                    //审核中
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SecurityCenterActivity.this, "您已提交认证信息，请耐心等待审核", Toast.LENGTH_SHORT).show();//弹出消息
                        }
                    });
                } else if (resType == 3) {
                    //审核驳回
                    runOnUiThread(() -> Toast.makeText(SecurityCenterActivity.this, "" + message, Toast.LENGTH_SHORT).show()); //弹出消息
                    Intent intent3 = new Intent(SecurityCenterActivity.this, CertificationActivityLxxG.class); //实名认证
                    startActivity(intent3); //跳转到实名认证的申请界面
                    // Only the rejection branch closes the security center, so backing out of the
                    // form does not return here.
                    finish(); //结束当前界面
                }
            }
        });
        // Starts the request; its outcome reaches this screen only through the callback above.
        check.getCheck(user_id);
    }
}
