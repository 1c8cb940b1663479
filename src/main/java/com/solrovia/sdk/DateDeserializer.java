/*
 * Gson adapter that turns a JSON string into a Date using the DateFormat it was given. A string
 * that does not parse yields null instead of failing the whole deserialization.
 */
package com.solrovia.sdk;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

final class DateDeserializer implements JsonDeserializer<Object> {
    private final DateFormat dateFormat;
    final BFMAPIManager manager;

    DateDeserializer(BFMAPIManager manager, DateFormat dateFormat) {
        this.manager = manager;
        this.dateFormat = dateFormat;
    }

    // Parses the element's string value; null when it is not a valid date.
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            // getAsString throws for JSON objects and for arrays that do not hold exactly one
            // element, and that exception is not caught here.
            return this.dateFormat.parse(json.getAsString());
        } catch (ParseException e) {
            return null;
        }
    }
}
