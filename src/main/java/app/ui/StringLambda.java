/*
 * Passes one stored string, with the composer from the first invoke argument, to a text function
 * chosen by kind: Label for 0, showGradesForPeriod for 1 to 3, EmbeddedView for 4, InfoText for 5,
 * and showTitle for 6 and every other kind.
 */
package app.ui;

import assistant.AssistantComponents;
import app.assistant.AssistantScreen;
import app.chat.GradeViews;
import app.mail.ui.MailUiKt;

// kind selects which composable is called with the stored text
public final class StringLambda implements a5.d_2 {
    public final int kind, flags;
    public final String text;

    /**
     * specialType is stored as kind without a range check, so any value above 6 or below 0 ends in
     * showTitle.
     */
    public StringLambda(String text, int flags, int specialType) {
        this.kind = specialType;
        this.text = text;
        this.flags = flags;
    }

    @Override
    public final java.lang.Object invoke(Object reg, Object values) {
        O.p_2 composer = (O.p_2) reg;
        ((java.lang.Integer) values).intValue();

        // Computed once before the switch, so every kind gets the same value; flags 8, for
        // example, gives O.d_2.a0(9).
        var changed = O.d_2.a0(this.flags | 1);
        switch (this.kind) {
            case 0:
                GradeComponents.Label(this.text, composer, changed);
                return N4.A_2.a;
            // Kinds 1, 2 and 3 make the same call, as do kind 6 and the default.
            case 1:
                GradeViews.showGradesForPeriod(this.text, composer, changed);
                return N4.A_2.a;
            case 2:
                GradeViews.showGradesForPeriod(this.text, composer, changed);
                return N4.A_2.a;
            case 3:
                GradeViews.showGradesForPeriod(this.text, composer, changed);
                return N4.A_2.a;
            case 4:
                MailUiKt.EmbeddedView(this.text, composer, changed);
                return N4.A_2.a;
            case 5:
                AssistantScreen.InfoText(this.text, composer, changed);
                return N4.A_2.a;
            case 6:
                AssistantComponents.showTitle(this.text, composer, changed);
                return N4.A_2.a;

            default:
                AssistantComponents.showTitle(this.text, composer, changed);
                return N4.A_2.a;

        }

    }
}
