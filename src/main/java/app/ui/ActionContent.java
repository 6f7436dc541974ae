/*
 * Holds the arguments for one of two composable calls and replays them with the composer given to
 * invoke. Kind 0 forwards text, an a0.q_2 and a String to JsonReader.n. Any other kind forwards an
 * icon, text and h0.v_2 colors to ChatScreens.StatusRow. The constructor that ran fixes the kind
 * and also decides which types sit in value and value2, and invoke's casts rely on that pairing.
 */
package app.ui;

import app.chat.ChatScreens;
import kotlin.jvm.functions.Function0;

public final class ActionContent implements a5.d_2 {
    /**
     * The first constructor sets 0 and the second sets 1; invoke treats every non-zero value as
     * the StatusRow case.
     */
    public final int kind;
    public final String text;
    public final Object value;
    public final Object value2;
    public final Function0 onClick;
    public final int changedBits;
    public final int flags;

    public ActionContent(String text, a0.q_2 value, String value2, Function0 onClick, int changedBits, int flags) {
        this.kind = 0;
        this.text = text;
        this.value = value;
        this.value2 = value2;
        this.onClick = onClick;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    public ActionContent(m0.f_2 icon, String text, h0.v_2 colors, Function0 onClick, int changedBits, int flags) {
        this.kind = 1;
        // The icon goes into value2 and the colors into value, so the slot order differs from the
        // other constructor's a0.q_2 and String; the default branch of invoke casts them back in
        // this order.
        this.value2 = icon;
        this.text = text;
        this.value = colors;
        this.onClick = onClick;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (this.kind) {
            case 0: {
                ((Integer) o2).getClass();
                O.p_2 composer = (O.p_2) o;
                int updatedFlags = O.d_2.a0(this.changedBits | 1);
                Function0 click = this.onClick;
                int flags = this.flags;
                JsonReader.n(this.text, (a0.q_2) this.value, (String) this.value2, click, composer, updatedFlags, flags);
                return N4.A_2.a;
            }
            default: {
                ((Integer) o2).getClass();
                O.p_2 composer = (O.p_2) o;
                int updatedFlags = O.d_2.a0(this.changedBits | 1);
                m0.f_2 icon = (m0.f_2) this.value2;
                String text = this.text;
                Function0 click = this.onClick;
                int flags = this.flags;
                ChatScreens.StatusRow(icon, text, (h0.v_2) this.value, click, composer, updatedFlags, flags);
                return N4.A_2.a;
            }
        }
    }
}
