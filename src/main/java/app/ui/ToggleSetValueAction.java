/*
 * Updates a MutableState from a stored item and checked flag: variant 0 stores a Pair of a
 * CloudItem and the flag, while the other variants add or remove an id or key in a Set held by the
 * state.
 */
package app.ui;

import java.util.Set;

import app.campus.CloudItem;
import app.campus.PostIt;
import androidx.compose.runtime.MutableState;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

public final class ToggleSetValueAction implements Function0 {
    public final int variant;
    public final Object item;
    public final boolean checked;
    public final MutableState state;

    public ToggleSetValueAction(CloudItem item, boolean checked, MutableState state) {
        this.variant = 0;
        this.item = item;
        this.checked = checked;
        this.state = state;
    }

    /**
     * item must be a PostIt for variant 1 and a String for the default branch, and the state must
     * hold a non-null Set for both.
     */
    public ToggleSetValueAction(boolean checked, Object item, MutableState state, int variant) {
        this.variant = variant;
        this.checked = checked;
        this.item = item;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        Object item = this.item;
        boolean checked = this.checked;
        switch (this.variant) {
            case 0:
                state.setValue(new Pair((CloudItem) item, Boolean.valueOf(checked)));
                return unit;
            case 1: {
                String id = ((PostIt) item).getId();
                // checked picks SetsKt.plus and unchecked picks SetsKt.minus. Both take the current set and
                // the id, and the result replaces state's value.
                state.setValue(checked ? SetsKt.plus((Set) state.getValue(), id) : SetsKt.minus((Set) state.getValue(), id));
                return unit;
            }
            default: {
                String key = (String) item;
                // Same update, keyed by the raw String: checked with key "c" turns {a, b} into {a,
                // b, c}, and unchecked with key "a" turns {a, b} into {b}; adding a key already
                // present or removing an absent one leaves the contents the same.
                state.setValue(checked ? SetsKt.plus((Set) state.getValue(), key) : SetsKt.minus((Set) state.getValue(), key));
                return unit;
            }
        }
    }
}
