/*
 * Collects an insurance policy record for a user's certification: a photo of the policy plus eight
 * text fields, posted together to the certification endpoint. When the launching intent carries a
 * non-empty "FromOrigin" extra, the screen works as an editor and prefills the fields and photo
 * from a GetUserInfoEntity extra; otherwise it starts blank. Picking a photo compresses and
 * uploads it straight away, and the returned URL is kept in imageUrl, which submit requires. The
 * server's reply comes back through the OkgoHttpRequest callback built in initView. On success
 * that callback forwards to MyMessageActivity in edit mode or to MyCertificationActivity
 * otherwise, and closes this screen.
 */
package com.training.xdjc_demo.MVC.View.LogIn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.training.xdjc_demo.MVC.Entity.GetUserInfoEntity;
import com.training.xdjc_demo.MVC.Entity.ImgEntity;
import com.training.xdjc_demo.MVC.Entity.ResultEntity;
import com.training.xdjc_demo.MVC.Entity.UpImageEntry;
import com.training.xdjc_demo.MVC.Entity.Urls;
import com.training.xdjc_demo.MVC.Model.PostUpImg;
import com.training.xdjc_demo.MVC.Model.Uploadzhengjian;
import com.training.xdjc_demo.MVC.Utility.CompressHelper;
import com.training.xdjc_demo.MVC.Utility.PictureSelect;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.MVC.View.Myself.MyCertificationActivity;
import com.training.xdjc_demo.MVC.View.Myself.MyMessageActivity;
import com.training.xdjc_demo.OkgoHttpRequest;
import com.training.xdjc_demo.R;

import java.io.File;
import java.util.HashMap;

public class CertificationActivity_seven extends AppCompatActivity implements View.OnClickListener {

    private ImageView goBack_MyWallet;
    private ImageView Upload_baoxian_img;
    private ImageView Upload_baoxian_img2;
    private EditText Upload_baoxian_bs;
    private EditText Upload_baoxian_hp;
    private EditText Upload_baoxian_name;
    private EditText Upload_baoxian_num;
    private EditText Upload_baoxian_type;
    private EditText Upload_baoxian_money;
    private EditText Upload_baoxian_qi;
    private EditText Upload_baoxian_zhi;
    private Button Upload_next5;

    private OkgoHttpRequest okgoHttpRequest;
    /**
     * Non-empty only when the caller passed "FromOrigin". initView, the button label and the
     * response callback all branch on it to choose edit mode over first-time entry.
     */
    private String fromOrigin;
    private PictureSelect pictureSelect;
    private String imagePath;
    /**
     * Server URL of the policy photo, sent as "bx_img". It is seeded from the prefilled entity in
     * edit mode and replaced whenever an upload callback fires, with null when the upload returns
     * no URL. submit refuses to post until it holds a value.
     */
    private String imageUrl;
    private static final String TAG = "CertificationActivity_s";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_certification_seven);
        Intent intent = getIntent();
        // Must be read before initView, which decides from this value whether to prefill and how
        // to label the button.
        fromOrigin = intent.getStringExtra("FromOrigin");


        // Views are bound first so that initData can attach listeners to them.
        initView();
        initData();

        // Created after the views. It is only used once a tap or a returned picture reaches this
        // activity, which comes after onCreate.
        pictureSelect = new PictureSelect(this);
    }


    /**
     * Only the back arrow, the photo slot and the next/submit button respond to taps. The preview
     * image and the text fields get no listener here.
     */
    private void initData() {
        goBack_MyWallet.setOnClickListener(this);
        Upload_baoxian_img.setOnClickListener(this);
        Upload_next5.setOnClickListener(this);
    }

    private void initView() {
        goBack_MyWallet = (ImageView) findViewById(R.id.goBack_MyWallet);
        Upload_baoxian_img = (ImageView) findViewById(R.id.Upload_baoxian_img);
        Upload_baoxian_img2 = (ImageView) findViewById(R.id.Upload_baoxian_img2);
        Upload_baoxian_bs = (EditText) findViewById(R.id.Upload_baoxian_bs);
        Upload_baoxian_hp = (EditText) findViewById(R.id.Upload_baoxian_hp);
        Upload_baoxian_name = (EditText) findViewById(R.id.Upload_baoxian_name);
        Upload_baoxian_num = (EditText) findViewById(R.id.Upload_baoxian_num);
        Upload_baoxian_type = (EditText) findViewById(R.id.Upload_baoxian_type);
        Upload_baoxian_money = (EditText) findViewById(R.id.Upload_baoxian_money);
        Upload_baoxian_qi = (EditText) findViewById(R.id.Upload_baoxian_qi);
        Upload_baoxian_zhi = (EditText) findViewById(R.id.Upload_baoxian_zhi);
        Upload_next5 = (Button) findViewById(R.id.Upload_next5);
        // Edit mode: the button reads "提交" and every field is prefilled. The GetUserInfoEntity
        // extra and its data are used without a null check, so this branch expects the caller to
        // pass that entity along with "FromOrigin".
        if (!TextUtils.isEmpty(fromOrigin)) {
            Upload_next5.setText("提交");
            GetUserInfoEntity getUserInfoEntity = (GetUserInfoEntity) getIntent().getSerializableExtra("GetUserInfoEntity");
            Upload_baoxian_img2.setVisibility(View.VISIBLE);
            GetUserInfoEntity.DataBean data = getUserInfoEntity.getData();
            // Seeding imageUrl with the stored photo lets an edit be submitted without picking a
            // new picture.
            imageUrl = data.getBx_img();
            Picasso.get().load(data.getBx_img()).into(Upload_baoxian_img2);
            Upload_baoxian_bs.setText(data.getType_two_yi());
            Upload_baoxian_hp.setText(data.getType_two_er());
            Upload_baoxian_name.setText(data.getType_two_san());
            Upload_baoxian_num.setText(data.getType_two_si());
            Upload_baoxian_type.setText(data.getType_two_wu());
            Upload_baoxian_money.setText(data.getType_two_liu());
            Upload_baoxian_qi.setText(data.getType_two_qi());
            Upload_baoxian_zhi.setText(data.getType_two_ba());
        }
        // Replies to submit arrive here. The body is parsed as a ResultEntity and the UI work is
        // posted to the main thread, where the toast and navigation must run. The server's info
        // message is shown on every reply, but navigation happens only when code is 1; any other
        // code leaves the form open for correction.
        okgoHttpRequest = new OkgoHttpRequest(new OkgoHttpRequest.resultOkgoData() {

            @Override
            public void resultData(String s) {
                Log.e("OkgoHttpRequest", s);

                Gson gson = new Gson();
                final ResultEntity resultEntity = gson.fromJson(s, ResultEntity.class);
                CertificationActivity_seven.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CertificationActivity_seven.this, resultEntity.getInfo(), Toast.LENGTH_SHORT).show();
                        if (resultEntity.getCode() == 1) {
                            SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
                            // Read from the same "userInfo" preferences that submit uses, and
                            // handed to the next screen as "user_id".
                            String user_id = userInfo.getString("id", null);
                            if (!TextUtils.isEmpty(fromOrigin)) {
                                Intent intent1 = new Intent(CertificationActivity_seven.this, MyMessageActivity.class);
                                intent1.putExtra("user_id", user_id);
                                startActivity(intent1);
                                finish();
                            } else {
                                Intent intent = new Intent(CertificationActivity_seven.this, MyCertificationActivity.class);
                                intent.putExtra("user_id", user_id);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                });

            }

        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps by view id to the three listeners set in initData.
        switch (v.getId()) {
            case R.id.Upload_baoxian_img:
                pictureSelect.showSelectorCrop(1, true);
                break;
            case R.id.goBack_MyWallet:
                finish();
                break;
            case R.id.Upload_next5:
                submit();
                break;
        }
    }

    private void goCheckPhoto(int requestCode) {
//选相册
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  //相片类型
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only PictureSelect chooser results that carry data. The first returned path is
        // taken as the chosen photo.
        if (null != data && requestCode == PictureSelect.CHOOSE_REQUEST) {
            String url = pictureSelect.onActivityResult(requestCode, data).get(0);

            final File file = new File(url);

            // The local file is shown at once as a preview, before the upload has finished.
            Picasso.get().load(file).into(Upload_baoxian_img2); // 一定要路径那里拿到图片的File不要用字符串拼接
            final String path = file.getAbsolutePath();
            Upload_baoxian_img2.setVisibility(View.VISIBLE);

            //压缩到指定大小
            File file1 = CompressHelper.getDefault(getApplicationContext()).compressToFile(file);
            // The upload callback stores the returned URL in imageUrl whatever it is. Only for a
            // non-null URL does it toast success on the UI thread and pass the URL to
            // Uploadzhengjian with "2". This screen's Uploadzhengjian callback does nothing with
            // the values it receives.
            PostUpImg postUpImg = new PostUpImg(new PostUpImg.PostUpImgI() {
                @Override
                public void postUpImg_I(int code, String info, String getUrl) {
                    Uploadzhengjian uploadzhengjian = new Uploadzhengjian(new Uploadzhengjian.UploadzhengjianI() {
                        @Override
                        public void uploadzhengjianI(int code, String info, @NonNull String type_one, @NonNull String type_two, @NonNull String type_three, @NonNull String type_four, @NonNull String type_five, @NonNull String type_six, @NonNull String type_seven, @NonNull String type_eight, @NonNull String type_nine, @NonNull String type_ten) {
                        }
                    });
                    imageUrl = getUrl;

                    Log.d(TAG, "getUrl: " + getUrl);


                    if (getUrl != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CertificationActivity_seven.this, "上传成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                        uploadzhengjian.upload(getUrl, "2");
                        UpImageEntry upImageEntry = new UpImageEntry();
                        int code1 = upImageEntry.getCode();
                    }
                }
            });
            postUpImg.upImg(file1);
            ImgEntity imgEntity = new ImgEntity();
            String getUrl = imgEntity.getUrl();

        }
    }

    /**
     * Checks the photo URL and then the eight fields in screen order, stopping at the first empty
     * one with a toast that names it. Each field is trimmed first, so blanks count as empty: with
     * bs filled and hp holding only spaces, hp becomes "" and the "车辆号码不可为空" toast shows with
     * nothing sent.
     */
    private void submit() {
        if (TextUtils.isEmpty(imageUrl)) {
            Toast.makeText(this, "保险单照片不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String bs = Upload_baoxian_bs.getText().toString().trim();
        if (TextUtils.isEmpty(bs)) {
            Toast.makeText(this, "公司标识不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String hp = Upload_baoxian_hp.getText().toString().trim();
        if (TextUtils.isEmpty(hp)) {
            Toast.makeText(this, "车辆号码不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String name = Upload_baoxian_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "保险公司名称不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String num = Upload_baoxian_num.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            Toast.makeText(this, "保险号不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String type = Upload_baoxian_type.getText().toString().trim();
        if (TextUtils.isEmpty(type)) {
            Toast.makeText(this, "保险类型不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String money = Upload_baoxian_money.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            Toast.makeText(this, "保险金额不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String qi = Upload_baoxian_qi.getText().toString().trim();
        if (TextUtils.isEmpty(qi)) {
            Toast.makeText(this, "保险生效时间不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String zhi = Upload_baoxian_zhi.getText().toString().trim();
        if (TextUtils.isEmpty(zhi)) {
            Toast.makeText(this, "保险到期时间不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // user_id is null if the preferences hold no "id", and it still goes into the map.
        SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        String user_id = userInfo.getString("id", null);

        // Keys match the type_two_* getters initView reads back, so a field filled from
        // getType_two_san is sent as "type_two_san". "is_over" is always "1" from this screen. The
        // reply goes to the callback set up in initView.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("type_two_yi", bs);
        map.put("type_two_er", hp);
        map.put("type_two_san", name);
        map.put("type_two_si", num);
        map.put("type_two_wu", type);
        map.put("type_two_liu", money);
        map.put("type_two_qi", qi);
        map.put("type_two_ba", zhi);
        map.put("bx_img", imageUrl);
        map.put("is_over", "1");
        okgoHttpRequest.submitOkgoHttpRequest(Urls.url_certification, map);
    }
}
