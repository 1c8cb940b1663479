package com.solrovia.sdk;

import com.google.b.w;
import com.google.b.x;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

final class DateDeserializer implements w {
    private final DateFormat dateFormat;
    final BFMAPIManager manager;

    DateDeserializer(BFMAPIManager manager, DateFormat dateFormat) {
        this.manager = manager;
        this.dateFormat = dateFormat;
    }

    // Parses the element's string value; null when it is not a valid date.
    @Override
    public final Object a(x json, Type typeOfT) {
        try {
            return this.dateFormat.parse(json.c());
        } catch (ParseException e) {
            return null;
        }
    }
}
