/*
 * Shows a result with a letter and two extra numbers besides the BaseView fields. initView locates
 * the three TextViews inside their containers, and updateData keeps the item as a SampathaLW.
 * updateView copies the letter and numbers 5 and 6 into them after the base update.
 */
package com.dravenix.lklottery.Views.Lotteries;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.dravenix.lklottery.Models.DailyResults.SampathaLW;
import com.dravenix.lklottery.R;

public class SampathaLWView extends BaseView {

    private SampathaLW mDataContext;

    private TextView mLetter;
    private TextView number5, number6;

    public SampathaLWView(LayoutInflater inflater){
        super(inflater, R.layout.sampatha_lw, R.string.sampatha_lw);
        initView();
    }

    @Override
    public void updateData(BaseLotteryItem dataContext) {
        mDataContext = (SampathaLW) dataContext;
        super.updateData(dataContext);
    }

    @Override
    protected void initView() {
        super.initView();
        mLetter = mView.findViewById(R.id.letter_view).findViewById(R.id.letter);
        // Both number fields share the child id R.id.number, so each is looked up inside its own
        // container, num_5_view or num_6_view.
        number5 = mView.findViewById(R.id.num_5_view).findViewById(R.id.number);
        number6 = mView.findViewById(R.id.num_6_view).findViewById(R.id.number);
    }

    @Override
    protected void updateView(){
        super.updateView();
        mLetter.setText(mDataContext.getLetter());
        number5.setText(mDataContext.getNumber5());
        number6.setText(mDataContext.getNumber6());
    }
}
