/*
 * Checks IntToBoolConverter.read on single JSON values. JSON booleans pass through, and strings
 * holding integers map to false only for "0". Other tokens must throw one of the two caught
 * exceptions.
 */
package com.dravenix.lklottery.Api;

import com.google.gson.stream.JsonReader;

import org.junit.Test;

import java.io.StringReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class IntToBoolConverterTest {

    /** Rule: JSON booleans and integer strings read as booleans ("0" false, any other integer true); other tokens throw. */
    @Test
    public void readsBooleansAndIntegerStrings() throws Exception {
        assertEquals(true, read("true"));
        assertEquals(false, read("false"));
        assertEquals(false, read("\"0\""));
        assertEquals(true, read("\"1\""));
        assertEquals(true, read("\"2\""));
        // A bare number such as 1, without quotes, is rejected just like null or a non-numeric
        // string.
        for (String other : new String[]{"null", "1", "\"yes\""}) {
            try {
                read(other);
                fail(other);
            } catch (IllegalStateException | NumberFormatException expected) {
            }
        }
    }

    private static Boolean read(String json) throws Exception {
        // Wraps the value in an array and steps into it, so the converter reads exactly one value
        // token.
        JsonReader reader = new JsonReader(new StringReader("[" + json + "]"));
        reader.beginArray();
        return new IntToBoolConverter().read(reader);
    }
}
