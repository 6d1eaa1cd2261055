/*
 * Shows a driver's vehicle details and sends the checked values back to the server. onCreate takes
 * the user id from the launching Intent and starts a GetUserInfo lookup. That lookup's two
 * callbacks fill the brand, model, plate and colour labels and the seat field on the UI thread.
 * The views are then bound. A press on the submit button runs submit(), which checks the model and
 * seat values locally. Only when both pass does it hand all six values with the id to SetClxx,
 * whose reply message is shown as a toast.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.training.xdjc_demo.MVC.Entity.GetUserInfoEntity;
import com.training.xdjc_demo.MVC.Model.GetUserInfo;
import com.training.xdjc_demo.MVC.Model.SetClxx;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

public class MyCarMessageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read once from the "user_id" extra and used by both the lookup and the save request;
     * getStringExtra gives null when the extra is absent, and that null is passed on to both.
     */
    private String user_id;


    private ImageView goBack_CarXx;
    private TextView clpp_CarXx;
    private EditText clpp_xg_CarXx;
    private TextView clxh_CarXx;
    private EditText clxh_xg_CarXx;
    private TextView cphm_CarXx;
    private EditText cphm_xg_CarXx;
    private TextView clys_CarXx;
    private EditText clys_xg_CarXx;
    private EditText clys_CarZw;
    private Button btn_CarXx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(),getResources().getColor(R.color.white));
        setContentView(R.layout.activity_my_car_message);

        // The id must be stored before getClxx runs, because the lookup reads this field rather
        // than taking a parameter.
        Intent intent = getIntent();
        user_id=intent.getStringExtra("user_id");

        getClxx();

        initView();
    }

    private void initView() {
        goBack_CarXx=(ImageView)findViewById(R.id.goBack_CarXx);
        clpp_CarXx=(TextView)findViewById(R.id.clpp_CarXx);
        clpp_xg_CarXx=(EditText)findViewById(R.id.clpp_xg_CarXx);
        clxh_CarXx=(TextView)findViewById(R.id.clxh_CarXx);
        clxh_xg_CarXx=(EditText)findViewById(R.id.clxh_xg_CarXx);
        cphm_CarXx=(TextView)findViewById(R.id.cphm_CarXx);
        cphm_xg_CarXx=(EditText)findViewById(R.id.cphm_xg_CarXx);
        clys_CarXx=(TextView)findViewById(R.id.clys_CarXx);
        clys_xg_CarXx=(EditText)findViewById(R.id.clys_xg_CarXx);
        clys_CarZw=(EditText)findViewById(R.id.clys_CarZw);
        btn_CarXx=(Button)findViewById(R.id.btn_CarXx);

        goBack_CarXx.setOnClickListener(this);
        btn_CarXx.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Only the back arrow and the submit button register this listener, and each has its own
        // case; any other id matches no case and does nothing.
        switch (view.getId()){
            case R.id.goBack_CarXx:
                finish();
                break;
            case R.id.btn_CarXx:
                submit();
                break;
        }

    }

    private void getClxx(){


        // The listener has two callbacks: the long-parameter one supplies brand, model, plate and
        // colour, and the entity one supplies the seat count. Each wraps its view updates in
        // runOnUiThread, which runs them on the main thread, where Android expects view changes.
        GetUserInfo info=new GetUserInfo(new GetUserInfo.IGetUserInfo() {
            @Override
            public void getInfo(String name, String address, String gender, String phone, String idcard, final String car_brand, final String car_model, final String car_num, final String car_color, String car_seat, String idcard_img, String idcard_imgs, String car_drive_img, String car_drive_imgs, String avatar, String avatar_card, String car_degrees, String car_go, String status, String car_gos, String state, String type) {
                MyCarMessageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        clpp_CarXx.setText(car_brand);
                        clxh_CarXx.setText(car_model);
                        cphm_CarXx.setText(car_num);
                        clys_CarXx.setText(car_color);

                    }
                });
            }

            @Override
            public void getInfo(GetUserInfoEntity info) {
                MyCarMessageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The seat count comes from the entity's data object and goes into the
                        // editable seat field, not a label.
                        clys_CarZw.setText(info.getData().getCar_seat());
                    }
                });
            }
        });
        info.getUserInfo(user_id);
    }

    /**
     * The first four values are read from the label TextViews that getClxx fills. The seat value
     * is read from the seat EditText. The *_xg_ edit fields bound in initView are not read here.
     */
    private void submit(){
        String car_brand=clpp_CarXx.getText().toString().trim();
        String car_model=clxh_CarXx.getText().toString().trim();
        String car_num=cphm_CarXx.getText().toString().trim();
        String car_color=clys_CarXx.getText().toString().trim();
        String car_seat=clys_CarZw.getText().toString().trim();


        // After trimming, the model must equal one of three exact strings, compared
        // case-sensitively. For example "SUV " passes after trim, while "suv" fails. A failure
        // shows the toast and returns without any request.
        if (!car_model.equals("轿车")&&!car_model.equals("SUV")&&!car_model.equals("MPV")){
            Toast.makeText(MyCarMessageActivity.this,"只可输入轿车/SUV/MPV",Toast.LENGTH_SHORT).show();
            return;
        }
        // The seat text must be exactly "5" or "7": "05" and "6" are both rejected. A request is
        // built only when this check and the model check both pass.
        if (!car_seat.equals("5")&&!car_seat.equals("7")){
            Toast.makeText(MyCarMessageActivity.this,"只可输入5或7",Toast.LENGTH_SHORT).show();
            return;
        }else {
            // SetClxx reports an error code and a message. Only the message is used, so success
            // and failure both end as a plain toast.
            SetClxx clxx=new SetClxx(new SetClxx.ISetClxx() {
                @Override
                public void setClxx_I(int error, final String message) {
                    MyCarMessageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyCarMessageActivity.this,message,Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            // The argument order is id, brand, model, plate, colour, seats, matching the order the
            // values were read above.
            clxx.setClxx(user_id,car_brand,car_model,car_num,car_color,car_seat);
        }
    }
}
