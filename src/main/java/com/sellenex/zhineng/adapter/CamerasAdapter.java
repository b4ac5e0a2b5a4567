/*
 * Binds a list of camera channels into RecyclerView cells, each showing the channel name and an
 * online or offline label in matching colour. Taps are forwarded as an adapter position to an
 * optional Click callback set after construction. The host then looks the camera up in its own
 * list.
 */
package com.sellenex.zhineng.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellenex.cailehui.R;
import com.sellenex.zhineng.bean.CameraBean;

import java.util.ArrayList;

/**
 * Grid cells of the estate's cameras: name and online state; a tap goes to the Click by position.
 */
public class CamerasAdapter extends RecyclerView.Adapter<CamerasAdapter.CameraViewHolder> {

    /**
     * Receives the adapter position of the tapped cell, which indexes the same list given to the
     * constructor.
     */
    public interface Click {
        void onClick(int posi);
    }

    private Context mContext;
    /**
     * Held by reference and read on every bind and count, so the owner must notify the adapter
     * after changing the list.
     */
    private ArrayList<CameraBean> mCameras;
    private Click mClick;

    public CamerasAdapter(Context context, ArrayList<CameraBean> cameras) {
        this.mContext = context;
        this.mCameras = cameras;
    }

    public void setClick(Click click) {
        mClick = click;
    }

    @Override
    public CameraViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CameraViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_camera, parent, false));
    }

    @Override
    public void onBindViewHolder(final CameraViewHolder holder, int position) {
        CameraBean camera = mCameras.get(position);
        holder.mName.setText(camera.getChannelName());
        // Only status 1 counts as online; 0 and any other value get the offline text and colour.
        boolean online = camera.getStatus() == 1;
        holder.mState.setText(online ? R.string.door_camera_online : R.string.door_camera_offline);
        holder.mState.setTextColor(ContextCompat.getColor(mContext, online ? R.color.door_ok : R.color.door_failed));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time instead of being captured from the bind, so a
                // cell that moved still reports its current index. A cell being removed reports
                // NO_POSITION and is ignored, as is any tap before setClick.
                int posi = holder.getAdapterPosition();
                if (mClick != null && posi != RecyclerView.NO_POSITION) {
                    mClick.onClick(posi);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCameras.size();
    }

    static class CameraViewHolder extends RecyclerView.ViewHolder {
        private final TextView mName;
        private final TextView mState;

        CameraViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.camera_name);
            mState = (TextView) itemView.findViewById(R.id.camera_state);
        }
    }
}
