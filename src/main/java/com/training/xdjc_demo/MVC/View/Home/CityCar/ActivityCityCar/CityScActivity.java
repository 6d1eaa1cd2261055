/*
 * Intercity trip screen shown after pickup. It fills in the passenger's name, phone, destination
 * and avatar from the Bundle in the "bundle" extra, with no request of its own. The arrival button
 * reports arrival for user_id, line_id and order_id. On code 1 it returns to the line screen
 * chosen by order_type, passing back user_id, line_id and carModel.
 */
package com.training.xdjc_demo.MVC.View.Home.CityCar.ActivityCityCar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.training.xdjc_demo.MVC.Model.YesReachCityCar;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

//城际乘客已上车：送达目的地后订单完成，回到线路
public class CityScActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These values are kept from the starting bundle for the arrival request and for the return to
     * the line.
     */
    private String user_id, line_id, order_id, order_type, carModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_city_sc);
        // The starting screen must supply this Bundle; without it bundle is null and the reads
        // below throw.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        user_id = bundle.getString("user_id");
        line_id = bundle.getString("line_id");
        order_id = bundle.getString("order_id");
        order_type = bundle.getString("order_type");
        carModel = bundle.getString("carModel");
        ImageView fanhui_CitySc = findViewById(R.id.fanhui_CitySc);
        RoundedImageView tx_CitySc = findViewById(R.id.tx_CitySc);
        TextView name_CitySc = findViewById(R.id.name_CitySc);
        TextView phone_CitySc = findViewById(R.id.phone_CitySc);
        TextView zhongdian_CitySc = findViewById(R.id.zhongdian_CitySc);
        Button daoda_CitySc = findViewById(R.id.daoda_CitySc);
        name_CitySc.setText(bundle.getString("nickname"));
        // The phone value is shown as given, without cutting it down to its last digits.
        phone_CitySc.setText("尾号：" + bundle.getString("phone"));
        zhongdian_CitySc.setText("目的地：" + bundle.getString("end_place"));
        if (!TextUtils.isEmpty(bundle.getString("avatar"))) {
            Picasso.get().load(bundle.getString("avatar")).into(tx_CitySc);
        }
        fanhui_CitySc.setOnClickListener(this);
        daoda_CitySc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_CitySc:
                finish();
                break;
            case R.id.daoda_CitySc:
                new YesReachCityCar(new YesReachCityCar.YesReachCityCarI() {
                    @Override
                    public void yesReachCityCar_I(final int code, final String info) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CityScActivity.this, info, Toast.LENGTH_SHORT).show();
                                // Any other code keeps this screen open with the toast.
                                if (code == 1) {
                                    backToLine();
                                }
                            }
                        });
                    }
                }).yesReachCityCar(user_id, line_id, order_id);
                break;
        }
    }

    //回到线路：包车回包车详情，拼车回选座
    private void backToLine() {
        // "2".equals also handles a null order_type, which goes to XuanZuoActivity like any value
        // other than "2".
        Intent intent = new Intent(this, "2".equals(order_type) ? BaoCheDetailsActivity.class : XuanZuoActivity.class);
        intent.putExtra("user_id", user_id);
        intent.putExtra("line_id", line_id);
        intent.putExtra("carModel", carModel);
        startActivity(intent);
        // Finishing keeps the completed trip screen out of the back stack.
        finish();
    }
}
