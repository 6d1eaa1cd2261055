/*
 * Shows wallet detail records in yexq_item rows. Title, time and content are set as text, and the
 * amount line is built from an optional status word, the bj value and a yuan sign. The list from
 * the constructor is used until setArrayList replaces it and calls notifyDataSetChanged, which
 * makes visible rows rebind from the new list. The two amount fields take one of two text colors
 * depending on whether bj is "-".
 */
package com.training.xdjc_demo.MVC.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Entity.MyWalletMxEntity;
import com.training.xdjc_demo.R;

import java.util.ArrayList;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.WalletViewHodler> {

    private Context c;
    private ArrayList<MyWalletMxEntity.DataBean> arrayList;

    public WalletAdapter(Context c, ArrayList<MyWalletMxEntity.DataBean> arrayList) {
        this.c = c;
        this.arrayList = arrayList;
    }

    /**
     * Swaps in a new list and calls notifyDataSetChanged so every visible row rebinds from it.
     */
    public void setArrayList(ArrayList<MyWalletMxEntity.DataBean> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WalletViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new WalletViewHodler( LayoutInflater.from( c ).inflate( R.layout.yexq_item, viewGroup, false) );
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull final WalletViewHodler hodler, int i) {

        MyWalletMxEntity.DataBean bean = arrayList.get( i );
        hodler.sr_yemx.setText(bean.getTitle());
        hodler.sj_yemx.setText(bean.getCreate_time());
        hodler.ly_yemx.setText(bean.getContent());
        // Only an exact "-" selects the first color; "+" or any other value takes the second, and
        // a null bj throws.
        if (bean.getBj().equals( "-" )){
            // These are full ARGB int literals with alpha FF, passed to setTextColor as colors,
            // not as resource ids.
            hodler.jj_yemx.setTextColor( 0xFFF97171 );
            hodler.se_yemx.setTextColor( 0xFFF97171 );
        }else {
            hodler.jj_yemx.setTextColor( 0xFFFF9653 );
            hodler.se_yemx.setTextColor( 0xFFFF9653 );
        }
        //提现记录的状态: 空或1不显示, 2已打款, 其他已拒绝
        String status = "";
        // Status words apply only to type "2"; every other type keeps status empty, and a null
        // type throws.
        if (bean.getType().equals( "2" )) {
            String flag = bean.getFlag();
            // A null or empty flag is treated as "1", so no status word is shown.
            if (TextUtils.isEmpty(flag)) {
                flag = "1";
            }
            if (!flag.equals("1")) {
                status = flag.equals("2") ? "已打款" : "已拒绝";
            }
        }
        // Concatenates the pieces: type "2", flag "2" and bj "-" give the paid word, then "-",
        // then the yuan sign; a type other than "2" gives just the bj value and the yuan sign.
        hodler.jj_yemx.setText(status + bean.getBj() + "￥");
        hodler.se_yemx.setText(bean.getAccount());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class WalletViewHodler extends RecyclerView.ViewHolder{

        private TextView sr_yemx;
        private TextView sj_yemx;
        private TextView ly_yemx;
        private TextView jj_yemx;
        private TextView se_yemx;


        public WalletViewHodler(@NonNull View itemView) {
            super( itemView );
            sr_yemx = (TextView) itemView.findViewById( R.id.sr_yemx );
            sj_yemx = (TextView) itemView.findViewById( R.id.sj_yemx );
            ly_yemx = (TextView) itemView.findViewById( R.id.ly_yemx );
            jj_yemx = (TextView) itemView.findViewById( R.id.jj_yemx );
            se_yemx = (TextView) itemView.findViewById( R.id.se_yemx );

        }
    }
}
