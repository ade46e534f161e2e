package com.dravenix.lklottery.Views.Lotteries;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.dravenix.lklottery.Models.DailyResults.SupiriVasana2;
import com.dravenix.lklottery.R;

/**
 * Shows a result that adds a special character to the BaseView fields. updateData stores the item
 * as a SupiriVasana2, and initView finds the special character field inside its container.
 * updateView writes the item's super number there after the base update.
 */
public class SupiriVasana2View extends BaseView{

    private SupiriVasana2 mDataContext;

    private TextView mSpecialCharacter;

    public SupiriVasana2View(LayoutInflater inflater){
        super(inflater, R.layout.supiri_vasana_2, R.string.supiri_vasana_2);
        initView();
    }

    @Override
    public void updateData(BaseLotteryItem dataContext){
        mDataContext = (SupiriVasana2) dataContext;
        super.updateData(dataContext);
    }

    @Override
    protected void initView(){
        super.initView();
        mSpecialCharacter = mView.findViewById(R.id.special_character_view).findViewById(R.id.special_character);
    }

    @Override
    protected void updateView(){
        super.updateView();
        // Shows the item's super number in the special character field; this view has no letter
        // field.
        mSpecialCharacter.setText(mDataContext.getSuperNumber());
    }
}
