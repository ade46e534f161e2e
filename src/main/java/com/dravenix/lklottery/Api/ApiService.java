/*
 * Creates one Retrofit client, with Gson parsing dates in the pattern below and booleans via
 * IntToBoolConverter, and hands out its IApiEndpoints proxy; the base URL is the lklottery.api.url
 * system property or a built-in default.
 */
package com.dravenix.lklottery.Api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiService
{
  private static ApiService sInstance = new ApiService();

  private IApiEndpoints mApiEndpoint;

  public static synchronized IApiEndpoints getInstance()
  {
    if (sInstance == null)
    {
      sInstance = new ApiService();
    }

    return sInstance.mApiEndpoint;
  }

  private ApiService()
  {
    IntToBoolConverter intToBoolConverter = new IntToBoolConverter();

    // Both boxed and primitive booleans are registered, so either field type uses the converter.
    Gson gson = new GsonBuilder()
      .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
      .registerTypeAdapter(Boolean.class, intToBoolConverter)
      .registerTypeAdapter(boolean.class, intToBoolConverter)
      .create();

    Retrofit retrofit = new Retrofit.Builder()
      .baseUrl(System.getProperty("lklottery.api.url", "https://results-api.example/api/results/results_v2/"))
      .addConverterFactory(GsonConverterFactory.create(gson))
      .build();

    mApiEndpoint = retrofit.create(IApiEndpoints.class);
  }
}
