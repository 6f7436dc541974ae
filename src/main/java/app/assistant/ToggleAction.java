package app.assistant;

import java.util.List;

import kotlin.jvm.functions.Function0;

// Resets the countdown; mode 0 sets the flag, other modes toggle it.
public final class ToggleAction implements Function0 {
    public final int mode;
    public final O.e0_2 stateA;
    public final O.e0_2 stateB;
    public final O.Z_2 flag;

    public ToggleAction(O.e0_2 stateA, O.e0_2 stateB, O.Z_2 flag, int mode) {
        this.mode = mode;
        this.stateA = stateA;
        this.stateB = stateB;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        N4.A_2 unit = N4.A_2.a;
        O.Z_2 flag = this.flag;
        O.e0_2 stateB = this.stateB;
        O.e0_2 stateA = this.stateA;
        switch (mode) {
            case 0:
                List items = Collections2.items;
                // stateA is zeroed before stateB gets the -1 deadline; every mode shares these two
                // steps.
                stateA.i(0L);
                Collections2.setDeadline(stateB, -1L);
                flag.setValue(Boolean.TRUE);
                return unit;
            default:
                items = Collections2.items;
                stateA.i(0L);
                Collections2.setDeadline(stateB, -1L);
                // The flag must already hold a Boolean; null fails when unboxed.
                boolean expanded = (Boolean) flag.getValue();
                flag.setValue(Boolean.valueOf(expanded ^ true));
                return unit;
        }
    }
}
