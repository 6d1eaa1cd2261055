/*
 * Lets the user pick an audio file, uploads it, then submits the returned address for the user.
 * Tapping sc_ly opens a system picker with request code 1. onActivityResult turns the picked URI
 * into a local file, copying it into the cache when the provider gives no file path. It then shows
 * the file name and starts the upload through PostUpLuyin. The upload callback stores the address
 * in luStr on code 1. Tapping qd_ly sends user_id and luStr through PostLuyin, but only once luStr
 * is set, and closes the screen on status 1.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.training.xdjc_demo.MVC.Model.PostLuyin;
import com.training.xdjc_demo.MVC.Model.PostUpLuyin;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ScLuYinActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView text_nameLy;
    private ImageView sc_ly;
    private Button qd_ly;
    private String user_id;
    /**
     * File from the most recent successful pick, the cached copy when the provider had no path.
     */
    private File file;
    /**
     * Address returned by the last successful upload; null until then, and reset on each new pick
     * so an earlier file's address is not submitted for a new one.
     */
    private String luStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(ScLuYinActivity.this.getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_sc_lu_yin);
        initView();
        read();
    }

    private void read() {
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        user_id = sharedPreferences.getString("id", null);
    }

    private void initView() {
        text_nameLy = findViewById(R.id.text_nameLy);
        sc_ly = findViewById(R.id.sc_ly);
        qd_ly = findViewById(R.id.qd_ly);
        qd_ly.setOnClickListener(this);
        sc_ly.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.qd_ly:
                // Tapping before the upload succeeds, or after it fails, does nothing and shows no
                // message.
                if (luStr!=null){
                    postLuyin(user_id,luStr);
                }
                break;
            case R.id.sc_ly:
                Intent intent=new Intent();
                intent.setType("audio/*");//选择音频
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(intent, 1);
                break;
        }
    }

    private  void postLuyin(String user_id,String url){
        PostLuyin postLuyin=new PostLuyin(new PostLuyin.PostLuyinI() {
            @Override
            public void postLuyin_I(final int zt, final String info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ScLuYinActivity.this,""+info,Toast.LENGTH_SHORT).show();
                        if (zt==1){
                            finish();
                        }
                    }
                });
            }
        });
        postLuyin.postLuYin(user_id,url);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, leaving the previous file, name and
        // luStr as they were.
        if(requestCode==1&&resultCode==RESULT_OK){
            Uri uri = data.getData();//得到uri
            //通过uri得到路径
            String[] proj = {MediaStore.Audio.Media.DATA, OpenableColumns.DISPLAY_NAME};
            Cursor actualaudiocursor = managedQuery(uri, proj, null, null, null);
            int actual_audio_column_index = actualaudiocursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA);
            actualaudiocursor.moveToFirst();
            // A provider without the DATA column gives index -1, so the path is null and the copy
            // branch below runs.
            String audio_path = actual_audio_column_index == -1 ? null : actualaudiocursor
                    .getString(actual_audio_column_index);
            if (audio_path == null) {
                //文档提供者没有路径：把内容复制到缓存里再上传
                String display_name = actualaudiocursor
                        .getString(actualaudiocursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                // Keeps only the last segment of the display name, so for example "dir/take.m4a"
                // becomes "take.m4a" and the copy lands directly in the cache directory.
                File copy = new File(getCacheDir(), new File(display_name).getName());
                // Both streams are closed by try-with-resources; the content is copied in
                // 8192-byte chunks until read returns -1.
                try (InputStream in = getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(copy)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // Returning here skips the reset below, so the previous pick's name and
                    // uploaded address stay in place.
                    Toast.makeText(ScLuYinActivity.this, "无法读取该录音", Toast.LENGTH_SHORT).show();
                    return;
                }
                audio_path = copy.getPath();
            }
            file = new File(audio_path);
            //输出路径
            Log.e("22258",file.getAbsolutePath());
            // Cleared before the upload starts, so the confirm button does nothing until the new
            // upload reports code 1.
            luStr = null;
            ti(file);
            String name = file.getName();
            text_nameLy.setText(name);
        }

    }

    /**
     * Uploads the file and only records the returned address; nothing in the UI changes when the
     * upload ends, successfully or not.
     */
    private void ti(File file) {
        PostUpLuyin postUpLuyin=new PostUpLuyin(new PostUpLuyin.PostUpLuyinI() {
            @Override
            public void postUpLuyin_I(int code, String message, String relat_address) {
                Log.e("luyin", message+"         "+relat_address);
               // Any other code leaves luStr null, which keeps the confirm button inactive for
               // this pick.
               if (code==1){
                   luStr=relat_address;
               }
            }
        });
        postUpLuyin.upLuYin(file);
    }
}
