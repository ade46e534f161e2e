/*
 * Fetches the small and large ad sets, both asynchronously, and caches each in a field that the
 * getters read. A getter that finds nothing yet marks that kind as awaited, and the later response
 * is then posted on the default EventBus. Each request is retried after failure, and when retries
 * run out an empty object is cached and posted either way.
 */
package com.dravenix.lklottery.Managers;

import com.dravenix.lklottery.Api.ApiService;
import com.dravenix.lklottery.Models.Advertisements.LargeAdd;
import com.dravenix.lklottery.Models.Advertisements.SmallAdd;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdvertisementManager
{
  private SmallAdd smallAdds;
  private LargeAdd largeAdds;

  /**
   * Set by the getters, read by the response callbacks; once true they stay true.
   */
  private boolean smallAddEventSubscribed = false;
  private boolean largeAddEventSubscribed = false;

  /**
   * Never reset, so a later download call starts with the failures already counted.
   */
  private int smallAddFailCount = 0;
  private int largeAddFailCount = 0;

  public void downloadAvailableAdvertisements(final String lang)
  {
    ApiService.getInstance().getSmallAdds(lang).enqueue(new Callback<SmallAdd>()
    {
      @Override
      public void onResponse(Call<SmallAdd> call, Response<SmallAdd> response)
      {
        // body() is null for a non-successful HTTP status, which is retried as a failure. The value
        // is posted only if a getter already returned null.
        if (response.body() == null)
        {
          onFailure(call, null);
          return;
        }
        smallAdds = response.body();

        if (smallAddEventSubscribed)
        {
          EventBus.getDefault().post(smallAdds);
        }
      }

      @Override
      public void onFailure(Call<SmallAdd> call, Throwable t)
      {
        smallAddFailCount++;
        // Retry a few times before falling back to an empty result
        if (smallAddFailCount <= 3)
        {
          // Re-enqueues this same callback, so lang and the shared counter carry over: failures 1
          // to 3 retry, the 4th gives up, for at most four requests.
          ApiService.getInstance().getSmallAdds(lang).enqueue(this);
        }
        else
        {
          // Posted even if no getter asked, unlike a successful result.
          smallAdds = new SmallAdd();
          EventBus.getDefault().post(smallAdds);
        }
      }
    });

    ApiService.getInstance().getLargeAdds(lang).enqueue(new Callback<LargeAdd>()
    {
      @Override
      public void onResponse(Call<LargeAdd> call, Response<LargeAdd> response)
      {
        if (response.body() == null)
        {
          onFailure(call, null);
          return;
        }
        largeAdds = response.body();
        if (largeAddEventSubscribed)
        {
          EventBus.getDefault().post(largeAdds);
        }
      }

      @Override
      public void onFailure(Call<LargeAdd> call, Throwable t)
      {
        largeAddFailCount++;
        // Retry a few times before falling back to an empty result
        if (largeAddFailCount <= 3)
        {
          ApiService.getInstance().getLargeAdds(lang).enqueue(this);
        }
        else
        {
          largeAdds = new LargeAdd();
          EventBus.getDefault().post(largeAdds);
        }
      }
    });
  }

  public SmallAdd getSmallAdds()
  {
    if (smallAdds == null)
      smallAddEventSubscribed = true;

    return smallAdds;
  }

  public LargeAdd getLargeAdds()
  {
    if (largeAdds == null)
      largeAddEventSubscribed = true;

    return largeAdds;
  }
}
