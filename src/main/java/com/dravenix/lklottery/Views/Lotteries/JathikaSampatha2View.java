/*
 * Renders a lottery card with a letter and six numbers: BaseView fills the header, numbers one to
 * four and the expandable panel, and this class adds the letter and numbers five and six from the
 * typed model.
 */
package com.dravenix.lklottery.Views.Lotteries;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.dravenix.lklottery.Models.DailyResults.JathikaSampatha2;
import com.dravenix.lklottery.R;

public class JathikaSampatha2View extends BaseView {

    private JathikaSampatha2 mDataContext;
    private TextView mLetter;
    private TextView number5;
    private TextView number6;

    public JathikaSampatha2View(LayoutInflater inflater) {
        super(inflater, R.layout.jathika_sampatha_2, R.string.jathika_sampatha_2);
        initView();
    }

    @Override
    public void updateData(BaseLotteryItem baseLotteryItem) {
        mDataContext = (JathikaSampatha2) baseLotteryItem;
        super.updateData(baseLotteryItem);
    }

    /**
     * Each number cell holds a TextView with the same id number, so numbers five and six are found
     * through their own containers.
     */
    @Override
    protected void initView() {
        super.initView();
        mLetter = mView.findViewById(R.id.letter_view).findViewById(R.id.letter);
        number5 = mView.findViewById(R.id.num_5_view).findViewById(R.id.number);
        number6 = mView.findViewById(R.id.num_6_view).findViewById(R.id.number);
    }

    @Override
    protected void updateView() {
        super.updateView();
        mLetter.setText(mDataContext.getLetter());
        number5.setText(mDataContext.getNumber5());
        number6.setText(mDataContext.getNumber6());
    }
}
