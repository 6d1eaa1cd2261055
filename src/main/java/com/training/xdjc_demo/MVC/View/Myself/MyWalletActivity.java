/*
 * Shows the user's balance, a second amount taken from the user record, and a list of wallet
 * entries, and opens WithdrawalActivity carrying the user id and the balance. onCreate reads the
 * "user_id" intent extra, binds the views and attaches WalletAdapter to an empty list. Each
 * onResume then sends two independent requests, one through GetUserData and one through
 * GetWalletXq. Their callbacks post view changes through runOnUiThread. The balance is also kept
 * in myaccount so that the withdrawal button can pass it on.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Adapters.WalletAdapter;
import com.training.xdjc_demo.MVC.Entity.MyWalletMxEntity;
import com.training.xdjc_demo.MVC.Entity.UserData;
import com.training.xdjc_demo.MVC.Model.GetUserData;
import com.training.xdjc_demo.MVC.Model.GetWalletXq;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView goBack_MyWallet;
    private TextView myQian_MyWallet;
    private Button tixian_MyWallet;
    private RelativeLayout ye_myWaller;
    private TextView yexq_myWallet;
    private TextView dongjie;
    private RecyclerView yexq_rv_MyWallet;
    /**
     * Backing list shared with the adapter; getYexq clears and refills it in place, so the adapter
     * keeps pointing at the same list object.
     */
    private ArrayList<MyWalletMxEntity.DataBean> arrayList=new ArrayList<>();
    private WalletAdapter adapter;
    private String user_id;
    /**
     * Balance string from the latest GetUserData callback; null until that callback arrives, and
     * sent as the "account" extra to the withdrawal screen.
     */
    private String myaccount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(MyWalletActivity.this.getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_my_wallet_main);
        Intent intent = getIntent();
         user_id = intent.getStringExtra("user_id");
        initView();

          // Built after initView because the RecyclerView must already be found; the list stays
          // empty until a request started in onResume returns.
          adapter = new WalletAdapter(this,arrayList);
        yexq_rv_MyWallet.setLayoutManager(new LinearLayoutManager(this,LinearLayout.VERTICAL,false));
        yexq_rv_MyWallet.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a "user_id" extra no request is sent and the views keep their layout defaults;
        // the requests repeat on every resume, so coming back from the withdrawal screen refetches
        // the balance and the list.
        if (user_id!=null){
            getYe(user_id);
            getYexq(user_id);
        }


    }

    private void initView() {
        goBack_MyWallet =  findViewById(R.id.goBack_MyWallet);
        myQian_MyWallet = findViewById(R.id.myQian_MyWallet);
        tixian_MyWallet = findViewById(R.id.tixian_MyWallet);
        ye_myWaller = findViewById(R.id.ye_myWaller);
        yexq_myWallet = findViewById(R.id.yexq_myWallet);
        dongjie = findViewById(R.id.dongjie);
        yexq_rv_MyWallet = findViewById(R.id.yexq_rv_MyWallet);
        goBack_MyWallet.setOnClickListener(this);
        tixian_MyWallet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBack_MyWallet:
                finish();
                break;
            case R.id.tixian_MyWallet:
                Intent intent = new Intent(this, WithdrawalActivity.class);
                intent.putExtra("user_id",user_id);
                // Holds whatever myaccount is at tap time, which is null if the balance callback
                // has not yet run.
                intent.putExtra("account",myaccount);
                startActivity(intent);

                break;
        }
    }

    /**
     * Only two of the five callbacks do anything: the string variant shows the account as the
     * balance, and the DataBean variant shows getTj_price in dongjie; the rest are empty.
     */
    private void getYe(String user_id) {
        GetUserData getUserData=new GetUserData(new GetUserData.GetUser() {
            @Override
            public void getuser(final String name, final String account, String phone, String number, String bankName, String bankCard) {
                // Assigned before posting, so the field is set even before the UI runnable runs.
                myaccount=account;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myQian_MyWallet.setText(account);
                    }
                });
            }

            @Override
            public void getuser(final UserData.DataBean userData) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dongjie.setText(userData.getTj_price());
                    }
                });
            }

            @Override
            public void getCar_seat(String car_seat) {

            }

            @Override
            public void getIsDel(String car_seat) {

            }

            @Override
            public void getUserType(String car_seat) {

            }
        });
        getUserData.getUserData(user_id);
    }

    private void getYexq(String user_id) {
        GetWalletXq getWalletXq =new GetWalletXq(new GetWalletXq.IGetWalletList() {
            @Override
            public void getList(List<MyWalletMxEntity.DataBean> list) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first means an empty response empties the list instead of
                        // leaving entries from an earlier resume; a list of size 0 skips addAll.
                        arrayList.clear();
                        if (list.size()!=0){
                            arrayList.addAll(list);
                        }
                        // Hands the adapter the same list it already holds, and then triggers a
                        // full redraw.
                        adapter.setArrayList(arrayList);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        getWalletXq.getWalletXq(user_id);

    }
}
