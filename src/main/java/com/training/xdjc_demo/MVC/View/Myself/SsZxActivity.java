/*
 * Lets the signed-in user type a complaint and send it through PostShengSu, together with the user
 * id read from the "userInfo" preferences when the screen is created. Empty or whitespace-only
 * text is refused with a toast before any request is made. The server's info message is always
 * shown, and the screen closes only when the callback reports code 1.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.training.xdjc_demo.MVC.Model.PostShengSu;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

public class SsZxActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView back_sszx;
    private EditText nr_sszx;
    private Button tj_sszx;
    private  String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.shezhi));
        setContentView(R.layout.activity_ss_zx);
        // The id is read once here; it is null when no "id" key is stored, for example after
        // logout removed it, and that null is passed on unchanged.
        read();
        initView();
    }

    private void initView() {
        back_sszx=(ImageView)findViewById(R.id.back_sszx);
        nr_sszx=(EditText)findViewById(R.id.nr_sszx);
        tj_sszx=(Button)findViewById(R.id.tj_sszx);
        tj_sszx.setOnClickListener(this);
        back_sszx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_sszx:
                finish();
                break;
            case R.id.tj_sszx:
                submit();
                break;
        }
    }

    private void submit() {
        // Trimming first means input of only spaces counts as empty and is rejected.
        String nr=nr_sszx.getText().toString().trim();
        if(TextUtils.isEmpty(nr)){
            Toast.makeText(this,"请输入申诉内容",Toast.LENGTH_SHORT).show();
            return;
        }
        submitComplaint(user_id,nr);
    }

    private void submitComplaint(String id, String nr) {
        // The callback is posted through runOnUiThread, so the toast and finish run on the main
        // thread whichever thread PostShengSu reports on.
        new PostShengSu(new PostShengSu.ShengSuI() {
            @Override
            public void shengSu_I(int code, final String info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Concatenating with an empty string turns a null info into the text
                        // "null" instead of passing null to the toast.
                        Toast.makeText(SsZxActivity.this,""+info,Toast.LENGTH_SHORT).show();
                        if(code==1){
                            finish();
                        }
                    }
                });
            }
        }).shengSu(id,nr);
    }

    private void read() {
        SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        user_id = sp.getString("id",null);
    }
}
