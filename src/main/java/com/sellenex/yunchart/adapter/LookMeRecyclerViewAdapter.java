package com.sellenex.yunchart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellenex.cailehui.R;
import com.sellenex.view.LoadPicture;
import com.sellenex.yunchart.modle.LookMeFriend;

import java.util.ArrayList;

/**
 * 看过我的人: avatar, nick name and signature of each visitor.
 */
public class LookMeRecyclerViewAdapter extends RecyclerView.Adapter<LookMeRecyclerViewAdapter.LookMeHolder> {

    private final Context mContext;
    private final ArrayList<LookMeFriend> mFriends;
    private final LayoutInflater mInflater;

    public LookMeRecyclerViewAdapter(Context context, ArrayList<LookMeFriend> friends) {
        mContext = context;
        mFriends = friends;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public LookMeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LookMeHolder(mInflater.inflate(R.layout.item_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(LookMeHolder holder, int position) {
        LookMeFriend friend = mFriends.get(position);
        holder.mName.setText(friend.getNick_name());
        holder.mSignature.setText(friend.getSignature());
        LoadPicture.GlideCache(mContext, friend.getAvatar(), holder.mAvatar);
    }

    @Override
    public int getItemCount() {
        return mFriends.size();
    }

    static class LookMeHolder extends RecyclerView.ViewHolder {
        final ImageView mAvatar;
        final TextView mName;
        final TextView mSignature;

        LookMeHolder(View itemView) {
            super(itemView);
            mAvatar = (ImageView) itemView.findViewById(R.id.avatar);
            mName = (TextView) itemView.findViewById(R.id.nick_name);
            mSignature = (TextView) itemView.findViewById(R.id.signature);
        }
    }
}
