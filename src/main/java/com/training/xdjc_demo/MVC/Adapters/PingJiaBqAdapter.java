/*
 * Shows tag entries as toggleable labels in pjbq_item rows. Binding sets only the title. A tap
 * flips the entry's check value between 1 and 2 in the shared list, then calls the listener set by
 * setItemClick with the position, then restyles the tapped label. Because the new check value is
 * written before the listener runs, the listener sees the updated state. setItemClick must be
 * called before any tap.
 */
package com.training.xdjc_demo.MVC.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Entity.PingJiaBqEntity;
import com.training.xdjc_demo.R;

import java.util.ArrayList;

public class PingJiaBqAdapter extends RecyclerView.Adapter<PingJiaBqAdapter.PjbqViewHodler> {

    private Context c;
    private ArrayList<PingJiaBqEntity.DataBean> arrayList;
    /**
     * Null until setItemClick is called; the tap handler calls it with no check.
     */
    private ItemClick itemClick;

    public PingJiaBqAdapter(Context c, ArrayList<PingJiaBqEntity.DataBean> arrayList) {
        this.c = c;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public PjbqViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PjbqViewHodler( LayoutInflater.from( c ).inflate( R.layout.pjbq_item, viewGroup, false) );
    }

    @Override
    public void onBindViewHolder(@NonNull final PjbqViewHodler pjbqViewHodler, final int position) {
        // Color and background are changed only inside the tap handler, never here.
        pjbqViewHodler.text_pjbq.setText( arrayList.get( position ).getTitle() );
        pjbqViewHodler.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A check of 1 becomes 2 with white text and the xiugainame_cs background; any
                // other value, such as 0 or 2, becomes 1 with heise text and xiugainame_srk.
                if (arrayList.get( position ).getCheck() == 1){
                    arrayList.get( position ).setCheck( 2 );
                    itemClick.itemClick( position );
                    pjbqViewHodler.text_pjbq.setTextColor( ContextCompat.getColor( c, R.color.white ) );
                    pjbqViewHodler.text_pjbq.setBackgroundResource( R.drawable.xiugainame_cs );
                }else {
                    arrayList.get( position ).setCheck( 1 );
                    itemClick.itemClick( position );
                    pjbqViewHodler.text_pjbq.setTextColor( ContextCompat.getColor( c, R.color.heise ) );
                    pjbqViewHodler.text_pjbq.setBackgroundResource( R.drawable.xiugainame_srk );
                }
            }
        } );
    }

    @Override
    public int getItemCount() {
        // Both branches return the size, so an empty list gives 0 either way.
        if (arrayList.size()!=0){
            return arrayList.size();
        }else {
            return 0;
        }
    }

    class PjbqViewHodler extends RecyclerView.ViewHolder{

        private TextView text_pjbq;

        public PjbqViewHodler(@NonNull View itemView) {
            super( itemView );
            text_pjbq = itemView.findViewById( R.id.text_pjbq );
        }
    }

    public void setItemClick(ItemClick itemClick){
        this.itemClick = itemClick;
    }

    public interface ItemClick{
        void itemClick(int position);
    }
}
