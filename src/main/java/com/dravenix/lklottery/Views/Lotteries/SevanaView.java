/*
 * Shows a result that adds one letter to the BaseView fields. updateData stores the item as a
 * Sevana, and initView finds the letter field inside its container. updateView writes the letter
 * once the base update has run.
 */
package com.dravenix.lklottery.Views.Lotteries;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.dravenix.lklottery.Models.DailyResults.Sevana;
import com.dravenix.lklottery.R;

public class SevanaView extends BaseView {

    private Sevana mDataContext;

    private TextView mLetter;

    public SevanaView(LayoutInflater inflater) {
        super(inflater, R.layout.sevana, R.string.sevana);
        initView();
    }

    @Override
    public void updateData(BaseLotteryItem dataContext) {
        // Set before the base call so the letter written in updateView comes from this item; a
        // non-Sevana item makes the cast throw.
        mDataContext = (Sevana) dataContext;
        super.updateData(dataContext);
    }

    @Override
    protected void initView(){
        super.initView();
        mLetter = mView.findViewById(R.id.letter_view).findViewById(R.id.letter);
    }

    @Override
    protected void updateView(){
        super.updateView();
        mLetter.setText(mDataContext.getLetter());
    }
}
