/*
 * Displays one lottery result card, the BaseView header, numbers and expandable panel with a
 * letter cell, inflated in the constructor and refreshed through updateData.
 */
package com.dravenix.lklottery.Views.Lotteries;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.dravenix.lklottery.Models.DailyResults.KotipathiShanida;
import com.dravenix.lklottery.R;

public class KotipathiShanidaView extends BaseView {

    private KotipathiShanida mDataContext;
    private TextView mLetter;

    public KotipathiShanidaView(LayoutInflater inflater) {
        super(inflater, R.layout.kotipathi_shanida, R.string.kotipathi_shanida);
        initView();
    }

    /**
     * Sets this class's typed field, which hides the base one, before the base call runs
     * updateView; a null item leaves it null, but the base then hides the card and never calls
     * updateView.
     */
    @Override
    public void updateData(BaseLotteryItem baseLotteryItem) {
        mDataContext = (KotipathiShanida) baseLotteryItem;
        super.updateData(baseLotteryItem);
    }

    @Override
    protected void initView() {
        super.initView();
        mLetter = mView.findViewById(R.id.letter_view).findViewById(R.id.letter);
    }

    @Override
    protected void updateView() {
        super.updateView();
        mLetter.setText(mDataContext.getLetter());
    }
}
