/*
 * Binds recommendation entries to tjck_item rows. Each row shows the name, the creation time and
 * the price prefixed with the yuan sign, plus an avatar that Picasso loads into a
 * RoundedImageView. Rows have no click handling, and the item count is the size of the held list.
 */
package com.training.xdjc_demo.MVC.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.training.xdjc_demo.MVC.Entity.TuijianEntity;
import com.training.xdjc_demo.R;

import java.util.ArrayList;

public class TjckAdapter extends RecyclerView.Adapter<TjckAdapter.TjckViewHodler> {

    private Context c;
    private ArrayList<TuijianEntity.DataBean> arrayList;

    public TjckAdapter(Context c, ArrayList<TuijianEntity.DataBean> arrayList) {
        this.c = c;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public TjckViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TjckViewHodler( LayoutInflater.from( c ).inflate( R.layout.tjck_item, viewGroup, false) );
    }

    @Override
    public void onBindViewHolder(@NonNull TjckViewHodler hodler, int i) {
        // Each arrayList.get(i) call here reads the same element.
        hodler.name_tjck.setText( arrayList.get( i ).getName() );
        hodler.time_tjck.setText( arrayList.get( i ).getCreate_time() );
        // This is plain string concatenation, so a price of "20" shows "¥20" and a null price
        // shows "¥null".
        hodler.qian_tjck.setText( "¥"+arrayList.get( i ).getPrice() );
        // Picasso loads asynchronously, so the avatar appears some time after the text is bound.
        Picasso.get().load( arrayList.get( i ).getAvatar() ).into( hodler.img_tjck );
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the four child views once for each inflated row.
     */
    class TjckViewHodler extends RecyclerView.ViewHolder{

        private RoundedImageView img_tjck;
        private TextView name_tjck;
        private TextView time_tjck;
        private TextView qian_tjck;

        public TjckViewHodler(@NonNull View itemView) {
            super( itemView );
            img_tjck = itemView.findViewById( R.id.img_tjck );
            name_tjck = itemView.findViewById( R.id.name_tjck );
            time_tjck = itemView.findViewById( R.id.time_tjck );
            qian_tjck = itemView.findViewById( R.id.qian_tjck );
        }
    }
}
