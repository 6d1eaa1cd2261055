/*
 * Shows the user's profile screen. onCreate reads a user id from the launching intent, loads the
 * avatar, nickname and phone through GetUserData, and fills a three-row menu that leads to
 * certification, route and vehicle screens. The certification row first asks Check for a status
 * and branches on it. The edit icon opens a nickname dialog whose submit goes through SetName and,
 * on status 1, updates the label and the "userInfo" preferences. Every path uses the single
 * user_id field set in onCreate, and callback results reach the views through runOnUiThread.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.training.xdjc_demo.MVC.Adapters.MyMessageAdapter;
import com.training.xdjc_demo.MVC.Entity.UserData;
import com.training.xdjc_demo.MVC.Model.Check;
import com.training.xdjc_demo.MVC.Model.GetUserData;
import com.training.xdjc_demo.MVC.Model.SetName;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.MVC.View.LogIn.CertificationActivityLxxG;
import com.training.xdjc_demo.R;

import java.util.ArrayList;

public class MyMessageActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView my_list;
    /**
     * Row labels for my_list. Their order fixes which position the item click handler maps to
     * which screen.
     */
    private ArrayList<String> menuTitles;
    private ImageView goBack_MyMessage, myImg_tx, myMessage_bianji;
    private TextView myText_name, myText_phone;
    /**
     * Taken from the "user_id" intent extra and null when the extra is absent. A null id skips the
     * profile fetch, but menu clicks still pass it on.
     */
    private String user_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(),getResources().getColor(R.color.orange));
        setContentView(R.layout.activity_my_message);
        initView();
        Intent intent = getIntent();
        user_id = intent.getStringExtra("user_id");
        // Without an id the header views keep their layout defaults.
        if(user_id!= null)
            get();

        // Positions follow the order in which initView adds menuTitles: 0 runs the certification
        // check, 1 opens CjxlActivity and 2 opens MyCarMessageActivity. Any other position does
        // nothing.
        my_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        // Row 0 does not navigate directly; its target depends on the status that
                        // Check returns.
                        Ischeck(user_id);
                        break;
                    case 1:
                        Intent intent1 = new Intent(MyMessageActivity.this, CjxlActivity.class);
                        intent1.putExtra("user_id",user_id);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent = new Intent(MyMessageActivity.this, MyCarMessageActivity.class);
                        intent.putExtra("user_id",user_id);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Routes by status. 0 opens CertificationActivityLxxG and closes this screen. 1 shows a
     * waiting toast. 3 shows the returned info and then does the same as 0. 2 opens
     * MyCertificationActivity with the id. Any other status is ignored, and overtime and rz are
     * not read.
     */
    private void Ischeck(final String user_id) {
        Check check = new Check(new Check.GetCheck() {
            @Override
            public void check(int status, final String info, int overtime, int rz) {
                if(status ==0){
                    Intent intent = new Intent(MyMessageActivity.this,CertificationActivityLxxG.class);
                    startActivity(intent);
                    finish();
                }else if(status ==1){
                    Log.e("111111","22222222222222");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyMessageActivity.this,"您已提交认证信息，请耐心等待审核",Toast.LENGTH_SHORT).show();
                        }
                    });

                }else if(status ==3){
                    Log.e("111111","333333333333333333");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Concatenating with "" shows a null info as the text "null" instead
                            // of throwing.
                            Toast.makeText(MyMessageActivity.this,""+info,Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(MyMessageActivity.this,CertificationActivityLxxG.class);
                            startActivity(intent);
                            finish();
                        }
                    });


                }else if(status ==2){
                    Log.e("111111","11111111111111111111");
                    Intent intent = new Intent(MyMessageActivity.this,MyCertificationActivity.class);
                    intent.putExtra("user_id",user_id);
                    startActivity(intent);
                }

            }
        });
        // Only starts the request; the outcome arrives solely through the callback above.
        check.getCheck(user_id);
    }

    /**
     * Fills the header from GetUserData. Only the six-string getuser callback is handled, and the
     * other callbacks are left empty.
     */
    private void get(){
        GetUserData getUserData =  new GetUserData(new GetUserData.GetUser() {
            @Override
            public void getuser(final String id,     final String type,       final String headPortrait,
                                final String nickname,      final String phone,         final String userType) {
                // runOnUiThread runs the block at once when already on the main thread and
                // otherwise queues it there, so view updates are correct from whichever thread the
                // callback uses.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Picasso fetches the avatar asynchronously and sets it into myImg_tx when
                        // it has loaded.
                        Picasso.get().load(headPortrait).into(myImg_tx);
                        myText_name.setText(nickname);
                        myText_phone.setText(phone);
                    }
                });
            }

            @Override
            public void getCar_seat(String seat) {}

            @Override
            public void getIsDel(String isDel) {}

            @Override
            public void getUserType(String userType) {}

            @Override
            public void getuser(UserData.DataBean userDataEntity) {}
        });
        getUserData.getUserData(user_id);
    }

    /**
     * Binds views and registers this activity as click listener for the back and edit icons only,
     * then installs the menu adapter over menuTitles.
     */
    private void initView() {
        my_list = (ListView) findViewById(R.id.my_list);
        goBack_MyMessage = (ImageView) findViewById(R.id.goBack_MyMessage);
        goBack_MyMessage.setOnClickListener(this);
        myImg_tx = (ImageView) findViewById(R.id.myImg_tx);
        myMessage_bianji = (ImageView) findViewById(R.id.myMessage_bianji);
        myMessage_bianji.setOnClickListener(this);
        myText_name = (TextView) findViewById(R.id.myText_name);
        myText_phone = (TextView) findViewById(R.id.myText_phone);
        menuTitles = new ArrayList<>();
        menuTitles.add("我的认证信息");
        menuTitles.add("城际线路");
        menuTitles.add("车辆信息");
        MyMessageAdapter adapter = new MyMessageAdapter(this,menuTitles);
        my_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goBack_MyMessage:
                finish();
                break;
            case R.id.myImg_tx:
                break;
            case R.id.myMessage_bianji:
                getDialog();
                break;
        }
    }

    /**
     * setCancelable(false) blocks back-press and outside taps, so the dialog closes only through
     * its confirm button or close icon.
     */
    private void getDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.set_name_view,null,false);
        final EditText newName =view.findViewById(R.id.newName_setName);
        Button qd_btn =view.findViewById(R.id.qd_btn);
        ImageView guanbi_img = view.findViewById(R.id.guanbi_img);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        dialog.show();

        qd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit runs before dismiss, so the dialog closes even when dialogSubmit rejects
                // an empty name with a toast.
                dialogSubmit(newName);
                dialog.dismiss();
            }
        });
        guanbi_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
    /**
     * Trims the input, so "  Tom " becomes "Tom" and whitespace-only input becomes "", which stops
     * with a toast and sends no request. On status 1, SetName's callback updates the label, shows
     * the server's info and stores the name; other statuses change nothing.
     */
    private void dialogSubmit(EditText newName) {
        final String setName = newName.getText().toString().trim();
        if (TextUtils.isEmpty(setName)){
            Toast.makeText(this, "要更改的昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        SetName isetName =new SetName(new SetName.ISetName() {
            @Override
            public void setName_I(int status,final String info) {
                if (status==1){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            myText_name.setText(setName);
                            Toast.makeText(MyMessageActivity.this, info, Toast.LENGTH_SHORT).show();
                            write(setName);

                        }
                    });


                }
            }
        });
        isetName.setName(user_id,setName);
    }

    /**
     * Stores the nickname under "nickname" in the private "userInfo" file, the same file the other
     * screens read "id" and "login" from. commit writes synchronously, and here it runs inside the
     * runOnUiThread block.
     */
    private void write(String nickname) {
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor. putString("nickname",nickname);
        editor.commit();

    }
}
