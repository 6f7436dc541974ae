/*
 * Captures a CachedValue, scroll and list state, a gesture object, a float threshold, a click
 * callback, nested content and two int bit sets. On each invoke it hands all of them, plus the
 * composer, to JsonReader.j in that order.
 */
package app.ui;

import app.navigation.CachedValue;

public final class LayoutContent implements a5.d_2 {
    public final CachedValue state;
    public final a0.q_2 scrollState;
    public final t.v_2 listState;
    public final s.M_2 gesture;
    public final float threshold;
    public final a5.b_2 onClick;
    public final a5.d_2 content;
    public final int changedBits;
    public final int changedBits2;

    public LayoutContent(CachedValue state, a0.q_2 scrollState, t.v_2 listState, s.M_2 gesture, float threshold, a5.b_2 onClick, a5.d_2 content, int changedBits, int changedBits2) {
        this.state = state;
        this.scrollState = scrollState;
        this.listState = listState;
        this.gesture = gesture;
        this.threshold = threshold;
        this.onClick = onClick;
        this.content = content;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        ((Integer) o2).getClass();
        O.p_2 composer = (O.p_2) o;
        int updatedFlags = O.d_2.a0(this.changedBits | 1);
        a5.d_2 content = this.content;
        int changed2 = this.changedBits2;
        // Only the first bit set goes through O.d_2.a0 with bit 0 forced on, so 8 becomes 9;
        // changedBits2 reaches JsonReader.j exactly as captured.
        JsonReader.j(this.state, this.scrollState, this.listState, this.gesture, this.threshold, this.onClick, content, composer, updatedFlags, changed2);
        return N4.A_2.a;
    }
}
