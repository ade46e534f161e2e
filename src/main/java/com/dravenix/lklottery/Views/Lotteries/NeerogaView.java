/*
 * Shows a result with a zodiac sign image on top of BaseZodiacView, using its own set of sign
 * icons. updateData keeps the item as a Neeroga before passing it to the base class.
 * getSignResourceBasedOnIdentifier then reads that item's sign id to pick the drawable and record
 * zodiacId.
 */
package com.dravenix.lklottery.Views.Lotteries;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.dravenix.lklottery.Models.DailyResults.Neeroga;
import com.dravenix.lklottery.R;

public class NeerogaView extends BaseZodiacView {

    /**
     * Null until updateData runs; the sign lookup depends on it.
     */
    private Neeroga mDataContext;

    private TextView mSpecialCharacter;


    public NeerogaView(LayoutInflater inflater) {
        super(inflater, R.layout.neeroga, R.string.neeroga);
        initView();
    }

    @Override
    public void updateData(BaseLotteryItem dataContext){
        mDataContext = (Neeroga) dataContext;
        super.updateData(dataContext);
    }

    /**
     * Turns a sign id from "1" to "12" into the matching ic_n icon: "3" gives the Gemini icon and
     * sets zodiacId to 3. Null or non-numeric ids, or a missing item, throw inside the try; the
     * trace is printed and 0 is returned without touching zodiacId.
     */
    @Override
    protected int getSignResourceBasedOnIdentifier(){
        String signId = mDataContext.getSignId();
        int signDrawableId = 0;
        try {
            // zodiacId is set before the switch, so it records any parsed number; "13" sets it to
            // 13 even though no icon matches and 0 is returned.
            zodiacId = Integer.parseInt(signId);
            switch (Integer.parseInt(signId)) {
                case 1:
                    signDrawableId = R.mipmap.ic_n01_aries;
                    break;
                case 2:
                    signDrawableId = R.mipmap.ic_n02_taurus;
                    break;
                case 3:
                    signDrawableId = R.mipmap.ic_n03_gemini;
                    break;
                case 4:
                    signDrawableId = R.mipmap.ic_n04_cancer;
                    break;
                case 5:
                    signDrawableId = R.mipmap.ic_n05_leo;
                    break;
                case 6:
                    signDrawableId = R.mipmap.ic_n06_virgo;
                    break;
                case 7:
                    signDrawableId = R.mipmap.ic_n07_libra;
                    break;
                case 8:
                    signDrawableId = R.mipmap.ic_n08_scorpio;
                    break;
                case 9:
                    signDrawableId = R.mipmap.ic_n09_sagittarius;
                    break;
                case 10:
                    signDrawableId = R.mipmap.ic_n10_capricorn;
                    break;
                case 11:
                    signDrawableId = R.mipmap.ic_n11_aquarius;
                    break;
                case 12:
                    signDrawableId = R.mipmap.ic_n12_pisces;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signDrawableId;
    }
}
