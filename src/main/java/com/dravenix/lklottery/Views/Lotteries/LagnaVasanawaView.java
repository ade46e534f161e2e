/*
 * Shows one lottery result that includes a zodiac sign image, built on BaseZodiacView. The
 * constructor inflates this lottery's layout and title string through the base class and then runs
 * initView. updateData keeps the item as a LagnaVasanawa before handing it to the base class, and
 * getSignResourceBasedOnIdentifier later reads that stored item to turn its sign id into a
 * drawable.
 */
package com.dravenix.lklottery.Views.Lotteries;

import android.view.LayoutInflater;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.dravenix.lklottery.Models.DailyResults.LagnaVasanawa;
import com.dravenix.lklottery.R;

public class LagnaVasanawaView extends BaseZodiacView {

    /**
     * Typed reference to the latest item, set in updateData and read by the sign lookup; it is
     * null until the first update.
     */
    private LagnaVasanawa mDataContext;

    public LagnaVasanawaView(LayoutInflater inflater) {
        super(inflater, R.layout.lagna_vasanawa, R.string.lagna_vasanawa);
        initView();
    }

    /**
     * The cast throws ClassCastException for any other BaseLotteryItem subtype. The field is
     * assigned before the base call so that any override the base class runs already sees the new
     * item.
     */
    @Override
    public void updateData(BaseLotteryItem dataContext){
        mDataContext = (LagnaVasanawa) dataContext;
        super.updateData(dataContext);
    }

    /**
     * Maps a sign id from "1" to "12" onto an icon: "7" gives the Libra mipmap and sets zodiacId
     * to 7. A null or non-numeric id, or a missing item, makes this throw inside the try; the
     * trace is printed and 0 is returned with zodiacId unchanged. A number outside 1 to 12, such
     * as "13", still sets zodiacId but returns 0.
     */
    @Override
    protected int getSignResourceBasedOnIdentifier() {
        String signId = mDataContext.getSignId();
        int signDrawableId = 0;
        try {
            zodiacId = Integer.parseInt(signId);
            if (signId != null) {
                switch (Integer.parseInt(signId)) {
                    case 1:
                        signDrawableId = R.mipmap.ic_01_aries;
                        break;
                    case 2:
                        signDrawableId = R.mipmap.ic_02_taurus;
                        break;
                    case 3:
                        signDrawableId = R.mipmap.ic_03_gemini;
                        break;
                    case 4:
                        signDrawableId = R.mipmap.ic_04_cancer;
                        break;
                    case 5:
                        signDrawableId = R.mipmap.ic_05_leo;
                        break;
                    case 6:
                        signDrawableId = R.mipmap.ic_06_virgo;
                        break;
                    case 7:
                        signDrawableId = R.mipmap.ic_07_libra;
                        break;
                    case 8:
                        signDrawableId = R.mipmap.ic_08_scorpio;
                        break;
                    case 9:
                        signDrawableId = R.mipmap.ic_09_sagittarius;
                        break;
                    case 10:
                        signDrawableId = R.mipmap.ic_10_capricorn;
                        break;
                    case 11:
                        signDrawableId = R.mipmap.ic_11_aquarius;
                        break;
                    case 12:
                        signDrawableId = R.mipmap.ic_12_pisces;
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signDrawableId;
    }
}
