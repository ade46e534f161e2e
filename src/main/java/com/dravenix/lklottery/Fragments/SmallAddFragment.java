/*
 * Shows one small advertisement the same way as LargeAddFragment: the image at the ad's path
 * through Universal Image Loader, else a bundled mipmap default picked by language. Unlike the
 * large one, no progress bar is hidden.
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

public class SmallAddFragment extends Fragment
{
  private String lang;
  private Advertisement advertisementData;

  public static SmallAddFragment newInstance(Advertisement advertisementData, String lang)
  {
    SmallAddFragment fragment = new SmallAddFragment();

    fragment.advertisementData = advertisementData;
    fragment.lang = lang;

    // Retained so the ad and language, held only in fields, survive configuration changes.
    fragment.setRetainInstance(true);

    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {

    View view = inflater.inflate(R.layout.fragment_small_add, container, false);

    ImageView adImageView = view.findViewById(R.id.ad_image_small);

    if (advertisementData != null && advertisementData.getImagePath() != null)
    {
      ImageLoader.getInstance().displayImage(advertisementData.getImagePath(), adImageView);
    }
    else
    {
      // First match wins: "si" is tested before "ta", and null or neither falls to the generic
      // image.
      if (lang != null && lang.contains("si"))
        adImageView.setImageResource(R.mipmap.default_advertisement_small_si);
      else if (lang != null && lang.contains("ta"))
        adImageView.setImageResource(R.mipmap.default_advertisement_small_ta);
      else
        adImageView.setImageResource(R.mipmap.default_advertisement_small);
    }

    return view;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }
}
