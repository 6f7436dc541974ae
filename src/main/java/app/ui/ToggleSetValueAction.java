package app.ui;

import java.util.List;
import java.util.Set;

import app.campus.CloudItem;
import app.campus.PostIt;
import app.options.OptionListsKt;
import kotlin.jvm.functions.Function0;

/**
 * Writes into state on invoke. Variant 0 stores a pair of item and checked; the others replace the
 * current set with one computed from it.
 */
public final class ToggleSetValueAction implements Function0 {
    public final int variant;
    public final Object item;
    public final boolean checked;
    public final O.Z_2 state;

    public ToggleSetValueAction(CloudItem item, boolean checked, O.Z_2 state) {
        this.variant = 0;
        this.item = item;
        this.checked = checked;
        this.state = state;
    }

    public ToggleSetValueAction(boolean checked, Object item, O.Z_2 state, int variant) {
        this.variant = variant;
        this.checked = checked;
        this.item = item;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        N4.A_2 unit = N4.A_2.a;
        O.Z_2 state = this.state;
        Object item = this.item;
        boolean checked = this.checked;
        switch (this.variant) {
            case 0:
                state.setValue(new N4.j_2((CloudItem) item, Boolean.valueOf(checked)));
                return unit;
            case 1: {
                String id = ((PostIt) item).id;
                // checked picks O4.I.I and unchecked picks O4.I.K. Both take the current set and
                // the id, and the result replaces state's value.
                state.setValue(checked ? O4.I.I((Set) state.getValue(), id) : O4.I.K((Set) state.getValue(), id));
                return unit;
            }
            default: {
                String key = (String) item;
                List entries = OptionListsKt.entries;
                state.setValue(checked ? O4.I.I((Set) state.getValue(), key) : O4.I.K((Set) state.getValue(), key));
                return unit;
            }
        }
    }
}
