package com.dravenix.lklottery.Views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravenix.lklottery.Adapters.SpecialNumberAdapter;
import com.dravenix.lklottery.Models.DailyResults.BaseModels.SpecialNumber;
import com.dravenix.lklottery.R;

import java.util.List;

public class SpecialNumberViewCreator {

    /**
     * Shows the special number list. When l5 is false or the list is empty, it shows the
     * not-updated text and hides the list and its header.
     */
    public static View getSpecialNumberView(LayoutInflater inflater, List<SpecialNumber> specialNumberList, boolean l5) {
        View rootView = inflater.inflate(R.layout.special_no_view, null);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);

        // l5 is tested first, so a null list is accepted only when l5 is false.
        if (!l5 || (specialNumberList.size() == 0)) {
            recyclerView.setVisibility(View.GONE);
            TextView notUpdaredView = rootView.findViewById(R.id.sn_not_updated_view);
            notUpdaredView.setVisibility(View.VISIBLE);
            LinearLayout headerLayout = rootView.findViewById(R.id.sn_recycler_view_header);
            headerLayout.setVisibility(View.GONE);
        } else {
            SpecialNumberAdapter snAdapter = new SpecialNumberAdapter(specialNumberList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(rootView.getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(snAdapter);
            recyclerView.setNestedScrollingEnabled(false);
        }

        return rootView;
    }
}
