/*
 * Lets a signed-in driver view and edit their certification profile: eight text fields plus eleven
 * numbered document photos and three business-document images. onCreate reads the stored user id,
 * and getData fetches the profile, copying the text and image names into the String fields and
 * loading image URLs into the views. A picked gallery image is shown at once, then compressed and
 * uploaded; the name the upload returns replaces the matching String field. Submitting checks
 * every field in order, runs a name and ID-number check through Smrz, and only on flag 1 sends all
 * fields through Certification and closes the screen.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.training.xdjc_demo.MVC.Entity.GetUserInfoEntity;
import com.training.xdjc_demo.MVC.Model.Certification;
import com.training.xdjc_demo.MVC.Model.GetUserInfo;
import com.training.xdjc_demo.MVC.Model.PostUpImg;
import com.training.xdjc_demo.MVC.Model.Smrz;
import com.training.xdjc_demo.MVC.Utility.CompressHelper;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.MVC.View.LogIn.CertificationActivity_five;
import com.training.xdjc_demo.MVC.View.LogIn.CertificationActivity_four;
import com.training.xdjc_demo.MVC.View.LogIn.CertificationActivity_seven;
import com.training.xdjc_demo.MVC.View.LogIn.CertificationActivity_six;
import com.training.xdjc_demo.MVC.View.LogIn.CertificationActivity_three;
import com.training.xdjc_demo.MVC.View.LogIn.CertificationActivity_two;
import com.training.xdjc_demo.R;

import java.io.File;

/**
 * Acts as its own click listener for every clickable view, so onClick dispatches on view id rather
 * than using one listener per view.
 */
public class SetCertificarionActivity extends AppCompatActivity implements View.OnClickListener {//个人资料修改
    /**
     * Set by the first getInfo callback in getData and passed unchanged to the other screens by
     * jumpActivity; it stays null until that callback has run.
     */
    private GetUserInfoEntity getUserInfoEntity = null;//用户信息序列化数据对象
    /**
     * Text inputs whose trimmed contents submit copies into the matching String fields before
     * checking them.
     */
    private EditText name_setRz, xb_setRz, sjh_setRz, sfzh_setRz, clpp_setRz, clxh_setRz,
            cphm_setRz, clys_setRz;//个人信息
    /**
     * Working copy of the profile that setData sends. getData's second callback fills it, each
     * upload callback replaces one image name, and submit overwrites the eight text values from
     * the inputs. The image fields start null, and TextUtils.isEmpty treats null as empty, so
     * submit blocks until a value arrives for each one.
     */
    private String user_id, name1, gender1, phone1, idcard1, car_brand1, car_model1, car_num1, car_color1, car_network1 = null, idcard_img1 = null,
            idcard_imgs1 = null, car_drive_img1 = null, car_drive_imgs1 = null, avatar1 = null, avatar_card1 = null, car_degrees1 = null,
            car_go1 = null, car_gos1 = null, car_transport_num1 = null, car_seat1;
    /**
     * The trailing numbers 1 to 11 are the request codes onActivityResult matches and the id that
     * compressAndUpload uses to choose which String field receives the uploaded name.
     */
    private ImageView back_setRz,           //  返回
            car_network_setRz,              //  网络预约出租车资格证         1
            idcard_img_setRz,               //  身份证国徽页               2
            idcard_imgs_setRz,              //  身份证人像页               3
            car_drive_img_setRz,            //  驾驶证主页              4
            car_drive_imgs_setRz,           //  驾驶证副页               5
            avatar_setRz,                   //  驾驶员头像照片              6
            avatar_card_setRz,              //  手持身份证照片              7
            car_degrees_setRz,              //  车辆45度照片             8
            car_go_setRz,                   //  行驶证正面照片             9
            car_gos_setRz,                  //  道路运输许可证             10
            car_transport_num_setRz;        //  行驶证副页照片            11
    /**
     * Business-document images that are only displayed: the first getInfo callback loads their
     * URLs, and onClick opens another screen for one of them.
     */
    private ImageView bao_myCertification, zhiz_myCertification, bank_myCertification;
    /**
     * Confirm button; its click runs submit.
     */
    private Button qd_btn_setC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, which is why this call comes
        // first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//去除title
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_set_certificarion);
        initView();
        read();
        // Without a stored id no fetch is made, so the form stays empty and every image field
        // stays null.
        if (user_id != null) {
            getData();
        }

    }

    /**
     * Opens the system image picker. The request code comes back to onActivityResult and selects
     * which of the eleven slots the picked image fills, so only codes 1 to 11 have an effect
     * there.
     */
    public void startPhoto(int requestCode) {
        //跳到相册获取图片
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        // Type设定为image
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    /**
     * Binds every view and registers this activity as their click listener. onCreate runs it
     * before any fetch because the callbacks in getData write to these fields.
     */
    private void initView() {
        //  返回                                    //返回键
        back_setRz = (ImageView) findViewById(R.id.back_setRz);

        //个人信息
        name_setRz = (EditText) findViewById(R.id.name_setRz);      //姓名
        xb_setRz = (EditText) findViewById(R.id.xb_setRz);          //性别
        sjh_setRz = (EditText) findViewById(R.id.sjh_setRz);        //手机号
        sfzh_setRz = (EditText) findViewById(R.id.sfzh_setRz);      //身份证号
        clpp_setRz = (EditText) findViewById(R.id.clpp_setRz);      //车辆品牌
        clxh_setRz = (EditText) findViewById(R.id.clxh_setRz);      //车辆型号
        cphm_setRz = (EditText) findViewById(R.id.cphm_setRz);      //车牌号码
        clys_setRz = (EditText) findViewById(R.id.clys_setRz);      //车辆颜色

        //  网络预约出租车资格证                                         1
        car_network_setRz = (ImageView) findViewById(R.id.car_network_setRz);
        //  身份证国徽页                                             2
        idcard_img_setRz = (ImageView) findViewById(R.id.idcard_img_setRz);
        //  身份证人像页                                            3
        idcard_imgs_setRz = (ImageView) findViewById(R.id.idcard_imgs_setRz);
        //  驾驶证主页                                             4
        car_drive_img_setRz = (ImageView) findViewById(R.id.car_drive_img_setRz);
        //  驾驶证副页                                            5
        car_drive_imgs_setRz = (ImageView) findViewById(R.id.car_drive_imgs_setRz);
        //  驾驶员头像照片                                          6
        avatar_setRz = (ImageView) findViewById(R.id.avatar_setRz);
        //  手持身份证照片                                          7
        avatar_card_setRz = (ImageView) findViewById(R.id.avatar_card_setRz);
        //  车辆45度照片                                          8
        car_degrees_setRz = (ImageView) findViewById(R.id.car_degrees_setRz);
        //  行驶证正面照片                                          9
        car_go_setRz = (ImageView) findViewById(R.id.car_go_setRz);
        //  道路运输许可证                                          10
        car_gos_setRz = (ImageView) findViewById(R.id.car_gos_setRz);
        //  行驶证副页照片                                           11
        car_transport_num_setRz = (ImageView) findViewById(R.id.car_transport_num_setRz);

        //  确定按钮
        qd_btn_setC = (Button) findViewById(R.id.qd_btn_setC);

        // Each registration below sends the click to onClick, where the view id picks the action.
        qd_btn_setC.setOnClickListener(this);     //   确认
        back_setRz.setOnClickListener(this);   //返回键
        car_network_setRz.setOnClickListener(this);     //  网络预约出租车资格证         1
        idcard_img_setRz.setOnClickListener(this);      //  身份证国徽页               2
        idcard_imgs_setRz.setOnClickListener(this);     //  身份证人像页               3
        car_drive_img_setRz.setOnClickListener(this);   //  驾驶证主页              4
        car_drive_imgs_setRz.setOnClickListener(this);  //  驾驶证副页               5
        avatar_setRz.setOnClickListener(this);          //  驾驶员头像照片              6
        avatar_card_setRz.setOnClickListener(this);     //  手持身份证照片              7
        car_degrees_setRz.setOnClickListener(this);     //  车辆45度照片             8
        car_go_setRz.setOnClickListener(this);          //  行驶证正面照片             9
        car_gos_setRz.setOnClickListener(this);         //  道路运输许可证             10
        car_transport_num_setRz.setOnClickListener(this);//  行驶证副页照片            11

        //营运证件
        bao_myCertification = (ImageView) findViewById(R.id.car_baoxiandan);        //保险单
        zhiz_myCertification = (ImageView) findViewById(R.id.car_yingyezhizhao);    //营业执照
        bank_myCertification = (ImageView) findViewById(R.id.car_bank);             //银行卡

        bao_myCertification.setOnClickListener(this);
        zhiz_myCertification.setOnClickListener(this);
        bank_myCertification.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Editable image slots open another certification screen through jumpActivity, and slots 6
        // to 8 only show a toast. Picking an image here does not change the String fields; only
        // onActivityResult and getData do.
        switch (v.getId()) {
            case R.id.qd_btn_setC:
                submit();   //校验并提交数据
                break;

            case R.id.back_setRz:
                finish();
                break;

            case R.id.car_network_setRz:                //  网络预约出租车资格证    //1
                jumpActivity(CertificationActivity_five.class);
                break;
            // Slots 2 and 3 both open the same screen, as do 4 and 5, and 9 and 10.
            case R.id.idcard_img_setRz:                //  身份证国徽页         2
                jumpActivity(CertificationActivity_two.class);
                break;
            case R.id.idcard_imgs_setRz:               //  身份证人像页         3
                jumpActivity(CertificationActivity_two.class);
                break;
            case R.id.car_drive_img_setRz:             //  驾驶证主页          4
                jumpActivity(CertificationActivity_three.class);
                break;
            case R.id.car_drive_imgs_setRz:            //  驾驶证副页            5
                jumpActivity(CertificationActivity_three.class);
                break;
            // Slots 6, 7 and 8 are locked on this screen: a click only shows a "cannot be
            // modified" toast.
            case R.id.avatar_setRz:                    //  驾驶员头像照片          6
                Toast.makeText(this, "该项不可修改", Toast.LENGTH_SHORT).show();
                break;
            case R.id.avatar_card_setRz:               //  手持身份证照片          7
                Toast.makeText(this, "该项不可修改", Toast.LENGTH_SHORT).show();
                break;
            case R.id.car_degrees_setRz:               //  车辆45度照片         8
                Toast.makeText(this, "该项不可修改", Toast.LENGTH_SHORT).show();
                break;
            case R.id.car_go_setRz:                    //  行驶证正面照片         9
                jumpActivity(CertificationActivity_four.class);
                break;
            case R.id.car_gos_setRz:                   //  道路运输许可证         10
                jumpActivity(CertificationActivity_four.class);
                break;
            case R.id.car_transport_num_setRz:         //  行驶证副页照片        11
                jumpActivity(CertificationActivity_six.class);
                break;
            // Of the three business images, only the insurance image opens a screen; clicks on the
            // other two fall through to a break that does nothing.
            case R.id.car_baoxiandan:
                jumpActivity(CertificationActivity_seven.class);
                break;
            case R.id.car_yingyezhizhao:
            case R.id.car_bank:
                break;
        }
    }

    /**
     * Checks the fields one at a time in a fixed order. The first empty one shows its own toast
     * and returns, so the user sees one message per press; only when all nineteen values are
     * present does it set the seat count and start identity verification.
     */
    private void submit() {
        // Trimming first means a field that holds only spaces counts as empty and is rejected.
        name1 = name_setRz.getText().toString().trim();
        if (TextUtils.isEmpty(name1)) {
            Toast.makeText(this, "姓名不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        gender1 = xb_setRz.getText().toString().trim();
        if (TextUtils.isEmpty(gender1)) {
            Toast.makeText(this, "性别不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        phone1 = sjh_setRz.getText().toString().trim();
        if (TextUtils.isEmpty(phone1)) {
            Toast.makeText(this, "手机号不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        idcard1 = sfzh_setRz.getText().toString().trim();
        if (TextUtils.isEmpty(idcard1)) {
            Toast.makeText(this, "身份证号不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        car_brand1 = clpp_setRz.getText().toString().trim();
        if (TextUtils.isEmpty(car_brand1)) {
            Toast.makeText(this, "车辆品牌不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        car_model1 = clxh_setRz.getText().toString().trim();
        if (TextUtils.isEmpty(car_model1)) {
            Toast.makeText(this, "车辆型号不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        car_num1 = cphm_setRz.getText().toString().trim();
        if (TextUtils.isEmpty(car_num1)) {
            Toast.makeText(this, "车牌号码不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        car_color1 = clys_setRz.getText().toString().trim();
        if (TextUtils.isEmpty(car_color1)) {
            Toast.makeText(this, "车辆颜色不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The image values are not read from any view. They come from getData or from a finished
        // upload, so a slot whose upload has not yet called back is still rejected here.
        if (TextUtils.isEmpty(car_network1)) {
            Toast.makeText(this, "网络预约出租车驾驶员证不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(idcard_img1)) {
            Toast.makeText(this, "身份证国徽页不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(idcard_imgs1)) {
            Toast.makeText(this, "身份证人像页不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(car_drive_img1)) {
            Toast.makeText(this, "驾驶证主页不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(car_drive_imgs1)) {
            Toast.makeText(this, "驾驶证副页不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(avatar1)) {
            Toast.makeText(this, "驾驶员头像不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(avatar_card1)) {
            Toast.makeText(this, "手持身份证照片不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(car_degrees1)) {
            Toast.makeText(this, "车辆45度照片不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(car_go1)) {
            Toast.makeText(this, "行驶证正面照片不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The check for slot 11 runs before slot 10, so if both are missing the slot 11 message is
        // shown first.
        if (TextUtils.isEmpty(car_transport_num1)) {
            Toast.makeText(this, "行驶证副页照片不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(car_gos1)) {
            Toast.makeText(this, "道路运输许可证不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The seat count comes from the exact model text. For example, "MPV" gives "7", while
        // "SUV" and "轿车" each give "5". Any other text, including different case or extra words,
        // leaves car_seat1 unchanged (null unless an earlier submit set it).
        if (car_model1.equals("MPV")) {
            car_seat1 = "7";
        } else if (car_model1.equals("SUV")) {
            car_seat1 = "5";
        } else if (car_model1.equals("轿车")) {
            car_seat1 = "5";
        }
        // Saving does not happen here: setData is reached only from the verification callback when
        // its flag is 1.
        verifyIdentity(name1, idcard1);
    }

    /**
     * Reads the user id saved under key "id" in the private "userInfo" preferences; a missing key
     * yields null, and onCreate then skips getData.
     */
    private void read() {
        SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        user_id = preferences.getString("id", null);
    }

    /**
     * Registers two callbacks on one GetUserInfo and then requests user_id. One callback receives
     * the whole entity and fills the three business images plus slots 1 and 11. The other receives
     * individual values and fills the text fields, the String fields and image slots 2 to 10. Each
     * one wraps its view changes in runOnUiThread so they run on the main thread whatever thread
     * delivers the callback.
     */
    private void getData() {
        GetUserInfo getUserInfo = new GetUserInfo(new GetUserInfo.IGetUserInfo() {
            @Override
            public void getInfo(final GetUserInfoEntity getUserInfoEntity) {
                // Kept so that jumpActivity can forward the same entity to the screens it opens.
                SetCertificarionActivity.this.getUserInfoEntity = getUserInfoEntity;
                GetUserInfoEntity.DataBean dataBean = SetCertificarionActivity.this.getUserInfoEntity.getData();
                // These values are copied into final locals so the Runnable below can use them
                // after this method returns.
                final String bx_img = dataBean.getBx_img();         //保险单
                final String yy_img = dataBean.getYy_img();         //营业执照
                final String bank_img = dataBean.getBank_img();     //银行卡
                final String web_yy_img = dataBean.getWeb_yy_img();
                final String road_img = dataBean.getRoad_img();      // 道路运输证
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Empty or null URLs are skipped, so the view keeps its layout image
                        // instead of Picasso being given an empty path.
                        if (!TextUtils.isEmpty(bx_img)) {
                            Picasso.get().load(bx_img).into(bao_myCertification);
                        }
                        if (!TextUtils.isEmpty(yy_img)) {
                            Picasso.get().load(yy_img).into(zhiz_myCertification);
                        }
                        if (!TextUtils.isEmpty(bank_img)) {
                            Picasso.get().load(bank_img).into(bank_myCertification);
                        }
                        if (!TextUtils.isEmpty(web_yy_img)) {
                            // Slot 1 and slot 11 receive their pictures only from this callback;
                            // the second callback updates their String fields but not their views.
                            Picasso.get().load(web_yy_img).into(car_network_setRz);
                        }
                        if (!TextUtils.isEmpty(road_img)) {
                            Picasso.get().load(road_img).into(car_transport_num_setRz);
                        }
                    }
                });
            }

            // Of the two phone parameters, only phone_num is used, for both the field and the
            // input.
            @Override
            public void getInfo(final String name, String phone, final String gender, final String phone_num,
                                final String idcard, final String car_brand, final String car_model,
                                final String car_num, final String car_color, final String car_network,
                                final String idcard_img, final String idcard_imgs, final String car_drive_img,
                                final String car_drive_imgs, final String avatar, final String avatar_card,
                                final String car_degrees, final String car_go, final String car_transport_num, final String car_gos,
                                String remark, String status) {
                // These assignments happen on the calling thread before the UI update is posted,
                // so submit sees the fetched values even if the user types nothing.
                SetCertificarionActivity.this.name1 = name;
                SetCertificarionActivity.this.gender1 = gender;
                SetCertificarionActivity.this.phone1 = phone_num;
                SetCertificarionActivity.this.idcard1 = idcard;
                SetCertificarionActivity.this.car_brand1 = car_brand;
                SetCertificarionActivity.this.car_model1 = car_model;
                SetCertificarionActivity.this.car_num1 = car_num;
                SetCertificarionActivity.this.car_color1 = car_color;
                SetCertificarionActivity.this.car_network1 = car_network;
                SetCertificarionActivity.this.idcard_img1 = idcard_img;
                SetCertificarionActivity.this.idcard_imgs1 = idcard_imgs;
                SetCertificarionActivity.this.car_drive_img1 = car_drive_img;
                SetCertificarionActivity.this.car_drive_imgs1 = car_drive_imgs;
                SetCertificarionActivity.this.avatar1 = avatar;
                SetCertificarionActivity.this.avatar_card1 = avatar_card;
                SetCertificarionActivity.this.car_degrees1 = car_degrees;
                SetCertificarionActivity.this.car_go1 = car_go;
                SetCertificarionActivity.this.car_gos1 = car_gos;
                SetCertificarionActivity.this.car_transport_num1 = car_transport_num;

                // The text inputs are filled in the same Runnable as the images, so the fields and
                // pictures appear together.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        name_setRz.setText(name);
                        xb_setRz.setText(gender);
                        sjh_setRz.setText(phone_num);
                        sfzh_setRz.setText(idcard);
                        clpp_setRz.setText(car_brand);
                        clxh_setRz.setText(car_model);
                        cphm_setRz.setText(car_num);
                        clys_setRz.setText(car_color);
                        if (!TextUtils.isEmpty(idcard_img)) {
                            Picasso.get().load(idcard_img).into(idcard_img_setRz);
                        }
                        if (!TextUtils.isEmpty(idcard_imgs)) {
                            Picasso.get().load(idcard_imgs).into(idcard_imgs_setRz);
                        }
                        if (!TextUtils.isEmpty(car_drive_img)) {
                            Picasso.get().load(car_drive_img).into(car_drive_img_setRz);
                        }
                        if (!TextUtils.isEmpty(car_drive_imgs)) {
                            Picasso.get().load(car_drive_imgs).into(car_drive_imgs_setRz);
                        }
                        if (!TextUtils.isEmpty(avatar)) {
                            Picasso.get().load(avatar).into(avatar_setRz);
                        }
                        if (!TextUtils.isEmpty(avatar_card)) {
                            Picasso.get().load(avatar_card).into(avatar_card_setRz);
                        }
                        if (!TextUtils.isEmpty(car_degrees)) {
                            Picasso.get().load(car_degrees).into(car_degrees_setRz);
                        }
                        if (!TextUtils.isEmpty(car_go)) {
                            Picasso.get().load(car_go).into(car_go_setRz);
                        }
                        if (!TextUtils.isEmpty(car_gos)) {
                            Picasso.get().load(car_gos).into(car_gos_setRz);
                        }
                    }
                });    //主线程
            }
        });
        // Triggers the fetch; the callbacks above run when the result arrives.
        getUserInfo.getUserInfo(user_id);
    }

    /**
     * Sends the name and ID number to Smrz. A flag of 1 goes straight to setData; any other flag
     * shows the returned message. The message is concatenated with "" so a null message shows as
     * "null" instead of failing.
     */
    private void verifyIdentity(String name, String idcard) {
        Smrz smtz = new Smrz(new Smrz.SmtzI() {
            @Override
            public void smtz_I(int flag, final String message) {
                if (flag == 1) {
                    // setData is called directly from the callback, and it posts its own UI work
                    // through runOnUiThread.
                    setData();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SetCertificarionActivity.this, message + "", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        smtz.smrz(name, idcard);
    }

    /**
     * Sends every working field plus user_id and car_seat1 to Certification. Whatever string comes
     * back is shown as a toast and the screen closes, with the same ending for every reply.
     */
    private void setData() {
        Certification setCertification = new Certification(new Certification.GetCertification() {
            @Override
            public void certification(final String str) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Appending "" turns a null reply into the text "null" so the toast always
                        // gets a string.
                        Toast.makeText(SetCertificarionActivity.this, str + "", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        });
        // The arguments are positional, so their order has to match the parameter order of
        // setCertification; note that car_transport_num1 comes before car_gos1.
        setCertification.setCertification(user_id, name1, gender1, phone1, idcard1, car_brand1, car_model1, car_num1,
                car_color1, car_network1, idcard_img1, idcard_imgs1, car_drive_img1, car_drive_imgs1, avatar1,
                avatar_card1, car_degrees1, car_go1, car_transport_num1, car_gos1, car_seat1);
    }

    /**
     * Each branch handles one request code from 1 to 11 and runs the same steps. It shows the
     * picked Uri in that slot's view, looks up the file path through the MediaStore DATA column,
     * then compresses and uploads that file under the same number. A cancelled pick or an unknown
     * code matches no branch and changes nothing.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: a pick started with code 4 lands in the branch for car_drive_img_setRz, and the
        // upload later stores its name in car_drive_img1, which submit checks as the driving
        // licence main page.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK)  //1
        {
            // The view shows the local picture right away, before the upload finishes, so the
            // picture can change while its String field still holds the old name.
            Uri uri = data.getData();
            car_network_setRz.setImageURI(uri);
            //从系统表中查询指定Uri对应的照片
            Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            // Looks up the DATA column holding the file system path, because the upload needs a
            // File and not a Uri.
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // The cursor is moved to its first row before reading, since the query is for a single
            // Uri.
            cursor.moveToFirst();
            String path = cursor.getString(columnIndex);
            final File file = new File(path);
            // Logs the resolved path under a fixed tag so the file being uploaded can be checked.
            Log.e("22258", file.getAbsolutePath());
            // The number given here must equal the request code, because compressAndUpload uses it
            // to choose which field to update.
            compressAndUpload(file, 1);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {  //2
            Uri uris = data.getData();
            idcard_img_setRz.setImageURI(uris);
            //从系统表中查询指定Uri对应的照片
            Cursor cursor = managedQuery(uris, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(columnIndex);
            final File file = new File(path);
            Log.e("22258", file.getAbsolutePath());
            compressAndUpload(file, 2);
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {  //3
            Uri uris = data.getData();
            idcard_imgs_setRz.setImageURI(uris);
            //从系统表中查询指定Uri对应的照片
            Cursor cursor = managedQuery(uris, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(columnIndex);
            final File file = new File(path);
            Log.e("22258", file.getAbsolutePath());
            compressAndUpload(file, 3);
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {  //4
            Uri uris = data.getData();
            car_drive_img_setRz.setImageURI(uris);
            //从系统表中查询指定Uri对应的照片
            Cursor cursor = managedQuery(uris, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(columnIndex);
            final File file = new File(path);
            Log.e("22258", file.getAbsolutePath());
            compressAndUpload(file, 4);
        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {  //5
            Uri uris = data.getData();
            car_drive_imgs_setRz.setImageURI(uris);
            //从系统表中查询指定Uri对应的照片
            Cursor cursor = managedQuery(uris, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(columnIndex);
            final File file = new File(path);
            Log.e("22258", file.getAbsolutePath());
            compressAndUpload(file, 5);
        } else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {  //6
            Uri uris = data.getData();
            avatar_setRz.setImageURI(uris);
            //从系统表中查询指定Uri对应的照片
            Cursor cursor = managedQuery(uris, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(columnIndex);
            final File file = new File(path);
            Log.e("22258", file.getAbsolutePath());
            compressAndUpload(file, 6);
        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {  //7
            Uri uris = data.getData();
            avatar_card_setRz.setImageURI(uris);
            //从系统表中查询指定Uri对应的照片
            Cursor cursor = managedQuery(uris, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(columnIndex);
            final File file = new File(path);
            Log.e("22258", file.getAbsolutePath());
            compressAndUpload(file, 7);
        } else if (requestCode == 8 && resultCode == Activity.RESULT_OK) {  //8
            Uri uris = data.getData();
            car_degrees_setRz.setImageURI(uris);
            //从系统表中查询指定Uri对应的照片
            Cursor cursor = managedQuery(uris, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(columnIndex);
            final File file = new File(path);
            Log.e("22258", file.getAbsolutePath());
            compressAndUpload(file, 8);
        } else if (requestCode == 9 && resultCode == Activity.RESULT_OK) {  //9
            Uri uris = data.getData();
            car_go_setRz.setImageURI(uris);
            //从系统表中查询指定Uri对应的照片
            Cursor cursor = managedQuery(uris, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(columnIndex);
            final File file = new File(path);
            Log.e("22258", file.getAbsolutePath());
            compressAndUpload(file, 9);
        } else if (requestCode == 10 && resultCode == Activity.RESULT_OK) {  //10
            Uri uris = data.getData();
            car_gos_setRz.setImageURI(uris);
            //从系统表中查询指定Uri对应的照片
            Cursor cursor = managedQuery(uris, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(columnIndex);
            final File file = new File(path);
            Log.e("22258", file.getAbsolutePath());
            compressAndUpload(file, 10);
        } else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            Uri uris = data.getData();
            car_transport_num_setRz.setImageURI(uris);
            //从系统表中查询指定Uri对应的照片
            Cursor cursor = managedQuery(uris, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(columnIndex);
            final File file = new File(path);
            Log.e("22258", file.getAbsolutePath());
            compressAndUpload(file, 11);
        }
    }

    /**
     * Compresses the picked file through CompressHelper and uploads the compressed copy with
     * PostUpImg. The callback sets exactly one String field chosen by id, with 1 to 11 matching
     * the numbered slots; any other id changes nothing. The stored value is the file_name from the
     * callback, and flag and message are not read.
     */
    private void compressAndUpload(File file, final int id) {
        // The compressed copy is uploaded instead of the original file, so the original picked
        // file is not sent.
        File newFile = CompressHelper.getDefault(getApplicationContext()).compressToFile(file);
        PostUpImg postUpImg = new PostUpImg(new PostUpImg.PostUpImgI() {
            @Override
            public void postUpImg_I(int flag, String message, String file_name) {
                // id is final and captured, so each upload keeps its own slot even when several
                // uploads are running at once.
                if (id == 1) {  //网络预约出租车资格证
                    car_network1 = file_name;
                } else if (id == 2) {   //身份证国徽页
                    idcard_img1 = file_name;
                } else if (id == 3) {   //身份证人像页
                    idcard_imgs1 = file_name;
                } else if (id == 4) {   //驾驶证主页
                    car_drive_img1 = file_name;
                } else if (id == 5) {   //  驾驶证副页
                    car_drive_imgs1 = file_name;
                } else if (id == 6) {   //  驾驶员头像照片
                    avatar1 = file_name;
                } else if (id == 7) {    //  手持身份证照片
                    avatar_card1 = file_name;
                } else if (id == 8) {   //  车辆45度照片
                    car_degrees1 = file_name;
                } else if (id == 9) {     //  行驶证正面照片
                    car_go1 = file_name;
                } else if (id == 10) {    //  道路运输许可证
                    car_gos1 = file_name;
                } else if (id == 11) {    //  行驶证副页照片
                    car_transport_num1 = file_name;
                }
            }
        });
        // Starts the upload; the field above is set only when the callback runs, so a submit made
        // before that still sees the old value.
        postUpImg.upImg(newFile);
    }

    /**
     * Opens the given screen with two extras: the fetched entity and a fixed marker that names
     * this screen as the caller. It does not wait for a result, so any change made there is not
     * copied back into this screen's fields.
     */
    private void jumpActivity(Class<?> aClass) {
        Intent intent = new Intent(this, aClass);
        // Passes the entity as it is at the moment of the click, which is null if the fetch has
        // not yet called back.
        intent.putExtra("GetUserInfoEntity", getUserInfoEntity);
        // The fixed value "SetCertificarionActivity" tells the opened screen where it was started
        // from.
        intent.putExtra("FromOrigin", "SetCertificarionActivity");
        startActivity(intent);
    }
}
