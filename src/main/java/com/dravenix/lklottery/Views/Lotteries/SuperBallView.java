/*
 * Shows a result that adds one letter to the BaseView fields. updateData stores the item as a
 * SuperBall, and initView finds the letter field inside letter_view. updateView fills that field
 * after the base update.
 */
package com.dravenix.lklottery.Views.Lotteries;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.dravenix.lklottery.Models.DailyResults.SuperBall;
import com.dravenix.lklottery.R;

public class SuperBallView extends BaseView {

    private SuperBall mDataContext;

    private TextView mLetter;

    public SuperBallView(LayoutInflater inflater) {
        super(inflater, R.layout.super_ball, R.string.super_ball);
        initView();
    }

    @Override
    public void updateData(BaseLotteryItem dataContext) {
        // The field must be set before the base call, because updateView reads it; an item of
        // another type makes the cast throw.
        mDataContext = (SuperBall) dataContext;
        super.updateData(dataContext);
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
