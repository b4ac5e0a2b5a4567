/*
 * Inflates one car_item row per holder and binds only the plate text into its car_number view.
 */
package com.sellenex.car.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellenex.cailehui.R;
import com.sellenex.car.bean.Car;

import java.util.ArrayList;

/**
 * Rows of "my cars": one plate a row. The list is kept by reference, so changes to it appear after
 * notifyDataSetChanged.
 */
public class CarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Car> mCars;
    private final LayoutInflater mLayoutInflater;

    public CarAdapter(ArrayList<Car> cars, Context context) {
        this.mCars = cars;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the RecyclerView's layout params without
        // adding it now; RecyclerView attaches it itself.
        View view = mLayoutInflater.inflate(R.layout.car_item, parent, false);
        return new CarViewHolder(view);
    }

    /**
     * There is only one view type, so every holder here is a CarViewHolder and the cast holds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CarViewHolder) holder).mCarNumber.setText(mCars.get(position).getCar_number());
    }

    @Override
    public int getItemCount() {
        return mCars.size();
    }

    private class CarViewHolder extends RecyclerView.ViewHolder {
        private final TextView mCarNumber;

        public CarViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder and reused for each rebind as rows scroll.
            mCarNumber = (TextView) itemView.findViewById(R.id.car_number);
        }
    }
}
