/*
 * Shows a result with a letter and a special character in addition to the BaseView fields. The
 * constructor inflates through the base class and calls initView, and updateData stores the item
 * as a MegaPower. updateView fills both extra fields from that item after the base class has
 * filled its own.
 */
package com.dravenix.lklottery.Views.Lotteries;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.dravenix.lklottery.Models.DailyResults.MegaPower;
import com.dravenix.lklottery.R;

public class MegaPowerView extends BaseView{

    private MegaPower mDataContext;

    private TextView mLetter;
    private TextView mSpecialCharacter;

    
    public MegaPowerView(LayoutInflater inflater){
        super(inflater, R.layout.mega_power, R.string.mega_power);
        initView();
    }
    
    @Override
    public void updateData(BaseLotteryItem dataContext) {
        // A non-MegaPower item makes this cast throw ClassCastException; the field is set before
        // the base call so later view updates read the new item.
        mDataContext = (MegaPower) dataContext;
        super.updateData(dataContext);
    }

    @Override 
    protected void initView(){
        super.initView();
        mSpecialCharacter = mView.findViewById(R.id.special_character_view).findViewById(R.id.special_character);
        mLetter = mView.findViewById(R.id.letter_view).findViewById(R.id.letter);
    }
 
    @Override
    protected void updateView(){
        super.updateView();
        mLetter.setText(mDataContext.getLetter());
        // The special character field shows the item's super number.
        mSpecialCharacter.setText(mDataContext.getSuperNumber());
    }
}
