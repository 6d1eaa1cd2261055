/*
 * Shows a scan result passed in the "result" extra. A network address loads in the WebView, and
 * anything else is written as text. The back icon closes the screen.
 */
package com.training.xdjc_demo.MVC.View;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

//扫码结果：网址则打开，否则显示内容
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_web);
        ImageView goBack_Web = findViewById(R.id.goBack_Web);
        TextView text_Web = findViewById(R.id.text_Web);
        WebView web_Web = findViewById(R.id.web_Web);
        goBack_Web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String result = getIntent().getStringExtra("result");
        if (URLUtil.isNetworkUrl(result)) {
            web_Web.setWebViewClient(new WebViewClient());
            web_Web.loadUrl(result);
        } else {
            // The WebView is hidden so the text view gets the space; a null result shows the
            // fallback message instead.
            web_Web.setVisibility(View.GONE);
            text_Web.setText(result == null ? "未识别到内容" : result);
        }
    }
}
