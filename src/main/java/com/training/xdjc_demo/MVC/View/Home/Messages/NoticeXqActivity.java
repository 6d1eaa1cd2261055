/*
 * Shows one notice's title, time and HTML content. NoticeFragment supplies the notice id and its
 * lx value as string extras, and getXq passes both to GetNoticeXq. The callback fills the three
 * text views on the UI thread.
 */
package com.training.xdjc_demo.MVC.View.Home.Messages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Entity.NoticeXqEntity;
import com.training.xdjc_demo.MVC.Model.GetNoticeXq;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

public class NoticeXqActivity extends AppCompatActivity {

    private ImageView back_noticeXq;//返回
    private TextView title_noticeXq;//标题
    private TextView time_noticeXq;//时间
    private TextView content_noticeXq;//内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, because window features can't be added after
        // the content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(),getResources().getColor(R.color.white));
        setContentView(R.layout.activity_notice_xq);


        Intent intent = getIntent();
        String lx=intent.getStringExtra("lx");
        String id=intent.getStringExtra("id");


        initView();
        // initView runs first so that the callback finds the text views already bound.
        getXq(lx,id);

        //返回 ------------------------------------
        back_noticeXq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    private void initView() {
        //返回
        back_noticeXq=findViewById(R.id.back_noticeXq);
        //标题
        title_noticeXq=findViewById(R.id.title_noticeXq);
        //时间
        time_noticeXq=findViewById(R.id.time_noticeXq);
        //内容
        content_noticeXq=findViewById(R.id.content_noticeXq);
    }

    /**
     * 获取详情
     * @param lx
     * @param id
     */
    private void getXq(String lx, String id) {
        GetNoticeXq mGetNoticeXq=new GetNoticeXq(new GetNoticeXq.GetNoticeXqI() {
            @Override
            public void getNoticeXq_I(String surecode, String info, final NoticeXqEntity.DataBean data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The fields are set from the returned data without looking at surecode.
                        title_noticeXq.setText(data.getTitle());
                        time_noticeXq.setText(data.getCreate_time());
                        // The content is parsed as HTML, so tags in it show as formatting instead
                        // of appearing as raw text.
                        content_noticeXq.setText(Html.fromHtml(data.getContent()));
                    }
                });
            }
        });
        mGetNoticeXq.getNoticeXq(lx, id);
    }
}
