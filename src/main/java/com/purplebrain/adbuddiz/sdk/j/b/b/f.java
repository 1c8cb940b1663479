package com.purplebrain.adbuddiz.sdk.j.b.b;

import com.purplebrain.adbuddiz.sdk.i.ap;

import org.w3c.dom.Node;

public final class f {
    public b a;
    private Node b;

    public f(b parent, Node node) {
        this.a = parent;
        this.b = node;
    }

    /**
     * Any Throwable from reading or mapping delivery yields UNKNOWN, so this method never throws.
     */
    public final g a() {
        try {
            return g.a(ap.e(b, "delivery"));
        } catch (Throwable th) {
            return g.UNKNOWN;
        }
    }

    public final String b() {
        return ap.e(b, "type");
    }

    public final Integer c() {
        return ap.f(b, "width");
    }

    public final Integer d() {
        return ap.f(b, "height");
    }

    public final Integer e() {
        return ap.f(b, "bitrate");
    }

    /**
     * Text content of the media node, passed through ap.a.
     */
    public final String f() {
        return ap.a(b.getTextContent());
    }
}
