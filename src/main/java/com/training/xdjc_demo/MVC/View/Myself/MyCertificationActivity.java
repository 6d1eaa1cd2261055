/*
 * Displays a driver's certification record: personal and vehicle text fields plus many document
 * photos. onCreate binds every view first, then reads the user id from the Intent and calls
 * getdata, which issues one GetUserInfo request. The request's field-by-field callback fills eight
 * text views and nine photo views, and its entity callback loads five more images. Picasso is
 * asked to load a photo only when its URL is non-empty, so a missing URL leaves the layout's own
 * image in place. The edit label opens a confirmation dialog that, on confirm, starts
 * SetCertificarionActivity and closes this screen; the back arrow and the bottom button both
 * simply finish.
 */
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

    /**
     * Each view field is paired with the layout id of the same name and is assigned only in
     * initView. The callbacks in getdata rely on these assignments having happened.
     */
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
    /**
     * This container is hidden from the dialog's confirm handler, after the screen has been asked
     * to finish.
     */
    private RelativeLayout show;

    /**
     * These four views are bound after the click listeners are set. They receive images only from
     * the entity callback, never from the long-parameter one.
     */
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



        // Views are bound before the request starts, so the request's callbacks find every view
        // field already assigned.
        initView();
        Intent intent = getIntent();
        // The id is a local passed straight into getdata and is not kept as a field. A missing
        // extra yields null here.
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
        // This text label serves as the entry to re-certification; a tap on it opens the
        // confirmation dialog.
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
        // The back arrow and the bottom button share the same outcome, finish(). Only the edit
        // label leads anywhere else.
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

    /**
     * Builds the modal prompt asking whether to re-certify, since edited information is reviewed
     * again.
     */
    private void getDialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(MyCertificationActivity.this);
        builder.setTitle("修改认证信息");
        builder.setMessage("认证信息修改后，将重新审核，是否重新认证！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The Intent carries no extras, so the user id read in onCreate is not forwarded
                // to the next screen.
                Intent intent=new Intent(MyCertificationActivity.this, SetCertificarionActivity.class);
                startActivity(intent);
                finish();
                show.setVisibility(View.GONE);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel only closes the dialog, leaving this screen and its data unchanged.
                dialogInterface.dismiss();;
            }
        });
        // With cancelable off, the back key and taps outside the dialog do not close it, so one of
        // the two buttons must be chosen.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Registers both callbacks on one GetUserInfo instance and then starts the request with the
     * given id. The text fields come from the first callback and the remaining images from the
     * second.
     */
    private void getdata(String id){
        GetUserInfo getUserInfo=new GetUserInfo(new GetUserInfo.IGetUserInfo() {
            @Override
            public void getInfo(final String name, String address, final String gender, final String phone, final String idcard, final String car_brand, final String car_model, final String car_num, final String car_color, String car_seat, final String idcard_img, final String idcard_imgs, final String car_drive_img, final String car_drive_imgs, final String avatar, final String avatar_card, final String car_degrees, final String car_go, String status, final String car_gos, String state, String type) {
                MyCertificationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Text values are set as received. The address, seat, status, state and
                        // type parameters are not shown anywhere on this screen.
                        name_show_MyCertification.setText(name);
                        sex_show_MyCertification.setText(gender);
                        phone_show_MyCertification.setText(phone);
                        sfzNum_show_MyCertification.setText(idcard);
                        clpp_show_MyCertification.setText(car_brand);
                        clxh_show_MyCertification.setText(car_model);
                        cphm_show_MyCertification.setText(car_num);
                        clys_show_MyCertification.setText(car_color);

                        // TextUtils.isEmpty is true for both null and "", so neither reaches
                        // Picasso and the ImageView keeps whatever the layout set. The paired URLs
                        // follow one pattern: the plain name goes to the first view of the pair
                        // and the "s"-suffixed name to the second. For example, idcard_img goes to
                        // sfzOn and idcard_imgs to sfzDown; the driving and vehicle licence pairs
                        // follow the same pattern.
                        if (!TextUtils.isEmpty(idcard_img)){
                            Picasso.get().load(idcard_img).into(sfzOn_show_MyCertification);
                        }
                        if (!TextUtils.isEmpty(idcard_imgs)){
                            Picasso.get().load(idcard_imgs).into(sfzDown_show_MyCertification);
                        }
                        if (!TextUtils.isEmpty(car_drive_img)){
                            Picasso.get().load(car_drive_img).into(jszZ_show_MyCertification);
                        }
                        if (!TextUtils.isEmpty(car_drive_imgs)){
                            Picasso.get().load(car_drive_imgs).into(jszF_show_MyCertification);
                        }
                        if (!TextUtils.isEmpty(avatar)){
                            Picasso.get().load(avatar).into(jsytx_show_MyCertification);
                        }
                        if (!TextUtils.isEmpty(avatar_card)){
                            Picasso.get().load(avatar_card).into(scsfz_show_MyCertification);
                        }
                        if (!TextUtils.isEmpty(car_degrees)){
                            Picasso.get().load(car_degrees).into(clzp_show_MyCertification);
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
                // The image URLs are copied into final locals before posting, so the Runnable can
                // capture them. These reads run on the callback's thread, outside the Runnable's
                // try block.
                final String bx=info.getData().getBx_img();
                final String yy=info.getData().getYy_img();
                final String bank=info.getData().getBank_img();
                final String web_yy=info.getData().getWeb_yy_img();
                final String road_img=info.getData().getRoad_img();

                MyCertificationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception thrown inside the block is caught and discarded. A throw
                        // from one load therefore skips the loads after it, but does not end the
                        // activity.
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
                                // The web_yy URL goes to a view bound with the upper group of
                                // photos, while road_img goes to the first of the four later
                                // views.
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

        // The request is started only after both callbacks are attached to the instance.
        getUserInfo.getUserInfo(id);
    }
}
