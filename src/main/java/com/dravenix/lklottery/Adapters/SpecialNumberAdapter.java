/*
 * RecyclerView adapter that lists special numbers with their prizes in special_no_list_item rows.
 * Single-digit numbers are padded to two digits, and row backgrounds alternate between dark and
 * light colours by position.
 */
package com.dravenix.lklottery.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.SpecialNumber;
import com.dravenix.lklottery.R;

import java.util.List;

/**
 * Adapter for showing results
 */
public class SpecialNumberAdapter extends RecyclerView.Adapter<SpecialNumberAdapter.ViewHolder> {

    private List<SpecialNumber> mSpecialNumbers;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView prize;
        public TextView specialNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            prize = itemView.findViewById(R.id.prize);
            specialNumber = itemView.findViewById(R.id.special_no);
        }
    }

    public SpecialNumberAdapter(List<SpecialNumber> specialNumbers) {
        mSpecialNumbers = specialNumbers;
    }

    @Override
    public SpecialNumberAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.special_no_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpecialNumberAdapter.ViewHolder holder, int position) {
        SpecialNumber specialNumber = mSpecialNumbers.get(position);
        // The item view's context is used to resolve the row colours.
        Context context = holder.itemView.getContext();
        holder.prize.setText(specialNumber.getPrize());

        String specialNumberText = specialNumber.getSNumber();

        // Example: "7" becomes "07". Longer values are left as they are.
        if (specialNumberText.length() == 1) {
            specialNumberText = "0" + specialNumberText;
        }

        holder.specialNumber.setText(specialNumberText);

        // Rows 0, 2, 4 and so on get the dark colour; odd rows get the light one.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.special_no_item_dark));
        } else {
            holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.special_no_item_light));
        }

    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, unlike JackpotResultsAdapter, which returns 0 for a null list.
        return mSpecialNumbers.size();
    }

}
