/*
 * Forwards an icon, a timestamp, a url, a title, a Function0 and two ints to HomeScreens.iconTile,
 * with the first argument cast to O.p_2, then returns N4.A_2.a.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class PageLoadHandler implements a5.d_2 {
    public final m0.f_2 icon;
    public final long timestamp;
    public final String url;
    public final String title;
    public final Function0 onDone;
    public final int flags;
    public final int extra;

    public PageLoadHandler(m0.f_2 icon, long timestamp, String url, String title, Function0 onDone, int flags, int extra) {
        this.icon = icon;
        this.timestamp = timestamp;
        this.url = url;
        this.title = title;
        this.onDone = onDone;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        O.p_2 composer = (O.p_2) first;
        ((Integer) second).getClass();
        // Only flags passes through O.d_2.a0, after OR with 1. extra goes to iconTile unchanged as
        // the last argument. For example, stored flags 0 are sent as O.d_2.a0(1).
        int changedFlags = O.d_2.a0(flags | 1);
        HomeScreens.iconTile(icon, timestamp, url, title, onDone, composer, changedFlags, extra);
        return N4.A_2.a;
    }
}
