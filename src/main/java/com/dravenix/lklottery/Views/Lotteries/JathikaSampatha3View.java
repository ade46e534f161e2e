/*
 * Shows a zodiac lottery card with six numbers: BaseZodiacView adds the sign image and name,
 * BaseView the header, first four numbers and expandable panel, and this class numbers five and
 * six. updateData stores the typed item, then the base refresh calls
 * getSignResourceBasedOnIdentifier, which reads it and sets zodiacId for the name lookup.
 */
package com.dravenix.lklottery.Views.Lotteries;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.dravenix.lklottery.Models.DailyResults.JathikaSampatha3;
import com.dravenix.lklottery.R;

public class JathikaSampatha3View extends BaseZodiacView {

    private JathikaSampatha3 mDataContext;
    private TextView number5;
    private TextView number6;

    public JathikaSampatha3View(LayoutInflater inflater) {
        super(inflater, R.layout.jathika_sampatha_3, R.string.jathika_sampatha_2);
        initView();
    }

    /**
     * The typed field must be set before the base call, since both updateView here and the sign
     * lookup read it.
     */
    @Override
    public void updateData(BaseLotteryItem baseLotteryItem) {
        mDataContext = (JathikaSampatha3) baseLotteryItem;
        super.updateData(baseLotteryItem);
    }

    @Override
    protected void initView() {
        super.initView();
        number5 = mView.findViewById(R.id.num_5_view).findViewById(R.id.number);
        number6 = mView.findViewById(R.id.num_6_view).findViewById(R.id.number);
    }

    @Override
    protected void updateView() {
        super.updateView();
        number5.setText(mDataContext.getNumber5());
        number6.setText(mDataContext.getNumber6());
    }

    /**
     * Maps a sign id of "1" to "12" onto the n-series images, for example "12" gives ic_n12_pisces
     * and zodiacId 12. Anything else returns 0, which makes the base skip the image and name; a
     * null or non-numeric id throws inside parseInt, is caught, and leaves zodiacId unchanged.
     */
    @Override
    protected int getSignResourceBasedOnIdentifier() {
        String id = mDataContext.getSignId();
        int signId = 0;
        try {
            // Stored before the switch so getZodiacNameFromSign can use it; values outside 1 to 12
            // are stored too, but they return 0 here and the name is then not looked up.
            zodiacId = Integer.parseInt(id);
            switch (Integer.parseInt(id)) {
                case 1:
                    signId = R.mipmap.ic_n01_aries;
                    break;
                case 2:
                    signId = R.mipmap.ic_n02_taurus;
                    break;
                case 3:
                    signId = R.mipmap.ic_n03_gemini;
                    break;
                case 4:
                    signId = R.mipmap.ic_n04_cancer;
                    break;
                case 5:
                    signId = R.mipmap.ic_n05_leo;
                    break;
                case 6:
                    signId = R.mipmap.ic_n06_virgo;
                    break;
                case 7:
                    signId = R.mipmap.ic_n07_libra;
                    break;
                case 8:
                    signId = R.mipmap.ic_n08_scorpio;
                    break;
                case 9:
                    signId = R.mipmap.ic_n09_sagittarius;
                    break;
                case 10:
                    signId = R.mipmap.ic_n10_capricorn;
                    break;
                case 11:
                    signId = R.mipmap.ic_n11_aquarius;
                    break;
                case 12:
                    signId = R.mipmap.ic_n12_pisces;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signId;
    }

}
