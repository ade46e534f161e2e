/*
 * Shows a result with a letter and an optional bonus number. initView keeps the bonus container as
 * well as its TextView, and updateData stores the item as a ShanidaVasanawa. updateView writes the
 * letter and shows or hides the bonus container depending on whether the item has a bonus number.
 */
package com.dravenix.lklottery.Views.Lotteries;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.dravenix.lklottery.Models.DailyResults.ShanidaVasanawa;
import com.dravenix.lklottery.R;

public class ShanidaVasanawaView extends BaseView {

    private ShanidaVasanawa mDataContext;

    private TextView mLetter;
    private TextView mSpecialCharacter;

    /**
     * Kept so updateView can toggle the whole bonus container, not just its text.
     */
    View specialNumberView;

    public ShanidaVasanawaView(LayoutInflater inflater){
        super(inflater, R.layout.shanida_vasanawa, R.string.shanida_vasanawa);
        initView();
    }

    @Override
    public void updateData(BaseLotteryItem dataContext) {
        mDataContext = (ShanidaVasanawa) dataContext;
        super.updateData(dataContext);
    }

    @Override
    protected void initView(){
        super.initView();
        specialNumberView = mView.findViewById(R.id.special_character_view);
        mSpecialCharacter = specialNumberView.findViewById(R.id.special_character);
        mLetter = mView.findViewById(R.id.letter_view).findViewById(R.id.letter);
    }

    @Override
    protected void updateView(){
        super.updateView();
        mLetter.setText(mDataContext.getLetter());
        // Only null hides the container; an empty string still shows it, with no text. The VISIBLE
        // branch is needed because an earlier update with no bonus may have hidden it.
        if(mDataContext.getBonusNumber() != null){
            specialNumberView.setVisibility(View.VISIBLE);
            mSpecialCharacter.setText(mDataContext.getBonusNumber());
        }else{
            specialNumberView.setVisibility(View.GONE);
        }
    }
}
