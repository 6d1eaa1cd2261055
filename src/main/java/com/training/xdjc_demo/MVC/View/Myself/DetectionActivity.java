/*
 * Runs a timed self-check screen: a Timer raises progress by 25 once a second, and when progress
 * reaches 100 the progress bar is hidden and three status icons are revealed. Network connectivity
 * and location-provider state are sampled once in onCreate into netConnected and locServiceEnable.
 * The third icon depends on a server status fetched with GetTdjc using the driver id read from the
 * "userInfo" preferences. An icon gets the green check image only when its check passes; otherwise
 * it is made visible with the image the layout gives it.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Model.GetTdjc;
import com.training.xdjc_demo.MVC.Utility.NetCheckUtil;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

import java.util.Timer;
import java.util.TimerTask;

public class DetectionActivity extends AppCompatActivity {
    private ImageView goBack_Detection;
    private ProgressBar jdt_Detection;
    private TextView jcz_Detection;
    private ImageView wllj_Detection;
    private ImageView dwfw_Detection;
    private ImageView zhzt_Detection;
    private boolean netConnected;
    private boolean locServiceEnable;
    private String driver_id;
    /**
     * Progress in steps of 25, starting at 0, changed only by the timer task.
     */
    int progress=0;
    /**
     * Drives the progress ticks and is cancelled from inside its own task once the results are
     * shown.
     */
    Timer timer=new Timer();

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.jiance));
        setContentView(R.layout.activity_detection);
        initView();
        read();
        // First run after 100 ms, then every 1000 ms. Ticks at 0.1, 1.1, 2.1 and 3.1 s raise
        // progress to 25, 50, 75 and 100, and the tick at 4.1 s sees 100 and shows the results.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (progress<100){
                    progress=progress+25;
                }else {
                    // detection is done; stop ticking so results and the status request run once
                    timer.cancel();
                    // The TimerTask runs on the timer's own thread, so view changes are posted to
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            jdt_Detection.setVisibility(View.GONE);
                            jcz_Detection.setText("检测结束");

                            if (netConnected){
                                wllj_Detection.setImageResource(R.mipmap.duihao_lv);
                                wllj_Detection.setVisibility(View.VISIBLE);
                            }else {
                                wllj_Detection.setVisibility(View.VISIBLE);
                            }
                            if (locServiceEnable){
                                dwfw_Detection.setImageResource(R.mipmap.duihao_lv);
                                dwfw_Detection.setVisibility(View.VISIBLE);
                            }else {
                                dwfw_Detection.setVisibility(View.VISIBLE);
                            }
                            // The account status comes from the server, so without a network the
                            // icon is shown in its default state and no request is made.
                            if (netConnected){
                                myZt();
                            }else {
                                zhzt_Detection.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        },100,1000);

        // Sampled only here and never reassigned, so the result block about four seconds later
        // shows these values, not the state at that moment.
        netConnected = NetCheckUtil.checkNet(this);
        locServiceEnable = DetectionActivity.isLocServiceEnable(this);
         goBack_Detection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    private void read(){
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Null when no id was stored; the value is passed unchanged to GetTdjc.
        driver_id=sharedPreferences.getString("id",null);

    }
    private void initView(){
        goBack_Detection=findViewById(R.id.goBack_Detection);
        jdt_Detection=findViewById(R.id.jdt_Detection);
        jcz_Detection=findViewById(R.id.jcz_Detection);
        wllj_Detection=findViewById(R.id.wllj_Detection);
        dwfw_Detection=findViewById(R.id.dwfw_Detection);
        zhzt_Detection=findViewById(R.id.zhzt_Detection);


    }

    /**
     * Returns true when either the GPS or the network location provider is enabled; no other
     * provider is checked.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return (gps || network);
    }


    /**
     * Asks the server for the status of driver_id. zt 1 gets the check image, and any other value
     * leaves the icon's default image.
     */
    private void myZt(){
        new GetTdjc(new GetTdjc.GetTdjcI() {
            @Override
            public void getTdjc_I(int zt) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (zt==1){
                            zhzt_Detection.setImageResource(R.mipmap.duihao_lv);
                            zhzt_Detection.setVisibility(View.VISIBLE);
                        }else {
                            zhzt_Detection.setVisibility(View.VISIBLE);
                        }
                        // Logs the three results joined with no separator, e.g. "truetrue1".
                        Log.e("2580s", netConnected +""+locServiceEnable+""+zt);

                    }
                });
            }
        }).getTdjc(driver_id);
    }
}
