/*
 * Renders a chat conversation, placing each message in either a left layout with the user avatar
 * or a right layout with the driver avatar. getItemViewType parses the message's status string
 * into the view type. onCreateViewHolder builds a UserViewHodler for type 1 and a DriverViewHodler
 * for any other type. onBindViewHolder checks the status string again before casting the holder,
 * so "1" maps to the left layout and any other number to the right.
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
import com.training.xdjc_demo.MVC.Entity.HuiHuaLiaoTianEntity;
import com.training.xdjc_demo.R;

import java.util.ArrayList;

public class XiaoXiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context c;
    private ArrayList<HuiHuaLiaoTianEntity.DataBean> arrayList;

    public XiaoXiAdapter(Context c, ArrayList<HuiHuaLiaoTianEntity.DataBean> arrayList) {
        this.c = c;
        this.arrayList = arrayList;
    }
    //判断是谁的消息
    @Override
    public int getItemViewType(int position) {
        // Integer.parseInt throws NumberFormatException when the status is null or not numeric.
        return Integer.parseInt( arrayList.get( position ).getStatus() );
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // View type 1 inflates left_message and every other value inflates right_message.
        if (i == 1){
            return new UserViewHodler( LayoutInflater.from( c ).inflate( R.layout.left_message, viewGroup, false) );
        }else {
            return new DriverViewHodler( LayoutInflater.from( c ).inflate( R.layout.right_message, viewGroup, false) );
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // This compares the raw string, which matches the type 1 holder that onCreateViewHolder
        // made for "1".
        if (arrayList.get( i ).getStatus().equals( "1" )){
            UserViewHodler hodler = (UserViewHodler) viewHolder;
            hodler.leftMessageText.setText( arrayList.get( i ).getContent() );
            // The user's avatar URL goes into the left view and the driver's into the right, each
            // loaded asynchronously by Picasso.
            Picasso.get().load( arrayList.get( i ).getUser_avatar() ).into( hodler.leftMessageTx );
        }else {
            DriverViewHodler hodler = (DriverViewHodler) viewHolder;
            hodler.rightMessageText.setText( arrayList.get( i ).getContent() );
            Picasso.get().load( arrayList.get( i ).getDriver_avatar() ).into( hodler.rightMessageTx );
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    //左边的用户的信息
    class UserViewHodler extends RecyclerView.ViewHolder{

        private RoundedImageView leftMessageTx;
        private TextView leftMessageText;

        public UserViewHodler(@NonNull View itemView) {
            super( itemView );
            leftMessageTx = itemView.findViewById( R.id.leftMessageTx );
            leftMessageText = itemView.findViewById( R.id.leftMessageText );
        }
    }

    //右边的司机的信息
    class DriverViewHodler extends RecyclerView.ViewHolder{

        private TextView rightMessageText;
        private RoundedImageView rightMessageTx;

        public DriverViewHodler(@NonNull View itemView) {
            super( itemView );
            rightMessageText = itemView.findViewById( R.id.rightMessageText );
            rightMessageTx = itemView.findViewById( R.id.rightMessageTx );
        }

    }
}
