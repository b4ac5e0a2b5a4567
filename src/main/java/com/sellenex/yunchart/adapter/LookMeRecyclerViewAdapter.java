/*
 * Shows the same rows as the friends list by reusing HotRecyclerViewAdapter.FriendHolder for
 * inflating and binding, and feeds it the avatar, nick name and signature of the LookMeFriend at
 * each position. The list passed in is kept by reference, and its size is the item count.
 */
package com.sellenex.yunchart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sellenex.yunchart.modle.LookMeFriend;

import java.util.ArrayList;

/**
 * 看过我的人: avatar, nick name and signature of each visitor, in the rows of the friends list.
 */
public class LookMeRecyclerViewAdapter extends RecyclerView.Adapter<HotRecyclerViewAdapter.FriendHolder> {

    private final Context mContext;
    private final ArrayList<LookMeFriend> mFriends;

    public LookMeRecyclerViewAdapter(Context context, ArrayList<LookMeFriend> friends) {
        mContext = context;
        mFriends = friends;
    }

    @Override
    public HotRecyclerViewAdapter.FriendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // FriendHolder is package-private, so this adapter must stay in the same package to build
        // it.
        return new HotRecyclerViewAdapter.FriendHolder(parent);
    }

    @Override
    public void onBindViewHolder(HotRecyclerViewAdapter.FriendHolder holder, int position) {
        LookMeFriend friend = mFriends.get(position);
        holder.bind(mContext, friend.getAvatar(), friend.getNick_name(), friend.getSignature());
    }

    @Override
    public int getItemCount() {
        return mFriends.size();
    }
}
