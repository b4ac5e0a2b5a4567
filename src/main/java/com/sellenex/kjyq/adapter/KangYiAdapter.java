/*
 * Shows a list of KangYiBean entries as rows with a title, a post time and a cover picture, and
 * opens HeadlinesActivity5 for the row that is tapped. The list is held by reference, so the
 * owning screen adds items to it and then calls notifyDataSetChanged to make the new rows appear.
 */
package com.sellenex.kjyq.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellenex.view.LoadPicture;
import com.sellenex.cailehui.R;
import com.sellenex.kjyq.KangYiBean;
import com.sellenex.wuye.HeadlinesActivity5;

import java.util.List;

public class KangYiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<KangYiBean> mKangYiBeen;
    private final LayoutInflater mLayoutInflater;


    public KangYiAdapter(Context context, List<KangYiBean> kangYiBeen) {
        this.mContext = context;
        this.mKangYiBeen = kangYiBeen;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, and parent is still
        // passed so that the layout params of yiqi_item apply.
        View view = mLayoutInflater.inflate(R.layout.yiqi_item, parent, false);
        return new KangYiAdapter.YQViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KangYiAdapter.YQViewHolder yqViewHolder = (KangYiAdapter.YQViewHolder) holder;
        // Declared final so the click listener below captures this row's bean, which it sends
        // whole as a Parcelable extra under "data".
        final KangYiBean kangYiBean = mKangYiBeen.get(position);
        yqViewHolder.mContent.setText(kangYiBean.getArticle_title());
        yqViewHolder.mTime.setText(kangYiBean.getPost_time());
        // The row image comes from big_cover_photo, not cover_photo.
        LoadPicture.GlideCache(mContext, kangYiBean.getBig_cover_photo(), yqViewHolder.mImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HeadlinesActivity5.class);
                intent.putExtra("data", kangYiBean);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the live size of the shared list, so rows the activity appends count here after it
        // notifies.
        return mKangYiBeen.size();
    }


    /**
     * Looks up the three row views once per inflated row, so binding does not search the view tree
     * again.
     */
    private class YQViewHolder extends RecyclerView.ViewHolder {
        private final TextView mContent;
        private final ImageView mImage;
        private final TextView mTime;

        public YQViewHolder(View itemView) {
            super(itemView);
            mContent = (TextView) itemView.findViewById(R.id.content);
            mImage = (ImageView) itemView.findViewById(R.id.img);
            mTime = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
