/*
 * Shows a result using only the BaseView fields, without the fourth number. The fourth-number
 * container is hidden once in initView. The inherited number4 field is hidden again in each
 * updateView, after the base update has run.
 */
package com.dravenix.lklottery.Views.Lotteries;

import android.view.LayoutInflater;
import android.view.View;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.dravenix.lklottery.Models.DailyResults.Sasiri;
import com.dravenix.lklottery.R;

public class SasiriView extends BaseView {

    private Sasiri mDataContext;

    public SasiriView(LayoutInflater inflater) {
        super(inflater, R.layout.sasiri, R.string.sasiri);
        initView();
    }

    @Override
    public void updateData(BaseLotteryItem dataContext) {
        // The cast throws ClassCastException if the item is not a Sasiri.
        mDataContext = (Sasiri) dataContext;
        super.updateData(dataContext);
    }

    @Override
    protected void initView() {
        super.initView();
        mView.findViewById(R.id.num_4_view).setVisibility(View.GONE);
    }

    @Override
    protected void updateView(){
        super.updateView();
        number4.setVisibility(View.GONE);
    }
}
