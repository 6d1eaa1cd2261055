/*
 * Shows one text page chosen by the integer extra "gyId". Value 1 loads a single text through
 * GetCcgy. Any other value loads a bundle of texts through GetXieYi and picks one field by gyId.
 * Both loaders deliver results through a callback, so each handler posts back to the UI thread
 * before writing title_gy and content_gy, and the content strings are rendered as HTML. initView
 * must run before either loader starts because the callbacks write to the views it looks up.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Model.GetCcgy;
import com.training.xdjc_demo.MVC.Model.GetXieYi;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

public class ConventionActivity extends AppCompatActivity {
    private ImageView goBack_Convention;
    private TextView title_gy;
    private TextView content_gy;
    private int gyId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_convention);


        // Defaults to -1 when the extra is absent. That value goes down the getXy path and matches
        // none of its branches, so the page keeps the layout's default text.
        gyId = getIntent().getIntExtra("gyId",-1);
        initView();

        if (gyId==1){
            getGy();
        }else {
            getXy();
        }

        goBack_Convention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView(){
        goBack_Convention=findViewById(R.id.goBack_Convention);
        title_gy=findViewById(R.id.title_gy);
        content_gy=findViewById(R.id.content_gy);
    }

    /**
     * GetXieYi returns all text fields at once, and only the one matching gyId is shown: 2
     * fatigue, 3 content, 4 user_comment, 5 conceal, 6 help. The remaining fields, such as phone,
     * are ignored here.
     */
    private void getXy() {
        new GetXieYi(new GetXieYi.GetXyI() {
            @Override
            public void getXy_I(String user_comment, String conceal, String content, String help, String logistics_comment, String certification, String refirence, String fatigue, String driver_certification, String phone) {
                // View updates are posted through runOnUiThread so they run on the main thread
                // whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (gyId==2) {
                            title_gy.setText("防疲劳措施");
                            content_gy.setText(Html.fromHtml(fatigue));
                        }else if (gyId==3){
                            title_gy.setText("平台信息");
                            content_gy.setText(Html.fromHtml(content));

                        }else if (gyId==4){
                            title_gy.setText("注册协议");
                            content_gy.setText(Html.fromHtml(user_comment));

                        }else if (gyId==5){
                            title_gy.setText("隐私政策");
                            content_gy.setText(Html.fromHtml(conceal));

                        }else if (gyId==6){
                            title_gy.setText("帮助");
                            content_gy.setText(Html.fromHtml(help));

                        }
                    }
                });
            }
        }).getXy();

    }
    /**
     * Single-text path for gyId 1: it sets a fixed title and renders the returned HTML body.
     */
    private void getGy() {
        new GetCcgy(new GetCcgy.GetCcgyI() {
            @Override
            public void getCcgy_I(String centent) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        title_gy.setText("乘车公约");
                        content_gy.setText(Html.fromHtml(centent));
                    }
                });
            }
        }).getCcgy();

    }
}
