package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plain stand-in for the outside analytics service, which can't be had here. n.a() starts a
 * session for an app context; n.b().c(category, action, label) records an event in the static
 * list {@link #events} ("category/action/label"), so a run can show them. Nothing is sent.
 */
public final class n {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private static final n INSTANCE = new n();
    private Context context;

    private n() {}

    public static n a() {
        return INSTANCE;
    }

    public static n b() {
        return INSTANCE;
    }

    /** Starts the session for the app. */
    public void a(Context context) {
        this.context = context;
    }

    /** Records one event. */
    public void c(String category, String action, String label) {
        events.add(category + "/" + action + "/" + label);
    }
}
