/*
 * Gson adapter that writes booleans as JSON true, false or null and reads them from either a JSON
 * boolean or a string holding an integer.
 */
package com.dravenix.lklottery.Api;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class IntToBoolConverter extends TypeAdapter<Boolean>
{
  @Override
  public void write(JsonWriter out, Boolean value) throws IOException
  {
    if (value == null)
    {
      out.nullValue();
    }
    else
    {
      out.value(value);
    }
  }

  @Override
  public Boolean read(JsonReader in) throws IOException
  {
    JsonToken token = in.peek();
    switch (token)
    {

      case BOOLEAN:
        return in.nextBoolean();
      // Nonzero is true: "1" gives true, "0" false; a non-integer string throws
      // NumberFormatException.
      case STRING:
        return Integer.parseInt(in.nextString()) != 0;
      default:
        throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token);

    }
  }
}
