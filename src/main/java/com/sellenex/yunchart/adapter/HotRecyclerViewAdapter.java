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
import com.sellenex.yunchart.modle.Friends;

import java.util.List;

/**
 * 联系人列表: avatar, nick name and signature of each friend.
 */
public class HotRecyclerViewAdapter extends RecyclerView.Adapter<HotRecyclerViewAdapter.FriendHolder> {

    private final Context mContext;
    private final List<Friends> mFriends;
    private final LayoutInflater mInflater;

    public HotRecyclerViewAdapter(Context context, List<Friends> friends) {
        mContext = context;
        mFriends = friends;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public FriendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FriendHolder(mInflater.inflate(R.layout.item_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(FriendHolder holder, int position) {
        Friends friends = mFriends.get(position);
        holder.mName.setText(friends.getNick_name());
        holder.mSignature.setText(friends.getSignature());
        LoadPicture.GlideCache(mContext, friends.getAvatar(), holder.mAvatar);
    }

    @Override
    public int getItemCount() {
        return mFriends.size();
    }

    static class FriendHolder extends RecyclerView.ViewHolder {
        final ImageView mAvatar;
        final TextView mName;
        final TextView mSignature;

        FriendHolder(View itemView) {
            super(itemView);
            mAvatar = (ImageView) itemView.findViewById(R.id.avatar);
            mName = (TextView) itemView.findViewById(R.id.nick_name);
            mSignature = (TextView) itemView.findViewById(R.id.signature);
        }
    }
}
