/*
 * Inflates a park_item row per holder and binds four strings from one ParkBean into it; the
 * TextViews are found once in the holder and reused as rows are recycled.
 */
package com.sellenex.car.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellenex.cailehui.R;
import com.sellenex.car.bean.ParkBean;

import java.util.ArrayList;

/**
 * Rows of the parking screen: each car's plate, its state, the car park and the time it came in.
 * The list is kept by reference, so changes to it appear after notifyDataSetChanged.
 */
public class ParkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ParkBean> mParkBeen;
    private final LayoutInflater mLayoutInflater;

    public ParkAdapter(ArrayList<ParkBean> parkBeen, Context context) {
        this.mParkBeen = parkBeen;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the RecyclerView's layout params without
        // adding it now; RecyclerView attaches it itself.
        View view = mLayoutInflater.inflate(R.layout.park_item, parent, false);
        return new ParkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ParkViewHolder is ever created, so the cast always holds.
        ParkViewHolder parkViewHolder = (ParkViewHolder) holder;
        ParkBean parkBean = mParkBeen.get(position);
        // The server strings go in as they are: state and in_time are not formatted here, and a
        // null value shows as empty text.
        parkViewHolder.mCarNumber.setText(parkBean.getCar_number());
        parkViewHolder.mState.setText(parkBean.getState());
        parkViewHolder.mParkName.setText(parkBean.getPark_name());
        parkViewHolder.mInTime.setText(parkBean.getIn_time());
    }

    @Override
    public int getItemCount() {
        return mParkBeen.size();
    }

    private class ParkViewHolder extends RecyclerView.ViewHolder {
        private final TextView mCarNumber;
        private final TextView mState;
        private final TextView mParkName;
        private final TextView mInTime;

        public ParkViewHolder(View itemView) {
            super(itemView);
            // Row ids: car_state holds the state and in_time the entry time, matching the bind
            // order above.
            mCarNumber = (TextView) itemView.findViewById(R.id.car_number);
            mState = (TextView) itemView.findViewById(R.id.car_state);
            mParkName = (TextView) itemView.findViewById(R.id.park_name);
            mInTime = (TextView) itemView.findViewById(R.id.in_time);
        }
    }
}
