/*
 * Lists comment entries from CarQiangDanXqEntity. Each row shows the commenting driver's avatar
 * and name, a five-image star rating, the creation time and the text. onBindViewHolder starts an
 * asynchronous Picasso load of the avatar URL into the RoundedImageView. It then uses
 * getDriver_star to decide which of the five star images get xingxingxiaoh and which get
 * xingxingxiaob. The list is held by reference and its size is the item count.
 */
package com.training.xdjc_demo.MVC.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.training.xdjc_demo.MVC.Entity.CarQiangDanXqEntity;
import com.training.xdjc_demo.R;

import java.util.ArrayList;

public class PjAdapter extends RecyclerView.Adapter<PjAdapter.PjViewHodler> {

    Context c;
    /**
     * Package-private and held as given, so changes the caller makes to this list are what binding
     * reads.
     */
    ArrayList<CarQiangDanXqEntity.DataBean.CommentBean> array;

    public PjAdapter(Context c, ArrayList<CarQiangDanXqEntity.DataBean.CommentBean> array) {
        this.c = c;
        this.array = array;
    }

    @NonNull
    @Override
    public PjViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PjViewHodler( LayoutInflater.from( c ).inflate( R.layout.pj_item, viewGroup, false) );
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PjViewHodler hodler, int i) {
        CarQiangDanXqEntity.DataBean.CommentBean bean = array.get( i );
        // The driver object is dereferenced right away, so each comment must carry one.
        CarQiangDanXqEntity.DataBean.CommentBean.DriverBean driver = bean.getDriver();
        // Picasso.get() returns its shared instance; load(...).into(...) fetches the image off the
        // main thread and sets it when it arrives.
        Picasso.get().load( driver.getAvatar() ).into( hodler.img_pjitem );
        hodler.name_pjitem.setText( driver.getName() );

        // A star value n gives the first n images xingxingxiaoh and the rest xingxingxiaob; for
        // example, 3 gives x1 to x3 xingxingxiaoh and x4, x5 xingxingxiaob.
        if (bean.getDriver_star() == 1){
            hodler.x1_pjitem.setImageResource( R.mipmap.xingxingxiaoh );
            hodler.x2_pjitem.setImageResource( R.mipmap.xingxingxiaob );
            hodler.x3_pjitem.setImageResource( R.mipmap.xingxingxiaob );
            hodler.x4_pjitem.setImageResource( R.mipmap.xingxingxiaob );
            hodler.x5_pjitem.setImageResource( R.mipmap.xingxingxiaob );
        }else if (bean.getDriver_star() == 2){
            hodler.x1_pjitem.setImageResource( R.mipmap.xingxingxiaoh );
            hodler.x2_pjitem.setImageResource( R.mipmap.xingxingxiaoh );
            hodler.x3_pjitem.setImageResource( R.mipmap.xingxingxiaob );
            hodler.x4_pjitem.setImageResource( R.mipmap.xingxingxiaob );
            hodler.x5_pjitem.setImageResource( R.mipmap.xingxingxiaob );
        }else if (bean.getDriver_star() == 3){
            hodler.x1_pjitem.setImageResource( R.mipmap.xingxingxiaoh );
            hodler.x2_pjitem.setImageResource( R.mipmap.xingxingxiaoh );
            hodler.x3_pjitem.setImageResource( R.mipmap.xingxingxiaoh );
            hodler.x4_pjitem.setImageResource( R.mipmap.xingxingxiaob );
            hodler.x5_pjitem.setImageResource( R.mipmap.xingxingxiaob );
        }else if (bean.getDriver_star() == 4){
            // The calls here run in a different order but end in the same state: x1 to x4 get
            // xingxingxiaoh and x5 gets xingxingxiaob.
            hodler.x4_pjitem.setImageResource( R.mipmap.xingxingxiaoh );
            hodler.x1_pjitem.setImageResource( R.mipmap.xingxingxiaoh );
            hodler.x2_pjitem.setImageResource( R.mipmap.xingxingxiaoh );
            hodler.x3_pjitem.setImageResource( R.mipmap.xingxingxiaoh );
            hodler.x5_pjitem.setImageResource( R.mipmap.xingxingxiaob );
        }else if (bean.getDriver_star() == 5){
            // A value outside 1 to 5 matches no branch and sets no star image, so the holder keeps
            // the images from its last row, or the layout's own images if it is new.
            hodler.x1_pjitem.setImageResource( R.mipmap.xingxingxiaoh );
            hodler.x2_pjitem.setImageResource( R.mipmap.xingxingxiaoh );
            hodler.x3_pjitem.setImageResource( R.mipmap.xingxingxiaoh );
            hodler.x4_pjitem.setImageResource( R.mipmap.xingxingxiaoh );
            hodler.x5_pjitem.setImageResource( R.mipmap.xingxingxiaoh );
        }
        // Time and content are shown exactly as received, with no formatting.
        hodler.time_pjitem.setText( bean.getCreate_time() );
        hodler.content_pjitem.setText( bean.getContent() );

    }

    /**
     * Caches the avatar, the two text fields, the five star images and the content view of a
     * pj_item row.
     */
    class PjViewHodler extends RecyclerView.ViewHolder{

        RoundedImageView img_pjitem;
        TextView name_pjitem;
        TextView time_pjitem;
        ImageView x1_pjitem;
        ImageView x2_pjitem;
        ImageView x3_pjitem;
        ImageView x4_pjitem;
        ImageView x5_pjitem;
        TextView content_pjitem;


        public PjViewHodler(@NonNull View itemView) {
            super( itemView );
            img_pjitem = itemView.findViewById( R.id.img_pjitem );
            name_pjitem = itemView.findViewById( R.id.name_pjitem );
            time_pjitem = itemView.findViewById( R.id.time_pjitem );
            x1_pjitem = itemView.findViewById( R.id.x1_pjitem );
            x2_pjitem = itemView.findViewById( R.id.x2_pjitem );
            x3_pjitem = itemView.findViewById( R.id.x3_pjitem );
            x4_pjitem = itemView.findViewById( R.id.x4_pjitem );
            x5_pjitem = itemView.findViewById( R.id.x5_pjitem );
            content_pjitem = itemView.findViewById( R.id.content_pjitem );
        }
    }
}
