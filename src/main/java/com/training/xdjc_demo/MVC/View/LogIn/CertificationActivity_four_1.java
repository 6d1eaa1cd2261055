/*
 * A single-photo version of the vehicle document step. It picks an image from the system gallery,
 * turns its content URI into a file path through the MediaStore DATA column, compresses it and
 * uploads it with PostUpImg. The returned URL is stored in imageUrl and sent to Uploadzhengjian,
 * whose callback fills the type, engine number and VIN fields. submit validates the form. With a
 * FromOrigin extra it posts to Urls.url_certification and opens MyMessageActivity on code 1;
 * without it, it only opens CertificationActivity_five.
 */
package com.training.xdjc_demo.MVC.View.LogIn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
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
import com.training.xdjc_demo.MVC.Entity.ImgEntity;
import com.training.xdjc_demo.MVC.Entity.ResultEntity;
import com.training.xdjc_demo.MVC.Entity.UpImageEntry;
import com.training.xdjc_demo.MVC.Entity.Urls;
import com.training.xdjc_demo.MVC.Model.PostUpImg;
import com.training.xdjc_demo.MVC.Model.Uploadzhengjian;
import com.training.xdjc_demo.MVC.Utility.CompressHelper;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.MVC.View.Myself.MyMessageActivity;
import com.training.xdjc_demo.OkgoHttpRequest;
import com.training.xdjc_demo.R;

import java.io.File;
import java.util.HashMap;

/**
 * 上传行驶证
 */

public class CertificationActivity_four_1 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Upload_xingshi_img is the tap target and Upload_xingshi_img2 shows the chosen picture.
     */
    private ImageView goBack_MyWallet,Upload_xingshi_img,Upload_xingshi_img2;
    private Button Upload_next2;
    private EditText Upload_xingshi_type,Upload_xingshi_color,Upload_xingshi_num,Upload_xingshi_ma;
    private static final String TAG = "CertificationActivity_f";
    private String imagePath;
    private String fromOrigin;
    private OkgoHttpRequest okgoHttpRequest;
    /**
     * Only set by the upload callback. Nothing is prefilled, so every visit needs a successful
     * upload before submit gets past its first check.
     */
    private String  imageUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(),getResources().getColor(R.color.white));
        // Uses the same layout as the two-photo screen, but only the views looked up in initView
        // are used here.
        setContentView(R.layout.activity_certification_four);
        fromOrigin = getIntent().getStringExtra("FromOrigin");
        initView();
        initData();
    }

    private void initData() {
        goBack_MyWallet.setOnClickListener(this);
        Upload_xingshi_img.setOnClickListener(this);
        Upload_next2.setOnClickListener(this);

    }

    private void initView() {
        goBack_MyWallet = findViewById(R.id.goBack_MyWallet);
        Upload_xingshi_img = findViewById(R.id.Upload_xingshi_img);
        Upload_xingshi_img2 = findViewById(R.id.Upload_xingshi_img2);
        Upload_xingshi_type = findViewById(R.id.Upload_xingshi_type);
        Upload_xingshi_color = findViewById(R.id.Upload_xingshi_color);
        Upload_xingshi_num = findViewById(R.id.Upload_xingshi_num);
        Upload_xingshi_ma = findViewById(R.id.Upload_xingshi_ma);
        Upload_next2 = findViewById(R.id.Upload_next2);
        // Edit mode changes just the button text; no saved values are loaded into the fields.
        if (!TextUtils.isEmpty(fromOrigin)) {
            Upload_next2.setText("提交");
        }
        // This response handler is only reached through the FromOrigin branch of submit, the only
        // place that sends the request.
        okgoHttpRequest = new OkgoHttpRequest(new OkgoHttpRequest.resultOkgoData() {
            @Override
            public void resultData(String resultData) {
                Log.e("OkgoHttpRequest", resultData);
                Gson gson = new Gson();
                ResultEntity resultEntity = gson.fromJson(resultData, ResultEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CertificationActivity_four_1.this, resultEntity.getInfo(), Toast.LENGTH_SHORT).show();
                        // Code 1 opens MyMessageActivity with the stored user id and closes this
                        // screen. Other codes only show the server's info text.
                        if (resultEntity.getCode()==1){
                            String userId = getSharedPreferences("userInfo", MODE_PRIVATE).getString("id", null);
                            Intent intent=new Intent(CertificationActivity_four_1.this, MyMessageActivity.class);
                            intent.putExtra("user_id",userId);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch ( v.getId() ){
            case R.id.goBack_MyWallet:
                finish();
                break;
            case R.id.Upload_xingshi_img:
                // 100 is the request code that onActivityResult checks, so the two values must
                // stay equal.
                goCheckPhoto(100);
                break;
            case R.id.Upload_next2:
                submit();
                break;

        }
    }
    private void goCheckPhoto(int reInt) {
        Intent intent=new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        startActivityForResult(intent,reInt);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, another request code or a missing intent all fall through and leave
        // the state unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {


        Uri uri=data.getData();
        // The preview is set from the URI before the path lookup, so it stays visible even if the
        // lookup later returns null and no upload happens.
        Upload_xingshi_img2.setImageURI(uri);
        String [] projection={MediaStore.Images.Media.DATA};
        // Reads the DATA column of the first row to get a file path for File and compression.
        Cursor cursor=getContentResolver().query(uri,projection,null,null,null);
        cursor.moveToFirst();
        imagePath=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        // A null path closes the cursor and returns, so imageUrl keeps its previous value.
        if (imagePath == null) {
            cursor.close();
            return;
        }
            File filezip;
            Upload_xingshi_img2.setVisibility(View.VISIBLE);
            File file = new File(imagePath);
            Log.d(TAG, "onActivityResult: "+file.getAbsolutePath());
            // The compressed copy is what gets uploaded; the original file is only used for the
            // log line.
            filezip = CompressHelper.getDefault(getApplicationContext()).compressToFile(file);//压缩图片
            new PostUpImg(new PostUpImg.PostUpImgI() {
                @Override
                public void postUpImg_I(int code, String info, String url) {

                    // The recognition callback overwrites the type, engine number and VIN fields
                    // with the values read from the uploaded image.
                    Uploadzhengjian uploadzhengjian=new Uploadzhengjian(new Uploadzhengjian.UploadzhengjianI() {
                        @Override
                        public void uploadzhengjianI(int code, String info, @NonNull String frontnum, @NonNull String username,
                                                     @NonNull String national, @NonNull String address, @NonNull String ID, @NonNull String carType,
                                                     @NonNull String color, @NonNull String VIN, @NonNull String num, @NonNull String owenr) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Upload_xingshi_type.setText(carType);
                                    Upload_xingshi_num.setText(num);
                                    Upload_xingshi_ma.setText(VIN);
                                }
                            });

                        }
                    });
                    // Stored even when null, which clears an earlier URL and makes submit stop at
                    // the photo check.
                    imageUrl=url;
                    Log.d(TAG, "getUrl: "+url);
                    if (url != null){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CertificationActivity_four_1.this, "上传成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Recognition only starts when the upload returned a URL.
                        uploadzhengjian.upload(url,"1");
                        UpImageEntry upImageEntry=new UpImageEntry();
                        int imgcode = upImageEntry.getCode();
                    }
                }
            }).upImg(filezip);
            ImgEntity imgEntity = new ImgEntity();
            String url = imgEntity.getUrl();
            // On this path the cursor is closed after the upload has been started; the null-path
            // return closes it on its own.
            cursor.close();
        }

    }

    /**
     * The checks run in order and stop at the first empty value. Any non-empty vehicle type is
     * accepted here.
     */
    private void submit() {
        if (TextUtils.isEmpty(imageUrl)){
            Toast.makeText(this, "行驶证照片不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String type=Upload_xingshi_type.getText().toString().trim();
        if (TextUtils.isEmpty(type)){
            Toast.makeText(this, "车辆类型不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String color=Upload_xingshi_color.getText().toString().trim();
        if (TextUtils.isEmpty(color)){
            Toast.makeText(this, "车身颜色不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String num=Upload_xingshi_num.getText().toString().trim();
        if (TextUtils.isEmpty(num)){
            Toast.makeText(this, "发动机号不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String Code=Upload_xingshi_ma.getText().toString().trim();
        if (TextUtils.isEmpty(Code)){
            Toast.makeText(this, "车辆VIN码不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only edit mode sends a request. The first-time flow moves on without sending the form,
        // and the entered values and imageUrl are not passed to the next screen.
        if (!TextUtils.isEmpty(fromOrigin)){
            SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
            String userId = sharedPreferences.getString("id", null);
            HashMap<String ,String> bodys=new HashMap<>();
            bodys.put("user_id",userId);
            // The keys differ from the two-photo screen: colour goes under type_one_ba and the
            // engine number under type_one_jiu.
            bodys.put("type_one_liu",type);
            bodys.put("type_one_qi",Code);//VIN
            bodys.put("type_one_ba",color);
            bodys.put("type_one_jiu",num);//发动机号
            bodys.put("car_go",imageUrl);
            okgoHttpRequest.submitOkgoHttpRequest(Urls.url_certification, bodys);
        }else {
            // This screen is not finished here, so going back from CertificationActivity_five
            // returns to it with its fields intact.
            Intent intent=new Intent(this, CertificationActivity_five.class);
            startActivity(intent);
        }

    }
}
