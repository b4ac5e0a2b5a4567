/*
 * onCreateViewHolder inflates one item_friend row per FriendHolder, and onBindViewHolder fills it
 * from the Friends at that position. The item count is the size of the list passed in, which the
 * adapter keeps by reference, so callers change that list and then notify the adapter.
 * FriendHolder.bind takes plain strings, so other adapters can reuse the same row with their own
 * data types.
 */
package com.sellenex.yunchart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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

    public HotRecyclerViewAdapter(Context context, List<Friends> friends) {
        mContext = context;
        mFriends = friends;
    }

    @Override
    public FriendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FriendHolder(parent);
    }

    @Override
    public void onBindViewHolder(FriendHolder holder, int position) {
        Friends friends = mFriends.get(position);
        holder.bind(mContext, friends.getAvatar(), friends.getNick_name(), friends.getSignature());
    }

    @Override
    public int getItemCount() {
        return mFriends.size();
    }

    /** A row of item_friend; the who-viewed-me list (LookMeRecyclerViewAdapter) shows the same rows. */
    static class FriendHolder extends RecyclerView.ViewHolder {
        final ImageView mAvatar;
        final TextView mName;
        final TextView mSignature;

        FriendHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
            // the layout params.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend, parent, false));
            mAvatar = (ImageView) itemView.findViewById(R.id.avatar);
            mName = (TextView) itemView.findViewById(R.id.nick_name);
            mSignature = (TextView) itemView.findViewById(R.id.signature);
        }

        void bind(Context context, String avatar, String name, String signature) {
            mName.setText(name);
            mSignature.setText(signature);
            // The avatar loads through Glide with disk caching; when a recycled row gets a new
            // url, Glide replaces the earlier request on that ImageView.
            LoadPicture.GlideCache(context, avatar, mAvatar);
        }
    }
}
