/*
 * Shows a zodiac lottery card: BaseZodiacView supplies the sign image and name, and this class
 * maps the model's text sign id to one of twelve image resources. updateData stores the typed item
 * and then runs the base refresh, which asks for the sign resource.
 */
package com.dravenix.lklottery.Views.Lotteries;

import android.view.LayoutInflater;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.dravenix.lklottery.Models.DailyResults.Handahana;
import com.dravenix.lklottery.R;

public class HandahanaView extends BaseZodiacView {

    private Handahana mDataContext;

    public HandahanaView(LayoutInflater inflater) {
        super(inflater, R.layout.handahana, R.string.handahana);
        initView();
    }

    /**
     * Sets the typed field first, because the base refresh calls getSignResourceBasedOnIdentifier,
     * which reads it.
     */
    @Override
    public void updateData(BaseLotteryItem baseLotteryItem) {
        mDataContext = (Handahana) baseLotteryItem;
        super.updateData(baseLotteryItem);
    }

    /**
     * Parses the sign id and stores it in zodiacId, which getZodiacNameFromSign reads right after;
     * for example "7" gives zodiacId 7 and the libra image. A number outside 1 to 12 returns 0, so
     * the base leaves image and name unchanged; a null or non-numeric id makes parseInt throw,
     * which is caught, returns 0 and leaves zodiacId as it was.
     */
    @Override
    protected int getSignResourceBasedOnIdentifier(){
        String id = mDataContext.getSignId();
        int signId = 0;
        try{
            zodiacId = Integer.parseInt(id);
            if (id != null) {
                switch (Integer.parseInt(id)) {
                    case 1:
                        signId = R.mipmap.ic_h01_aries;
                        break;
                    case 2:
                        signId = R.mipmap.ic_h02_taurus;
                        break;
                    case 3:
                        signId = R.mipmap.ic_h03_gemini;
                        break;
                    case 4:
                        signId = R.mipmap.ic_h04_cancer;
                        break;
                    case 5:
                        signId = R.mipmap.ic_h05_leo;
                        break;
                    case 6:
                        signId = R.mipmap.ic_h06_virgo;
                        break;
                    case 7:
                        signId = R.mipmap.ic_h07_libra;
                        break;
                    case 8:
                        signId = R.mipmap.ic_h08_scorpio;
                        break;
                    case 9:
                        signId = R.mipmap.ic_h09_sagittarius;
                        break;
                    case 10:
                        signId = R.mipmap.ic_h10_capricorn;
                        break;
                    case 11:
                        signId = R.mipmap.ic_h11_aquarius;
                        break;
                    case 12:
                        signId = R.mipmap.ic_h12_pisces;
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return signId;
    }
}
