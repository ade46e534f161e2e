/*
 * Shows a result that adds one letter to the BaseView fields. updateData stores the item as a
 * VasanaSampatha3, and initView finds the letter field once after inflation. updateView copies the
 * item's letter into it after the base update.
 */
package com.dravenix.lklottery.Views.Lotteries;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.dravenix.lklottery.Models.DailyResults.VasanaSampatha3;
import com.dravenix.lklottery.R;

public class VasanaSampatha3View extends BaseView {

    private VasanaSampatha3 mDataContext;

    private TextView mLetter;

    public VasanaSampatha3View(LayoutInflater inflater) {
        super(inflater, R.layout.vasana_sampatha_3, R.string.vasana_sampatha_3);
        initView();
    }

    @Override
    public void updateData(BaseLotteryItem dataContext) {
        mDataContext = (VasanaSampatha3) dataContext;
        // Assigned before the base call so the letter shown comes from this item; a
        // non-VasanaSampatha3 item makes the cast throw.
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
