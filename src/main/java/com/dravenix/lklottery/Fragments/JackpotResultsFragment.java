/*
 * Shows a jackpot list in a RecyclerView, or a not-available view when the list is null or empty.
 * The list is handed in through newInstance and kept only in a field, not in the arguments bundle,
 * so retaining the instance across configuration changes is what keeps it for later onCreateView
 * calls.
 */
package com.dravenix.lklottery.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravenix.lklottery.Adapters.JackpotResultsAdapter;
import com.dravenix.lklottery.Models.Jackpots.JackPot;
import com.dravenix.lklottery.R;

import java.util.List;

public class JackpotResultsFragment extends Fragment
{
  private List<JackPot> mJackPotList;

  public static JackpotResultsFragment newInstance(List<JackPot> jackPotList)
  {
    JackpotResultsFragment fragment = new JackpotResultsFragment();
    fragment.setRetainInstance(true);

    fragment.mJackPotList = jackPotList;

    return fragment;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View v = inflater.inflate(R.layout.fragment_jackpot, container, false);

    RecyclerView recyclerView = v.findViewById(R.id.recycler_view) ;

    if (mJackPotList != null && mJackPotList.size() > 0)
    {
      JackpotResultsAdapter adapter = new JackpotResultsAdapter(mJackPotList, getActivity());

      RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());

      recyclerView.setLayoutManager(layoutManager);

      recyclerView.setItemAnimator(new DefaultItemAnimator());
      recyclerView.setAdapter(adapter);
    }
    else
    {
      // Inflated with no parent, so its root layout attributes are not applied; addView gives it
      // the container's default params.
      View jackpotsNotAvailableView = getLayoutInflater().inflate(R.layout.jackpots_not_available, null);

      LinearLayout linearLayout = v.findViewById(R.id.container);
      // Clears the container first so the placeholder replaces what the layout placed there rather
      // than sitting beside it.
      linearLayout.removeAllViews();
      linearLayout.addView(jackpotsNotAvailableView);
    }

    return v;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }
}
