/*
 * Menu screen with a back button and two buttons that each open ConventionActivity with a fixed
 * "gyId": 4 for zcxy_fltk and 5 for yszc_fltk. ConventionActivity uses those numbers to pick which
 * GetXieYi text to show, so changing a number here changes the page opened there. A single onClick
 * serves all three views and dispatches on the view id.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

public class FalvtiaokuanActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView back_fltk;
    private Button zcxy_fltk;
    private Button yszc_fltk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.shezhi));
        setContentView(R.layout.activity_falvtiaokuan);
        initView();


    }
    private void initView(){
        back_fltk=findViewById(R.id.back_fltk);
        zcxy_fltk=findViewById(R.id.zcxy_fltk);
        yszc_fltk=findViewById(R.id.yszc_fltk);
        // The activity itself is the listener for all three views, and onClick tells them apart by
        // id.
        zcxy_fltk.setOnClickListener(this);
        yszc_fltk.setOnClickListener(this);
        back_fltk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_fltk:
                finish();
                break;
            case R.id.zcxy_fltk:
                Intent intent = new Intent(FalvtiaokuanActivity.this, ConventionActivity.class);
                // 4 selects the user_comment field in ConventionActivity.getXy.
                intent.putExtra("gyId",4);
                startActivity(intent);
                break;
            case R.id.yszc_fltk:
                Intent intent1 = new Intent(FalvtiaokuanActivity.this, ConventionActivity.class);
                // 5 selects the conceal field in ConventionActivity.getXy.
                intent1.putExtra("gyId",5);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }
}
