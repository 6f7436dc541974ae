package app.assistant;

import java.util.List;

// Selects the given index unless disabled.
public final class IndexCallback implements a5.b_2 {
    public final boolean enabled;
    public final O.d0_2 stateA;
    public final O.e0_2 stateB;
    public final O.Z_2 flag;

    public IndexCallback(boolean enabled, O.d0_2 stateA, O.e0_2 stateB, O.Z_2 flag) {
        this.enabled = enabled;
        this.stateA = stateA;
        this.stateB = stateB;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object value) {
        // value must be an Integer; null fails on unboxing.
        int index = (Integer) value;
        // The index is applied only when enabled is false.
        if (!enabled) {
            List items = Collections2.items;
            stateA.i(index);
            Collections2.setDeadline(stateB, -1L);
            flag.setValue(Boolean.TRUE);
        }

        return N4.A_2.a;
    }
}
