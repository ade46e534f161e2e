/*
 * Shows a result that adds a letter and two extra numbers to what BaseView shows. initView finds
 * the three TextViews once after inflation, and updateData stores the typed item. updateView then
 * writes the letter, number 5 and number 6 after the base fields are filled.
 */
package com.dravenix.lklottery.Views.Lotteries;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.dravenix.lklottery.Models.DailyResults.MahajanaSampatha;
import com.dravenix.lklottery.R;

public class MahajanaSampathaView extends BaseView {

    private MahajanaSampatha mDataContext;

    private TextView mLetter;
    private TextView number5, number6;

    public MahajanaSampathaView(LayoutInflater inflater){
        super(inflater, R.layout.mahajana_sampatha, R.string.mahajana_sampatha);
        initView();
    }

    @Override
    public void updateData(BaseLotteryItem dataContext) {
        mDataContext = (MahajanaSampatha) dataContext;
        super.updateData(dataContext);
    }

    @Override
    protected void initView() {
        super.initView();
        // Each value sits in its own container that reuses a child id, so each lookup is scoped to
        // its container. The two number fields both use R.id.number, and only their parent tells
        // them apart.
        mLetter = mView.findViewById(R.id.letter_view).findViewById(R.id.letter);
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
