/*
 * Inflates the jackpot view and shows jackpotAmount as a prefixed currency figure, falling back to
 * the raw text when it is not numeric.
 */
package com.dravenix.lklottery.Views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dravenix.lklottery.R;

import java.text.DecimalFormat;

public class JackpotWonViewCreator {

    public static View getJackpotWonView(LayoutInflater inflater, String jackpotAmount){

        View rootView = inflater.inflate(R.layout.jackpot_won_view, null);
        TextView amountView = rootView.findViewById(R.id.jackpot_amount);
        // Commas are stripped so grouped input parses; jackpotAmount must not be null.
        jackpotAmount =jackpotAmount.replaceAll(",","");

        // Example: "1,250,000" becomes "1,250,000.00"; with no zero before the point, 0.5 becomes
        // ".50".
        DecimalFormat formatter = new DecimalFormat("###,###,###,###.00");
        try{
            String jpAmount = formatter.format(Double.parseDouble(jackpotAmount));
            amountView.setText(rootView.getContext().getString(R.string.currency_prefix) + " " + jpAmount);
        } catch (NumberFormatException ex){
            ex.printStackTrace();
            amountView.setText(jackpotAmount);
        }

        return rootView;
    }

}
