/*
 * Countdown reset with two behaviours chosen by mode. Both branches first write 0 to stateA and -1
 * to stateB. Then mode 0 forces the flag to TRUE, and any other mode inverts it.
 */
package app.assistant;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Resets the countdown; mode 0 sets the flag, other modes toggle it.
public final class ToggleAction implements Function0<Unit> {
    public final int mode;
    public final MutableLongState stateA;
    public final MutableLongState stateB;
    public final MutableState flag;

    /**
     * mode comes last in the constructor; only 0 is special, and every other value toggles.
     */
    public ToggleAction(MutableLongState stateA, MutableLongState stateB, MutableState flag, int mode) {
        this.mode = mode;
        this.stateA = stateA;
        this.stateB = stateB;
        this.flag = flag;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState flag = this.flag;
        MutableLongState stateB = this.stateB;
        MutableLongState stateA = this.stateA;
        switch (mode) {
            case 0:
                // Both states are written before the flag, so any reader triggered by the flag
                // change already sees 0 and -1.
                stateA.setLongValue(0L);
                stateB.setLongValue(-1L);
                flag.setValue(Boolean.TRUE);
                return unit;
            default:
                stateA.setLongValue(0L);
                stateB.setLongValue(-1L);
                // Unboxing throws if flag holds null or a non-Boolean, and this happens after
                // stateA and stateB have been reset. TRUE becomes FALSE and FALSE becomes TRUE.
                boolean expanded = (Boolean) flag.getValue();
                flag.setValue(Boolean.valueOf(expanded ^ true));
                return unit;
        }
    }
}
