/*
 * Renders one lottery result card: BaseView's header, numbers and expandable panel plus a letter
 * cell, inflated once in the constructor and refreshed on each updateData call.
 */
package com.dravenix.lklottery.Views.Lotteries;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.dravenix.lklottery.Models.DailyResults.AdaKotipathi;
import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.dravenix.lklottery.R;

public class AdaKotipathiView extends BaseView {

    private AdaKotipathi mDataContext;
    private TextView mLetter;

    public AdaKotipathiView(LayoutInflater inflater) {
        super(inflater, R.layout.ada_kotipathi, R.string.ada_kotipathi);
        initView();
    }

    /**
     * Stores the item before the base call, since that call runs updateView, which reads this
     * field; a null item hides the card without reaching updateView.
     */
    @Override
    public void updateData(BaseLotteryItem baseLotteryItem) {
        mDataContext = (AdaKotipathi) baseLotteryItem;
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
