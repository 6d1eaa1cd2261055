/*
 * Detail page for one question. The "wtId" string extra is sent to GetWtXq, whose callback returns
 * a title and an answer that are rendered as HTML into two text views on the UI thread. The views
 * are found in initView before the request starts, since the callback writes to them.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Model.GetWtXq;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

public class Jd_1Activity extends AppCompatActivity {
    private ImageView back_wtjd;
    private TextView title_wtjd;
    private TextView centent_wtjd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));

        setContentView(R.layout.activity_jd_1);


        initView();
        // A missing extra passes null straight to GetWtXq.
        getWtXq(getIntent().getStringExtra("wtId"));


        back_wtjd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * The title is HTML-rendered too, so markup in either field is interpreted rather than shown
     * as literal tags.
     */
    private void getWtXq(String wtId){
        new GetWtXq(new GetWtXq.GetWtXqI() {
            @Override
            public void getWtXq_I(String title, String answer) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        title_wtjd.setText(Html.fromHtml(title));


                        centent_wtjd.setText(Html.fromHtml(answer));

                    }
                });
            }
        }).getWtXq(wtId);
    }

    private void initView(){
        back_wtjd=findViewById(R.id.back_wtjd);
        title_wtjd=findViewById(R.id.title_wtjd);
        centent_wtjd=findViewById(R.id.centent_wtjd);


    }
}
