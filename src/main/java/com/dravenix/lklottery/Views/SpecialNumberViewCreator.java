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
     * Shows the special number list. When snUpdated is false or the list is empty, it shows the
     * not-updated text and hides the list and its header.
     */
    public static View getSpecialNumberView(LayoutInflater inflater, List<SpecialNumber> specialNumberList, boolean snUpdated) {
        View rootView = inflater.inflate(R.layout.special_no_view, null);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);

        // snUpdated is tested first, so a null list is accepted only when snUpdated is false.
        if (!snUpdated || (specialNumberList.size() == 0)) {
            recyclerView.setVisibility(View.GONE);
            TextView notUpdatedView = rootView.findViewById(R.id.sn_not_updated_view);
            notUpdatedView.setVisibility(View.VISIBLE);
            LinearLayout headerLayout = rootView.findViewById(R.id.sn_recycler_view_header);
            headerLayout.setVisibility(View.GONE);
        } else {
            SpecialNumberAdapter snAdapter = new SpecialNumberAdapter(specialNumberList);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(snAdapter);
            recyclerView.setNestedScrollingEnabled(false);
        }

        return rootView;
    }
}
