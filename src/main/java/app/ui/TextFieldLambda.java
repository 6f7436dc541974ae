/*
 * Calls a counted button or chip with a stored label, count and action. Kinds 0 and 1 both reach
 * ClassStatsUi.CountButton, and kind 2 and every other kind reach HomeworkScreensKt.FilterChip.
 * Each call also gets the composer from the first invoke argument and the flags with their lowest
 * bit set via O.d_2.a0, while count is passed unchanged.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

// kind selects which composable is called with the stored label and count
public final class TextFieldLambda implements a5.d_2 {
    public final int kind, count;
    public final String label;
    public final int flags;
    public final Function0 action;

    /**
     * Arguments go label, count, action, flags, kind, with kind last. new TextFieldLambda("A", 3,
     * a, 0, 2) therefore builds a FilterChip call with count 3 and O.d_2.a0(1).
     */
    public TextFieldLambda(String label, int count, Function0 action, int flags, int kind) {
        this.kind = kind;
        this.label = label;
        this.count = count;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final java.lang.Object invoke(Object call, Object values) {
        int kind = this.kind;
        O.p_2 composer = (O.p_2) call;
        ((java.lang.Integer) values).intValue();

        // Pairs of kinds share a target, so moving between 0 and 1, or between 2 and any other
        // kind, makes the same call.
        switch (kind) {
            case 0: {
                var index = O.d_2.a0(this.flags | 1);
                ClassStatsUi.CountButton((java.lang.String) this.label, this.count,
                        (Function0) this.action, composer, index);
                return N4.A_2.a;
            }
            case 1: {
                var index = O.d_2.a0(this.flags | 1);
                ClassStatsUi.CountButton((java.lang.String) this.label, this.count,
                        (Function0) this.action, composer, index);
                return N4.A_2.a;
            }
            case 2: {
                var index = O.d_2.a0(this.flags | 1);
                HomeworkScreensKt.FilterChip((java.lang.String) this.label, this.count,
                        (Function0) this.action, composer, index);
                return N4.A_2.a;
            }
            default: {
                // The same value as in the other branches, computed from flags with the low bit
                // set.
                var readTemporalAccessor = O.d_2.a0(this.flags | 1);
                HomeworkScreensKt.FilterChip((java.lang.String) this.label, this.count,
                        (Function0) this.action, composer, readTemporalAccessor);
                return N4.A_2.a;
            }
        }
    }
}
