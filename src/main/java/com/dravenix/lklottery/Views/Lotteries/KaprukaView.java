/*
 * Shows a lottery card with a letter and a special character cell on top of the BaseView header,
 * numbers and expandable panel; the special character text comes from the model's super number.
 */
package com.dravenix.lklottery.Views.Lotteries;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.dravenix.lklottery.Models.DailyResults.Kapruka;
import com.dravenix.lklottery.R;

public class KaprukaView extends BaseView {

    private Kapruka mDataContext;
    private TextView mLetter;
    private TextView mSpecialCharacter;

    public KaprukaView(LayoutInflater inflater) {
        super(inflater, R.layout.mega_power, R.string.kapruka);
        initView();
    }

    @Override
    public void updateData(BaseLotteryItem baseLotteryItem) {
        mDataContext = (Kapruka) baseLotteryItem;
        super.updateData(baseLotteryItem);
    }

    /**
     * Both extra TextViews sit inside their own container views and are found through them after
     * the base lookups.
     */
    @Override
    protected void initView() {
        super.initView();
        mSpecialCharacter = mView.findViewById(R.id.special_character_view).findViewById(R.id.special_character);
        mLetter = mView.findViewById(R.id.letter_view).findViewById(R.id.letter);
    }

    @Override
    protected void updateView() {
        super.updateView();
        mLetter.setText(mDataContext.getLetter());
        mSpecialCharacter.setText(mDataContext.getSuperNumber());
    }
}
