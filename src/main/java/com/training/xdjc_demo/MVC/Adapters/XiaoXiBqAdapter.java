/*
 * Lists message tag titles in xiaoxibq_item rows and passes each row tap, by position, to the
 * listener set with setItemClick. setItemClick must be called before any tap. The list is held as
 * given, and its size is the item count.
 */
package com.training.xdjc_demo.MVC.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Entity.XiaoXiBqEntity;
import com.training.xdjc_demo.R;

import java.util.List;

public class XiaoXiBqAdapter extends RecyclerView.Adapter<XiaoXiBqAdapter.XiaoXiBqViewHodler> {


    /**
     * Package-private and used only to obtain the LayoutInflater.
     */
    Context context;
    private List<XiaoXiBqEntity.DataBean> list;
    private ItemClick itemClick;

    public XiaoXiBqAdapter(Context context, List<XiaoXiBqEntity.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public XiaoXiBqViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new XiaoXiBqViewHodler( LayoutInflater.from( context ).inflate( R.layout.xiaoxibq_item, viewGroup, false) );
    }

    @Override
    public void onBindViewHolder(@NonNull XiaoXiBqViewHodler hodler, final int position) {
        hodler.text_xiaoxibq.setText( list.get( position ).getTitle() );
        // A new listener is made on every bind and captures the position passed to this bind,
        // reading the itemClick field when the row is tapped.
        hodler.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.itemClick( position );
            }
        } );
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class XiaoXiBqViewHodler extends RecyclerView.ViewHolder{

        private TextView text_xiaoxibq;

        public XiaoXiBqViewHodler(@NonNull View itemView) {
            super( itemView );
            text_xiaoxibq = itemView.findViewById( R.id.text_xiaoxibq );
        }
    }

    /**
     * Replacing the listener affects every row, including rows already bound, because the field is
     * read when a row is tapped.
     */
    public void setItemClick(ItemClick itemClick){
        this.itemClick = itemClick;
    }

    public interface ItemClick{
        void itemClick(int position);
    }
}
