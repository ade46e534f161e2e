/*
 * Shows a result that adds one letter to the BaseView fields. updateData stores the item as a
 * NiyathaJaya, and initView finds the letter field once after inflation. updateView writes the
 * letter after the base update, so it is refreshed on each update.
 */
package com.dravenix.lklottery.Views.Lotteries;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.dravenix.lklottery.Models.DailyResults.NiyathaJaya;
import com.dravenix.lklottery.R;

public class NiyathaJayaView extends BaseView {

    private NiyathaJaya mDataContext;

    private TextView mLetter;

    public NiyathaJayaView(LayoutInflater inflater) {
        super(inflater, R.layout.niyatha_jaya, R.string.niyatha_jaya);
        initView();
    }

    @Override
    public void updateData(BaseLotteryItem dataContext) {
        // Assigned before the base call so that updateView, if the base class triggers it, reads
        // the new item; other item types make the cast throw.
        mDataContext = (NiyathaJaya) dataContext;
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
