/*
 * Writes one fixed value into a shared MutableState when invoked, chosen by the mode given at
 * construction. Each mode writes null, TRUE or FALSE, so the same state object must accept both
 * Boolean and null. Null is written by modes 0, 9, 13, 15, 16 and 19. TRUE is written by modes 2,
 * 4, 6, 10, 17, 23 and 24. Every other mode, including any outside 0 to 28, writes FALSE. invoke
 * always returns Unit.
 */
package app.ui;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import app.mail.ui.MailUiKt;
import kotlin.jvm.functions.Function0;

public final class StateUpdateAction implements Function0 {
    public final int mode;
    public final MutableState state;

    /**
     * mode is not checked here; invoke maps any unlisted value to the default FALSE branch.
     */
    public StateUpdateAction(int mode, MutableState state) {
        this.mode = mode;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        switch (this.mode) {
            case 0:
                // Null is written by this case and by modes 9, 13, 15, 16 and 19.
                state.setValue(null);
                return unit;
            case 1:
                // FALSE is written by modes 1, 3, 5, 7, 8, 11, 12, 14, 18, 20, 21, 22 and 25 to
                // 28, as well as by the default branch.
                state.setValue(Boolean.FALSE);
                return unit;
            case 2:
                // TRUE is written by modes 2, 4, 6, 10, 17, 23 and 24.
                state.setValue(Boolean.TRUE);
                return unit;
            case 3:
                state.setValue(Boolean.FALSE);
                return unit;
            case 4:
                state.setValue(Boolean.TRUE);
                return unit;
            case 5:
                state.setValue(Boolean.FALSE);
                return unit;
            case 6:
                state.setValue(Boolean.TRUE);
                return unit;
            case 7:
                state.setValue(Boolean.FALSE);
                return unit;
            case 8:
                state.setValue(Boolean.FALSE);
                return unit;
            case 9:
                state.setValue(null);
                return unit;
            case 10:
                state.setValue(Boolean.TRUE);
                return unit;
            case 11:
                state.setValue(Boolean.FALSE);
                return unit;
            case 12:
                state.setValue(Boolean.FALSE);
                return unit;
            case 13:
                state.setValue(null);
                return unit;
            case 14:
                state.setValue(Boolean.FALSE);
                return unit;
            case 15:
                state.setValue(null);
                return unit;
            case 16:
                state.setValue(null);
                return unit;
            case 17:
                state.setValue(Boolean.TRUE);
                return unit;
            case 18:
                state.setValue(Boolean.FALSE);
                return unit;
            case 19:
                state.setValue(null);
                return unit;
            case 20:
                state.setValue(Boolean.FALSE);
                return unit;
            case 21:
                state.setValue(Boolean.FALSE);
                return unit;
            case 22:
                state.setValue(Boolean.FALSE);
                return unit;
            case 23:
                state.setValue(Boolean.TRUE);
                return unit;
            case 24:
                state.setValue(Boolean.TRUE);
                return unit;
            case 25:
                state.setValue(Boolean.FALSE);
                return unit;
            case 26:
                state.setValue(Boolean.FALSE);
                return unit;
            case 27:
                state.setValue(Boolean.FALSE);
                return unit;
            case 28:
                state.setValue(Boolean.FALSE);
                return unit;
            default:
                // Negative modes and modes above 28 land here and write FALSE.
                state.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
