/*
 * Holds a source, an enabled flag, a callback and change flags, and on invoke forwards them to a
 * row renderer chosen by kind. Kind 0 calls homeItemRow with a HomeItem and a Function0. Kind 1
 * calls homeworkRow with a Homework and a String. Any other kind calls switchSetting with a String
 * and an a5.b_2. The four-argument constructor fixes kind 1.
 */
package app.ui;

import app.campus.HomeItem;
import app.campus.Homework;
import kotlin.jvm.functions.Function0;

public final class DialogActionHandler implements a5.d_2 {
    public final int kind;

    /**
     * callback is typed N4.e here, but kind 0 casts it to Function0 and other kinds cast it to
     * a5.b_2. The object passed must also be of the type that the chosen kind expects.
     */
    public DialogActionHandler(Object source, boolean enabled, N4.e callback, int changedFlags, int kind) {
        this.kind = kind;
        this.source = source;
        this.enabled = enabled;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    public DialogActionHandler(Homework homework, String text, boolean enabled, int changedFlags) {
        this.kind = 1;
        this.source = homework;
        this.callback = text;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        O.p_2 composer = (O.p_2) first;
        Integer num = (Integer) second;
        int i = this.kind;
        boolean enabled = this.enabled;
        switch (i) {
            case 0:
                num.intValue();
                HomeScreens.homeItemRow((HomeItem) this.source, enabled, (Function0) this.callback, composer, O.d_2.a0(this.changedFlags | 1));
                return N4.A_2.a;
            case 1:
                num.getClass();
                // For kind 1 the text lives in the callback field, put there by the Homework
                // constructor. The argument order here also differs from the other calls: text
                // comes before enabled.
                HomeworkScreensKt.homeworkRow((Homework) this.source, (String) this.callback, enabled, composer, O.d_2.a0(this.changedFlags | 1));
                return N4.A_2.a;
            default:
                num.intValue();
                SettingsComponents.switchSetting((String) this.source, enabled, (a5.b_2) this.callback, composer, O.d_2.a0(this.changedFlags | 1));
                return N4.A_2.a;
        }
    }

    public final Object source;
    public final boolean enabled;
    public final Object callback;
    public final int changedFlags;
}
