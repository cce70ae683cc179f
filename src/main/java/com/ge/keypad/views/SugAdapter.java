package com.ge.keypad.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ge.R;
import com.ge.keypad.theme.Color;

public class SugAdapter extends RecyclerView.Adapter<SugAdapter.ViewHolder> {
    private String[] mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Color textColor;

    // data is passed into the constructor
    SugAdapter(Context context, String[] data, Color textColor) {
        this.mInflater = LayoutInflater.from(context);
        // The array is kept by reference. Changing its entries shows up only after the adapter is
        // notified.
        this.mData = data;
        this.textColor = textColor;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.z_sug_cell, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Color is applied once per holder, not in onBindViewHolder, because binding only changes
        // the text and recycled holders keep their color.
        viewHolder.myTextView.setTextColor(this.textColor.intValue);
        return viewHolder;
    }

    // binds the data to TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.myTextView.setText(mData[position]);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.length;
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView myTextView;

        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.sugLabel);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks are ignored until setClickListener is called. The listener can be set or
            // replaced after the holders exist.
            if (mClickListener != null) {
                // The position is read at click time, so a recycled holder reports the string it
                // currently shows, not the one it was created for.
                String s = getItem(getAdapterPosition());
                mClickListener.onItemClick(s);
            }
        }
    }

    // convenience method for getting data at click position
    private String getItem(int id) {
        return mData[id];
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(String item);
    }
}
