/*
 * Collects two vehicle document photos, front and back, plus the vehicle type, body colour, engine
 * number and VIN, then submits them to Urls.url_certification. Tapping a photo slot sets
 * isChosiceType and opens PictureSelect. onActivityResult compresses the picked file and uploads
 * it through PostUpImg. The returned URL goes into imageUrl or imageUrl1 and is passed to
 * Uploadzhengjian, whose callback fills the type, engine number and VIN fields. A non-empty
 * FromOrigin extra switches to edit mode: fields are prefilled from a GetUserInfoEntity extra, and
 * success leads to MyMessageActivity instead of CertificationActivity_five.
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
import com.training.xdjc_demo.MVC.View.Myself.MyMessageActivity;
import com.training.xdjc_demo.OkgoHttpRequest;
import com.training.xdjc_demo.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 上传行驶证
 */

public class CertificationActivity_four extends AppCompatActivity implements View.OnClickListener {

    /**
     * Upload_xingshi_img and Upload_xingshi_img3 are the tap targets for the front and back
     * photos. Upload_xingshi_img2 and Upload_xingshi_img4 are the previews that Picasso loads
     * into.
     */
    private ImageView goBack_MyWallet, Upload_xingshi_img, Upload_xingshi_img3, Upload_xingshi_img2, Upload_xingshi_img4;
    private Button Upload_next2;
    private EditText Upload_xingshi_type, Upload_xingshi_color, Upload_xingshi_num, Upload_xingshi_ma;
    private static final String TAG = "CertificationActivity_f";
    private String imagePath, imagePath1;
    private String fromOrigin;
    private OkgoHttpRequest okgoHttpRequest;
    /**
     * Front and back photo URLs; submit refuses to send unless both are non-empty. They are set
     * either from the edit-mode prefill or by the upload callbacks, and a later upload replaces
     * the prefilled value.
     */
    private String imageUrl, imageUrl1;
    /**
     * Must be set before the picker opens, because onActivityResult gets no other sign of which
     * slot the picture is for.
     */
    private boolean isChosiceType = true;//true是正页  false是副页
    private PictureSelect pictureSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this call cannot move
        // below it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_certification_four);
        // Read before initView, which uses it to decide whether to prefill from saved user data.
        fromOrigin = getIntent().getStringExtra("FromOrigin");
        initView();
        initData();
        // Only used from onClick and onActivityResult, which run after onCreate returns, so
        // creating it last is enough.
        pictureSelect = new PictureSelect(this);
    }

    private void initData() {
        goBack_MyWallet.setOnClickListener(this);
        Upload_xingshi_img.setOnClickListener(this);
        Upload_xingshi_img3.setOnClickListener(this);
        Upload_next2.setOnClickListener(this);

    }

    private void initView() {
        goBack_MyWallet = findViewById(R.id.goBack_MyWallet);

        Upload_xingshi_img = findViewById(R.id.Upload_xingshi_img);
        Upload_xingshi_img2 = findViewById(R.id.Upload_xingshi_img2);
        Upload_xingshi_img3 = findViewById(R.id.Upload_xingshi_img3);
        Upload_xingshi_img4 = findViewById(R.id.Upload_xingshi_img4);

        Upload_xingshi_type = findViewById(R.id.Upload_xingshi_type);
        Upload_xingshi_color = findViewById(R.id.Upload_xingshi_color);
        Upload_xingshi_num = findViewById(R.id.Upload_xingshi_num);
        Upload_xingshi_ma = findViewById(R.id.Upload_xingshi_ma);
        Upload_next2 = findViewById(R.id.Upload_next2);
        // Edit mode expects the caller to pass a GetUserInfoEntity extra along with FromOrigin.
        // The stored photo URLs are copied into imageUrl and imageUrl1 so submit passes its photo
        // checks without a new upload.
        if (!TextUtils.isEmpty(fromOrigin)) {
            Upload_next2.setText("提交");
            GetUserInfoEntity getUserInfoEntity = (GetUserInfoEntity) getIntent().getSerializableExtra("GetUserInfoEntity");
            Upload_xingshi_img2.setVisibility(View.VISIBLE);
            Upload_xingshi_img4.setVisibility(View.VISIBLE);

            GetUserInfoEntity.DataBean data = getUserInfoEntity.getData();
            imageUrl = data.getCar_go();
            imageUrl1 = data.getCar_gos();
            Picasso.get().load(data.getCar_go()).into(Upload_xingshi_img2);
            Picasso.get().load(data.getCar_gos()).into(Upload_xingshi_img4);

            // The getters used here match the keys submit sends (type_one_er, type_one_ba,
            // type_one_qi), so saved values round-trip into the same fields.
            Upload_xingshi_type.setText(data.getType_one_er());
            Upload_xingshi_num.setText(data.getType_one_ba());
            Upload_xingshi_ma.setText(data.getType_one_qi());
        }
        // Handles the submit response. The JSON is parsed inside the callback, and the toast and
        // navigation are posted to the main thread with runOnUiThread.
        okgoHttpRequest = new OkgoHttpRequest(new OkgoHttpRequest.resultOkgoData() {
            @Override
            public void resultData(String resultData) {
                Gson gson = new Gson();
                ResultEntity resultEntity = gson.fromJson(resultData, ResultEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CertificationActivity_four.this, resultEntity.getInfo(), Toast.LENGTH_SHORT).show();
                        // Only code 1 counts as success. Any other code shows the server's info
                        // text and leaves the user on this screen to correct and resubmit.
                        if (resultEntity.getCode() == 1) {
                            // The user id comes from the "userInfo" preferences under "id" and is
                            // forwarded as the user_id extra; it may be null if never stored.
                            String userId = getSharedPreferences("userInfo", MODE_PRIVATE).getString("id", null);
                            // The choice of next screen is made from fromOrigin again here, so
                            // edit mode returns to MyMessageActivity and the first-time flow
                            // continues to CertificationActivity_five.
                            if (!TextUtils.isEmpty(CertificationActivity_four.this.fromOrigin)) {
                                Intent intent = new Intent(CertificationActivity_four.this, MyMessageActivity.class);
                                intent.putExtra("user_id", userId);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(CertificationActivity_four.this, CertificationActivity_five.class);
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
        switch (v.getId()) {
            case R.id.goBack_MyWallet:
                finish();
                break;
            // The back-page slot; it clears the flag so the result is routed to
            // Upload_xingshi_img4 and imageUrl1.
            case R.id.Upload_xingshi_img3:
                isChosiceType = false;
                // The picked picture comes back through onActivityResult with
                // PictureSelect.CHOOSE_REQUEST as the request code.
                pictureSelect.showSelectorCrop(1, true);
                break;
            case R.id.Upload_xingshi_img:
                isChosiceType = true;
                pictureSelect.showSelectorCrop(1, true);
                break;
            case R.id.Upload_next2:
                submit();

                break;
        }
    }

    private void goCheckPhoto(int reInt) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, reInt);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // A null result returns before any state changes, so the previous previews and URLs
            // stay as they were.
            if (data == null) {
                return;
            }
            // 188：图片选择器返回的请求码
            if (requestCode == PictureSelect.CHOOSE_REQUEST) {
                // Only the first returned path is used, so the list is assumed to hold at least
                // one entry when data is non-null.
                List<String> pathList = pictureSelect.onActivityResult(requestCode, data);
                String imgpath = pathList.get(0);
                File file = new File(imgpath);
                // The preview shows the original file, while the compressed copy is what gets
                // uploaded.
                File filezip = CompressHelper.getDefault(getApplicationContext()).compressToFile(file);//压缩图片
                if (isChosiceType) {
                    Picasso.get()
                            .load(file)
                            .into(Upload_xingshi_img2);
                    String absolutePath = file.getAbsolutePath();
                    Upload_xingshi_img2.setVisibility(View.VISIBLE);
                    // When the upload callback fires, it first builds the recognition requester,
                    // then records the URL, and only on a non-null URL toasts and starts
                    // recognition.
                    new PostUpImg(new PostUpImg.PostUpImgI() {
                        @Override
                        public void postUpImg_I(int code, String info, String url) {
                            Uploadzhengjian uploadzhengjian = new Uploadzhengjian(new Uploadzhengjian.UploadzhengjianI() {
                                @Override
                                public void uploadzhengjianI(int code, String info, @NonNull String frontnum, @NonNull String username,
                                                             @NonNull String national, @NonNull String address, @NonNull String ID, @NonNull String carType,
                                                             @NonNull String color, @NonNull String VIN, @NonNull String num, @NonNull String owenr) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Recognition results overwrite whatever the user
                                            // typed in these three fields. Colour is not touched.
                                            Upload_xingshi_type.setText(carType);
                                            Upload_xingshi_num.setText(num);
                                            Upload_xingshi_ma.setText(VIN);
                                        }
                                    });

                                }
                            });
                            // Assigned even when null, so a failed upload clears an earlier front
                            // URL. TextUtils.isEmpty(null) is true, so submit then stops at the
                            // first photo check.
                            imageUrl = url;
                            if (url != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(CertificationActivity_four.this, "上传成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // Sends the uploaded image URL for recognition; its callback posts
                                // the field updates to the main thread.
                                uploadzhengjian.upload(url, "1");
                                UpImageEntry upImageEntry = new UpImageEntry();
                                int imgcode = upImageEntry.getCode();
                            }

                        }
                    }).upImg(filezip);
                    ImgEntity imgEntity = new ImgEntity();
                    String url = imgEntity.getUrl();

                } else {
                    // The back page follows the same path as the front, but writes to the fourth
                    // preview and imageUrl1.
                    Picasso.get()
                            .load(file)
                            .into(Upload_xingshi_img4);
                    String absolutePath = file.getAbsolutePath();
                    Upload_xingshi_img4.setVisibility(View.VISIBLE);
                    new PostUpImg(new PostUpImg.PostUpImgI() {
                        @Override
                        public void postUpImg_I(int code, String info, String url) {
                            Uploadzhengjian uploadzhengjian = new Uploadzhengjian(new Uploadzhengjian.UploadzhengjianI() {
                                @Override
                                public void uploadzhengjianI(int code, String info, @NonNull String frontnum, @NonNull String username,
                                                             @NonNull String national, @NonNull String address, @NonNull String ID, @NonNull String carType,
                                                             @NonNull String color, @NonNull String VIN, @NonNull String num, @NonNull String owenr) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Back-page recognition writes the same three fields
                                            // as the front, so whichever result arrives last wins.
                                            Upload_xingshi_type.setText(carType);
                                            Upload_xingshi_num.setText(num);
                                            Upload_xingshi_ma.setText(VIN);
                                        }
                                    });

                                }
                            });
                            // A null URL here empties imageUrl1, which makes submit stop at the
                            // second photo check.
                            imageUrl1 = url;
                            if (url != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(CertificationActivity_four.this, "上传成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                uploadzhengjian.upload(url, "1");
                                UpImageEntry upImageEntry = new UpImageEntry();
                                int imgcode = upImageEntry.getCode();
                            }

                        }
                    }).upImg(filezip);
                    ImgEntity imgEntity = new ImgEntity();
                    String url = imgEntity.getUrl();

                }

            }


        }

    /**
     * The checks run in a fixed order, and the first failure shows its toast and returns. Only
     * when every check passes is a request sent. For example, with both URLs set but an empty
     * colour, the toast is about colour, even if engine number and VIN are also empty.
     */
    private void submit() {
        if (TextUtils.isEmpty(imageUrl)) {
            Toast.makeText(this, "行驶证正页照片不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(imageUrl1)) {
            Toast.makeText(this, "行驶证副业照片不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String type = Upload_xingshi_type.getText().toString().trim();
        if (TextUtils.isEmpty(type)) {
            Toast.makeText(this, "车辆类型不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Exact, case-sensitive match against three values after trimming. " SUV " passes as
        // "SUV", while "suv" is rejected.
        if ((!type.equals("轿车")) && (!type.equals("SUV"))&& (!type.equals("MPV"))) {
            Toast.makeText(this, "只可输入轿车/SUV/MPV", Toast.LENGTH_SHORT).show();
            return;
        }


        String color = Upload_xingshi_color.getText().toString().trim();
        if (TextUtils.isEmpty(color)) {
            Toast.makeText(this, "车身颜色不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String num = Upload_xingshi_num.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            Toast.makeText(this, "发动机号不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String Code = Upload_xingshi_ma.getText().toString().trim();
        if (TextUtils.isEmpty(Code)) {
            Toast.makeText(this, "车辆VIN码不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        String userId = sharedPreferences.getString("id", null);
        // The vehicle type is sent under both car_model and type_one_er. The VIN and engine number
        // use the same keys the edit-mode prefill reads back.
        HashMap<String, String> bodys = new HashMap<>();
        bodys.put("user_id", userId);
        bodys.put("car_model", type);
        bodys.put("type_one_er", type);
        bodys.put("type_one_qi", Code);//VIN
        bodys.put("type_one_ba", num);//发动机号
        bodys.put("car_color", color);
        bodys.put("car_go", imageUrl);
        bodys.put("car_gos", imageUrl1);
        // The reply arrives in the callback built in initView, which decides between the two next
        // screens.
        okgoHttpRequest.submitOkgoHttpRequest(Urls.url_certification, bodys);

    }
}
