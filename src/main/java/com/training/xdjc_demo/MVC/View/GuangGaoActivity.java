/*
 * Shows an advertising page in a WebView under a white status bar with no title. It loads the
 * address from the "url" extra, and a back icon closes the screen.
 */
package com.training.xdjc_demo.MVC.View;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

//广告页：显示广告链接 url
public class GuangGaoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_guang_gao);
        ImageView goBack_GuangGao = findViewById(R.id.goBack_GuangGao);
        WebView web_GuangGao = findViewById(R.id.web_GuangGao);
        goBack_GuangGao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With a WebViewClient set, links followed on the page open inside this WebView instead of
        // going to another app.
        web_GuangGao.setWebViewClient(new WebViewClient());
        web_GuangGao.loadUrl(getIntent().getStringExtra("url"));
    }
}
