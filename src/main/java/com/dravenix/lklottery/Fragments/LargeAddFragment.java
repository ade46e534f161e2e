/*
 * Shows one large advertisement: the image at the ad's path is loaded through Universal Image
 * Loader, and with no ad or no path a bundled default picked by language is used. The ad and
 * language live in fields set by newInstance, kept across configuration changes by the retained
 * instance.
 */
package com.dravenix.lklottery.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dravenix.lklottery.Models.Advertisements.Advertisement;
import com.dravenix.lklottery.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LargeAddFragment extends Fragment
{
  private String lang;
  private Advertisement advertisementData;

  public static LargeAddFragment newInstance(Advertisement advertisementData, String lang)
  {
    LargeAddFragment fragment = new LargeAddFragment();

    fragment.advertisementData = advertisementData;
    fragment.lang = lang;

    fragment.setRetainInstance(true);

    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {

    View view = inflater.inflate(R.layout.fragment_large_add, container, false);

    ImageView adImageView = view.findViewById(R.id.ad_image_large);

    if (advertisementData != null && advertisementData.getImagePath() != null)
    {
      ImageLoader.getInstance().displayImage(advertisementData.getImagePath(), adImageView);
    }
    else
    {
      // Checked in order with contains, so a lang holding both "si" and "ta" gets the si image,
      // and null gets the generic one.
      if (lang != null && lang.contains("si"))
        adImageView.setImageResource(R.drawable.default_advertisement_si);
      else if (lang != null && lang.contains("ta"))
        adImageView.setImageResource(R.drawable.default_advertisement_ta);
      else
        adImageView.setImageResource(R.drawable.default_advertisement);
    }

    // Hidden as soon as loading starts, not when it ends.
    view.findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);

    return view;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }
}
