package com.training.xdjc_demo.MVC.View.Myself;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.training.xdjc_demo.MVC.Entity.GetUserInfoEntity;
import com.training.xdjc_demo.MVC.Model.GetUserInfo;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

public class MyCertificationActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView goBack_show_MyCertification;
    private TextView xg_show_MyCertification;
    private TextView name_show_MyCertification;
    private TextView sex_show_MyCertification;
    private TextView phone_show_MyCertification;
    private TextView sfzNum_show_MyCertification;
    private TextView clpp_show_MyCertification;
    private TextView clxh_show_MyCertification;
    private TextView cphm_show_MyCertification;
    private TextView clys_show_MyCertification;
    private ImageView wlyyjsz_show_MyCertification;
    private ImageView sfzOn_show_MyCertification;
    private ImageView sfzDown_show_MyCertification;
    private ImageView jszZ_show_MyCertification;
    private ImageView jszF_show_MyCertification;
    private ImageView jsytx_show_MyCertification;
    private ImageView scsfz_show_MyCertification;
    private ImageView clzp_show_MyCertification;
    private ImageView xszOn_show_MyCertification;
    private ImageView xszDown_show_MyCertification;
    private Button btn_show_MyCertification;
    private RelativeLayout show;

    private ImageView xkz_MyCertification; //网约车
    private ImageView zhiz_MyCertification; // 营业
    private ImageView bao_MyCertification; //保
    private ImageView bank_MyCertification; //银联

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(),getResources().getColor(R.color.white));
        setContentView(R.layout.activity_my_certification);



        initView();
        Intent intent = getIntent();
        String user_id = intent.getStringExtra("user_id");

       getdata(user_id);

    }

    private void initView() {
        goBack_show_MyCertification=(ImageView)findViewById(R.id.goBack_show_MyCertification);
        xg_show_MyCertification=(TextView)findViewById(R.id.xg_show_MyCertification);
        name_show_MyCertification=(TextView)findViewById(R.id.name_show_MyCertification);
        sex_show_MyCertification=(TextView)findViewById(R.id.sex_show_MyCertification);
        phone_show_MyCertification=(TextView)findViewById(R.id.phone_show_MyCertification);
        sfzNum_show_MyCertification=(TextView)findViewById(R.id.sfzNum_show_MyCertification);
        clpp_show_MyCertification=(TextView)findViewById(R.id.clpp_show_MyCertification);
        clxh_show_MyCertification=(TextView)findViewById(R.id.clxh_show_MyCertification);
        cphm_show_MyCertification=(TextView)findViewById(R.id.cphm_show_MyCertification);
        clys_show_MyCertification=(TextView)findViewById(R.id.clys_show_MyCertification);
        wlyyjsz_show_MyCertification=(ImageView)findViewById(R.id.wlyyjsz_show_MyCertification);
        sfzOn_show_MyCertification=(ImageView)findViewById(R.id.sfzOn_show_MyCertification);
        sfzDown_show_MyCertification=(ImageView)findViewById(R.id.sfzDown_show_MyCertification);
        jszZ_show_MyCertification=(ImageView)findViewById(R.id.jszZ_show_MyCertification);
        jszF_show_MyCertification=(ImageView)findViewById(R.id.jszF_show_MyCertification);
        jsytx_show_MyCertification=(ImageView)findViewById(R.id.jsytx_show_MyCertification);
        scsfz_show_MyCertification=(ImageView)findViewById(R.id.scsfz_show_MyCertification);
        clzp_show_MyCertification=(ImageView)findViewById(R.id.clzp_show_MyCertification);
        xszOn_show_MyCertification=(ImageView)findViewById(R.id.xszOn_show_MyCertification);
        xszDown_show_MyCertification=(ImageView)findViewById(R.id.xszDown_show_MyCertification);
        btn_show_MyCertification=(Button)findViewById(R.id.btn_show_MyCertification);
        show=(RelativeLayout)findViewById(R.id.show);
        // 点击事件
        goBack_show_MyCertification.setOnClickListener(this);
        xg_show_MyCertification.setOnClickListener(this);
        btn_show_MyCertification.setOnClickListener(this);

        //图片

        xkz_MyCertification=(ImageView)findViewById(R.id.xkz_MyCertification);
        zhiz_MyCertification=(ImageView)findViewById(R.id.zhiz_MyCertification);
        bao_MyCertification=(ImageView)findViewById(R.id.bao_MyCertification);
        bank_MyCertification =(ImageView)findViewById(R.id.bank_MyCertification);



    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.goBack_show_MyCertification:
                finish();
                break;
            case R.id.btn_show_MyCertification:
                finish();
                break;
            case R.id.xg_show_MyCertification:
                getDialog();
                break;
        }
    }

    private void getDialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(MyCertificationActivity.this);
        builder.setTitle("修改认证信息");
        builder.setMessage("认证信息修改后，将重新审核，是否重新认证！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent=new Intent(MyCertificationActivity.this, SetCertificarionActivity.class);
                startActivity(intent);
                finish();
                show.setVisibility(View.GONE);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();;
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    private void getdata(String id){
        GetUserInfo getUserInfo=new GetUserInfo(new GetUserInfo.IGetUserInfo() {
            @Override
            public void getInfo(String name, String address, String gender, String phone, String idcard, String car_brand, String car_model, String car_num, String car_color, String car_seat, String idcard_img, String idcard_imgs, String car_drive_img, String car_drive_imgs, String avatar, String avatar_card, String car_degrees, final String car_go, String status, final String car_gos, String state, String type) {
                final String sfzh_on=idcard_img;
                final String sfzh_down=idcard_imgs;
                final String jszzm=car_drive_img;
                final String jszfm=car_drive_imgs;
                final String sctx=avatar;
                final String scsfz=avatar_card;
                final String clzp=car_degrees;
                final String name_=name;
                final String sex_=gender;
                final String phone_=phone;
                final String sfzh_=idcard;
                 final String clpp=car_brand;
                 final String clxh=car_model;
                 final String cphm=car_num;
                 final String clys=car_color;

                MyCertificationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        name_show_MyCertification.setText(name_);
                        sex_show_MyCertification.setText(sex_);
                        phone_show_MyCertification.setText(phone_);
                        sfzNum_show_MyCertification.setText(sfzh_);
                        clpp_show_MyCertification.setText(clpp);
                        clxh_show_MyCertification.setText(clxh);
                        cphm_show_MyCertification.setText(cphm);
                        clys_show_MyCertification.setText(clys);

                        if (!TextUtils.isEmpty(sfzh_on)){
                            Picasso.get().load(sfzh_on).into(sfzOn_show_MyCertification);
                        }
                        if (!TextUtils.isEmpty(sfzh_down)){
                            Picasso.get().load(sfzh_down).into(sfzDown_show_MyCertification);
                        }
                        if (!TextUtils.isEmpty(jszzm)){
                            Picasso.get().load(jszzm).into(jszZ_show_MyCertification);
                        }
                        if (!TextUtils.isEmpty(jszfm)){
                            Picasso.get().load(jszfm).into(jszF_show_MyCertification);
                        }
                        if (!TextUtils.isEmpty(sctx)){
                            Picasso.get().load(sctx).into(jsytx_show_MyCertification);
                        }
                        if (!TextUtils.isEmpty(scsfz)){
                            Picasso.get().load(scsfz).into(scsfz_show_MyCertification);
                        }
                        if (!TextUtils.isEmpty(clzp)){
                            Picasso.get().load(clzp).into(clzp_show_MyCertification);
                        }
                        if (!TextUtils.isEmpty(car_go)){
                            Picasso.get().load(car_go).into(xszOn_show_MyCertification);
                        }
                        if (!TextUtils.isEmpty(car_gos)){
                            Picasso.get().load(car_gos).into(xszDown_show_MyCertification);
                        }

                    }
                });
            }

            @Override
            public void getInfo(GetUserInfoEntity info) {
                final String bx=info.getData().getBx_img();
                final String yy=info.getData().getYy_img();
                final String bank=info.getData().getBank_img();
                final String web_yy=info.getData().getWeb_yy_img();
                final String road_img=info.getData().getRoad_img();

                MyCertificationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!TextUtils.isEmpty(bx)){
                                Picasso.get().load(bx).into(bao_MyCertification);
                            }
                            if (!TextUtils.isEmpty(yy)){
                                Picasso.get().load(yy).into(zhiz_MyCertification);
                            }
                            if (!TextUtils.isEmpty(bank)){
                                Picasso.get().load(bank).into(bank_MyCertification);
                            }
                            if (!TextUtils.isEmpty(web_yy)){
                                Picasso.get().load(web_yy).into(wlyyjsz_show_MyCertification);
                            }
                            if (!TextUtils.isEmpty(road_img)){
                                Picasso.get().load(road_img).into(xkz_MyCertification);
                            }
                        }catch (Exception e){

                        }

                    }
                });

            }
        });

        getUserInfo.getUserInfo(id);
    }
}
