/*
 * Shows a result with a letter and a fate number but no fourth number. initView finds the letter
 * and fate fields and hides the fourth-number container. updateData stores the item as a
 * SanwardanaVasanawa2, and updateView fills the two fields.
 */
package com.dravenix.lklottery.Views.Lotteries;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.dravenix.lklottery.Models.DailyResults.SanwardanaVasanawa2;
import com.dravenix.lklottery.R;

public class SanwardanaVasanawa2View extends BaseView {

    private SanwardanaVasanawa2 mDataContext;

    private TextView mLetter;
    private TextView mFateNumber;

    public SanwardanaVasanawa2View(LayoutInflater inflater){
        super(inflater, R.layout.sanwardana_vasanawa_2, R.string.sanwardana_vasanawa_2);
        initView();
    }

    @Override
    public void updateData(BaseLotteryItem dataContext) {
        mDataContext = (SanwardanaVasanawa2) dataContext;
        super.updateData(dataContext);
    }

    @Override
    protected void initView() {
        super.initView();
        mLetter = mView.findViewById(R.id.letter_view).findViewById(R.id.letter);
        // The fate number reuses the special character layout, so its TextView has the id
        // special_character inside fate_num_view.
        mFateNumber = mView.findViewById(R.id.fate_num_view).findViewById(R.id.special_character);
        mView.findViewById(R.id.num_4_view).setVisibility(View.GONE);
    }

    @Override
    protected void updateView(){
        super.updateView();
        mLetter.setText(mDataContext.getLetter());
        mFateNumber.setText(mDataContext.getFateNumber());
        // Hidden again after the base update so that whatever visibility the base class sets on
        // number4 does not bring it back.
        number4.setVisibility(View.GONE);
    }
}
