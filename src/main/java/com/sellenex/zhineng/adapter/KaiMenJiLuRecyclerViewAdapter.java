/*
 * Fills one row per log entry with the door name, the opening method, the time and a result label
 * coloured by success. The two known opening methods get localized text, and any other value is
 * shown raw. Success counts only when the flag is exactly "Y".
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
import com.sellenex.zhineng.bean.KMJiLu;

import java.util.ArrayList;

/**
 * Rows of the door-opening log: door, how it was opened, when, and whether it opened.
 */
public class KaiMenJiLuRecyclerViewAdapter extends RecyclerView.Adapter<KaiMenJiLuRecyclerViewAdapter.JiLuViewHolder> {

    private Context mContext;
    /**
     * Held by reference; rows change only after the owner notifies the adapter.
     */
    private ArrayList<KMJiLu> mJiLus;
    /**
     * Built once from the constructor's context and reused for every row.
     */
    private final LayoutInflater mLayoutInflater;

    public KaiMenJiLuRecyclerViewAdapter(Context context, ArrayList<KMJiLu> jiLus) {
        this.mContext = context;
        this.mJiLus = jiLus;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public JiLuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JiLuViewHolder(mLayoutInflater.inflate(R.layout.item_kai_men_ji_lu, parent, false));
    }

    @Override
    public void onBindViewHolder(JiLuViewHolder holder, int position) {
        KMJiLu jiLu = mJiLus.get(position);
        holder.mDoor.setText(jiLu.getDoor_eq_name());
        holder.mTime.setText(jiLu.getPost_time());
        // The constant comes first, so a null open type skips both checks and reaches the last
        // branch, which passes null to setText.
        if ("phone".equals(jiLu.getOpen_type())) {
            holder.mWay.setText(R.string.door_open_phone);
        } else if ("face".equals(jiLu.getOpen_type())) {
            holder.mWay.setText(R.string.door_open_face);
        } else {
            holder.mWay.setText(jiLu.getOpen_type());
        }
        // Any value but "Y", including null or lowercase "y", gets the failed text and colour.
        boolean ok = "Y".equals(jiLu.getIs_success());
        holder.mResult.setText(ok ? R.string.door_open_ok : R.string.door_open_failed);
        holder.mResult.setTextColor(ContextCompat.getColor(mContext, ok ? R.color.door_ok : R.color.door_failed));
    }

    @Override
    public int getItemCount() {
        return mJiLus.size();
    }

    static class JiLuViewHolder extends RecyclerView.ViewHolder {
        private final TextView mDoor;
        private final TextView mWay;
        private final TextView mTime;
        private final TextView mResult;

        JiLuViewHolder(View itemView) {
            super(itemView);
            mDoor = (TextView) itemView.findViewById(R.id.door_name);
            mWay = (TextView) itemView.findViewById(R.id.open_way);
            mTime = (TextView) itemView.findViewById(R.id.open_time);
            mResult = (TextView) itemView.findViewById(R.id.open_result);
        }
    }
}
