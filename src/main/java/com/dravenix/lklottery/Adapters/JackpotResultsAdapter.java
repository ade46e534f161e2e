/*
 * RecyclerView adapter for a day's jackpots. At construction each jackpot's slug is looked up as a
 * string resource to get its display name, and jackpots with no matching resource are dropped,
 * keeping mJackpotNames and mJackPotList aligned by index. Binding formats the prize with the
 * currency prefix and digit grouping unless the type is text, and shows or hides the fresh-jackpot
 * badge. It also rates the prize with five star images: fixed and text jackpots get all blue
 * stars, while other types get one filled star per ten million, capped at five.
 */
package com.dravenix.lklottery.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravenix.lklottery.Models.Jackpots.JackPot;
import com.dravenix.lklottery.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for showing results
 */
public class JackpotResultsAdapter extends RecyclerView.Adapter<JackpotResultsAdapter.ViewHolder> {

    /**
     * This is the list passed to the constructor, not a copy, so entries removed in
     * mapSlugsToJackpotName disappear from the caller's list too.
     */
    private List<JackPot> mJackPotList;
    private DecimalFormat mNumberFormat;
    private List<String> mJackpotNames;
    String currency;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView jackpotName;
        public TextView jackpotDN;
        public TextView jackpotPrize;
        public ImageView star1;
        public ImageView star2;
        public ImageView star3;
        public ImageView star4;
        public ImageView star5;
        public ImageView freshJackpot;

        public ViewHolder(View itemView) {
            super(itemView);
            jackpotName = itemView.findViewById(R.id.jackpot_name);
            jackpotDN = itemView.findViewById(R.id.jackpot_dn);
            jackpotPrize = itemView.findViewById(R.id.jackpot_prize);
            star1 = itemView.findViewById(R.id.star1);
            star2 = itemView.findViewById(R.id.star2);
            star3 = itemView.findViewById(R.id.star3);
            star4 = itemView.findViewById(R.id.star4);
            star5 = itemView.findViewById(R.id.star5);
            freshJackpot = itemView.findViewById(R.id.fresh_jackpot);
        }
    }

    public JackpotResultsAdapter(List<JackPot> jackPots, Context context) {
        mJackPotList = jackPots;
        // Example: 1234567.5 formats as 1,234,567.50.
        mNumberFormat = new DecimalFormat("###,###,###,###.00");
        mJackpotNames = new ArrayList<>();
        mapSlugsToJackpotName(context);
        currency = context.getString(R.string.currency_prefix);
    }

    @Override
    public JackpotResultsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.jackpot_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(JackpotResultsAdapter.ViewHolder holder, int position) {
        JackPot jackPot = mJackPotList.get(position);

        holder.jackpotName.setText(mJackpotNames.get(position));
        holder.jackpotDN.setText(jackPot.getDn());

        String jackpot = jackPot.getJackPot();
        // Text-type prizes are shown exactly as received.
        if (!jackPot.getJackPotType().equalsIgnoreCase(JackPot.JACKPOT_TYPE_TEXT)) {
            try {
                String plainJackpot = jackpot.replaceAll(",", "");
                // Example: "25,400,000" becomes "25400000" and then the currency prefix plus "
                // 25,400,000.00". If parsing fails, the raw string is shown.
                jackpot = currency + " " + mNumberFormat.format(Double.parseDouble(plainJackpot));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder.jackpotPrize.setText(jackpot);

        if (jackPot.isFreshJackPot()) {
            holder.freshJackpot.setVisibility(View.VISIBLE);
        } else {
            holder.freshJackpot.setVisibility(View.GONE);
        }

        String wholePrize = null;

        // Fixed and text jackpots always get all five blue stars, whatever the amount.
        if (jackPot.getJackPotType().equalsIgnoreCase(JackPot.JACKPOT_TYPE_FIXED) ||
                jackPot.getJackPotType().equalsIgnoreCase(JackPot.JACKPOT_TYPE_TEXT)) {
            holder.star1.setImageResource(R.mipmap.star_blue_selected);
            holder.star2.setImageResource(R.mipmap.star_blue_selected);
            holder.star3.setImageResource(R.mipmap.star_blue_selected);
            holder.star4.setImageResource(R.mipmap.star_blue_selected);
            holder.star5.setImageResource(R.mipmap.star_blue_selected);
        } else {

            try {
                // Keeps only the whole part: "25,400,000.75" becomes "25,400,000", then
                // "25400000".
                if (jackPot.getJackPot().contains(".")) {
                    wholePrize = jackPot.getJackPot().substring(0, jackPot.getJackPot().indexOf("."))
                            .replaceAll(",", "");
                } else {
                    wholePrize = jackPot.getJackPot().replaceAll(",", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (wholePrize != null) {
                // one star for every ten million
                int numberOfStars = 0;
                try {
                    // Integer division of a long, so 25400000 / 10000000 gives 2 stars, anything
                    // under ten million gives 0, and prizes past the int range still count. A
                    // prize that is not a number gives 0.
                    numberOfStars = (int) (Long.parseLong(wholePrize) / 10000000);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                handleStarDivision(holder, numberOfStars);
            }
        }
    }

    private void mapSlugsToJackpotName(Context context) {
        // Loops over a copy so that removing from mJackPotList does not break the iteration. Names
        // are added only for kept jackpots, so position N in both lists refers to the same
        // jackpot.
        List<JackPot> tempList = new ArrayList<>(mJackPotList);

        for (JackPot jackPot : tempList) {
            String name = getNameBySlug(jackPot.getSlug(), context);
            if (name != null) {
                mJackpotNames.add(name);
            } else {
                mJackPotList.remove(jackPot);
            }
        }
    }

    private String getNameBySlug(String slug, Context context) {
        String name = null;
        try {
            String packageName = context.getPackageName();
            int resId = context
                    .getResources()
                    .getIdentifier(slug, "string", packageName);
            // When no resource matches, getIdentifier returns 0, getString throws
            // Resources.NotFoundException, and name stays null, which drops the jackpot.
            name = context.getString(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    private void handleStarDivision(ViewHolder holder, int numberOfStars) {
        // Lights the first N stars and leaves the rest unselected. Five or more lights all five.
        if (numberOfStars == 0) {
            holder.star1.setImageResource(R.mipmap.star_unselected);
            holder.star2.setImageResource(R.mipmap.star_unselected);
            holder.star3.setImageResource(R.mipmap.star_unselected);
            holder.star4.setImageResource(R.mipmap.star_unselected);
            holder.star5.setImageResource(R.mipmap.star_unselected);
        } else if (numberOfStars == 1) {
            holder.star1.setImageResource(R.mipmap.star_selected);
            holder.star2.setImageResource(R.mipmap.star_unselected);
            holder.star3.setImageResource(R.mipmap.star_unselected);
            holder.star4.setImageResource(R.mipmap.star_unselected);
            holder.star5.setImageResource(R.mipmap.star_unselected);
        } else if (numberOfStars == 2) {
            holder.star1.setImageResource(R.mipmap.star_selected);
            holder.star2.setImageResource(R.mipmap.star_selected);
            holder.star3.setImageResource(R.mipmap.star_unselected);
            holder.star4.setImageResource(R.mipmap.star_unselected);
            holder.star5.setImageResource(R.mipmap.star_unselected);
        } else if (numberOfStars == 3) {
            holder.star1.setImageResource(R.mipmap.star_selected);
            holder.star2.setImageResource(R.mipmap.star_selected);
            holder.star3.setImageResource(R.mipmap.star_selected);
            holder.star4.setImageResource(R.mipmap.star_unselected);
            holder.star5.setImageResource(R.mipmap.star_unselected);
        } else if (numberOfStars == 4) {
            holder.star1.setImageResource(R.mipmap.star_selected);
            holder.star2.setImageResource(R.mipmap.star_selected);
            holder.star3.setImageResource(R.mipmap.star_selected);
            holder.star4.setImageResource(R.mipmap.star_selected);
            holder.star5.setImageResource(R.mipmap.star_unselected);
        } else if (numberOfStars >= 5) {
            holder.star1.setImageResource(R.mipmap.star_selected);
            holder.star2.setImageResource(R.mipmap.star_selected);
            holder.star3.setImageResource(R.mipmap.star_selected);
            holder.star4.setImageResource(R.mipmap.star_selected);
            holder.star5.setImageResource(R.mipmap.star_selected);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the adapter was built with a null list.
        if (mJackPotList != null) {
            return mJackPotList.size();
        } else {
            return 0;
        }
    }

}
