/*
 * Declares the HTTP GET calls that Retrofit turns into the proxy ApiService hands out; each method
 * returns an unexecuted Call that the caller must execute or enqueue, and relative paths resolve
 * against the base URL.
 */
package com.dravenix.lklottery.Api;

import com.dravenix.lklottery.Models.Advertisements.LargeAdd;
import com.dravenix.lklottery.Models.Advertisements.SmallAdd;
import com.dravenix.lklottery.Models.DailyResults.BaseModels.DailyResults;
import com.dravenix.lklottery.Models.Jackpots.DailyJackPots;
import com.dravenix.lklottery.Models.Versioning.AppVersionInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface IApiEndpoints
{
  @GET("getDailyJackpots.php")
  Call<DailyJackPots> getDailyJackpots(@Query("lang") String lang);

  /**
   * The fixed option=latest is kept and lang is appended, e.g. lang si gives
   * getDailyResults.php?option=latest&lang=si.
   */
  @GET("getDailyResults.php?option=latest")
  Call<DailyResults> getDailyResults(@Query("lang") String lang);

  @GET("getDailyResults.php")
  Call<DailyResults> getDailyResults(@Query("option") String option, @Query("date") String date, @Query("lang") String lang);

  @GET("getAdSmall.php")
  Call<SmallAdd> getSmallAdds(@Query("lang") String lang);

  @GET("getAdLarge.php")
  Call<LargeAdd> getLargeAdds(@Query("lang") String lang);

  @GET("getAnLatestVersionInfo.php")
  Call<AppVersionInfo> checkNewVersionInfo(@Query("lang") String lang);

  /**
   * Streams the body instead of buffering it whole.
   */
  @Streaming
  @GET
  Call<ResponseBody> downloadFile(@Url String fileUrl);
}
