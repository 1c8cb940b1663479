package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Plain stand-in for the outside banner ad view, which can't be had here: an empty view whose
 * a() (destroy), b() (pause) and c() (resume) do nothing.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
