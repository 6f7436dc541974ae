/*
 * Replays a title string and a Function0 into one of four composable calls chosen by kind. Kind 0
 * goes to JsonReader.e, 1 to JsonReader.g, 2 to PremiumPaywall.linkButton, and any other value to
 * ChatScreens.ConversationTopBar. Each call also receives the composer and changedBits passed
 * through O.d_2.a0 with bit 0 set.
 */
package app.ui;

import app.chat.ChatScreens;
import kotlin.jvm.functions.Function0;

public final class ScaffoldContent implements a5.d_2 {
    public final int kind;
    public final String text;
    /**
     * A Function0 that the chosen target receives as its second argument, after the title.
     */
    public final Function0 content;
    public final int changedBits;

    public ScaffoldContent(String text, Function0 content, int changedBits, int kind) {
        this.kind = kind;
        this.text = text;
        this.content = content;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (this.kind) {
            case 0: {
                ((Integer) o2).intValue();
                O.p_2 composer = (O.p_2) o;
                // changedBits itself never changes; each invoke derives the same value again, so
                // for example 6 becomes 7 before O.d_2.a0.
                int updatedFlags = O.d_2.a0(this.changedBits | 1);
                String title = this.text;
                JsonReader.e(title, this.content, composer, updatedFlags);
                return N4.A_2.a;
            }
            case 1: {
                ((Integer) o2).getClass();
                O.p_2 composer = (O.p_2) o;
                int updatedFlags = O.d_2.a0(this.changedBits | 1);
                String title = this.text;
                JsonReader.g(title, this.content, composer, updatedFlags);
                return N4.A_2.a;
            }
            case 2: {
                ((Integer) o2).intValue();
                O.p_2 composer = (O.p_2) o;
                int updatedFlags = O.d_2.a0(this.changedBits | 1);
                String title = this.text;
                PremiumPaywall.linkButton(title, this.content, composer, updatedFlags);
                return N4.A_2.a;
            }
            default: {
                ((Integer) o2).intValue();
                O.p_2 composer = (O.p_2) o;
                int updatedFlags = O.d_2.a0(this.changedBits | 1);
                String title = this.text;
                ChatScreens.ConversationTopBar(title, this.content, composer, updatedFlags);
                return N4.A_2.a;
            }
        }
    }
}
