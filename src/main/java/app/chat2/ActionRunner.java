/*
 * Sets one Compose MutableState to a fixed value chosen by an integer action code, so one
 * Function0 class can serve as many different no-argument callbacks. invoke always returns Unit
 * and does nothing else. Codes 3, 5, 6, 11, 14 and 16 write true, and codes 2, 9 and 10 write
 * null. Every other code writes false, including codes outside 0 to 16.
 */
package app.chat2;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class ActionRunner implements Function0 {
/**
 * Fixed at construction, and it alone decides the value written, so runners with different codes
 * can target the same state.
 */
public final int action;
public final MutableState state;

public ActionRunner(int action, MutableState state) {
    super();
    this.action = action;
    this.state = state;
}

@Override
public final Object invoke() {
    Unit result = Unit.INSTANCE;
    MutableState target = this.state;
    // Each case returns at once and none falls through. For example, action 9 sets the state to
    // null and action 14 sets it to true.
    switch(this.action) {
        case 0: {
            target.setValue(Boolean.FALSE);
            return result;
        }
        case 1: {
            target.setValue(Boolean.FALSE);
            return result;
        }
        case 2: {
            target.setValue(null);
            return result;
        }
        case 3: {
            target.setValue(Boolean.TRUE);
            return result;
        }
        case 4: {
            target.setValue(Boolean.FALSE);
            return result;
        }
        case 5: {
            target.setValue(Boolean.TRUE);
            return result;
        }
        case 6: {
            target.setValue(Boolean.TRUE);
            return result;
        }
        case 7: {
            target.setValue(Boolean.FALSE);
            return result;
        }
        case 8: {
            target.setValue(Boolean.FALSE);
            return result;
        }
        case 9: {
            target.setValue(null);
            return result;
        }
        case 10: {
            target.setValue(null);
            return result;
        }
        case 11: {
            target.setValue(Boolean.TRUE);
            return result;
        }
        case 12: {
            target.setValue(Boolean.FALSE);
            return result;
        }
        case 13: {
            target.setValue(Boolean.FALSE);
            return result;
        }
        case 14: {
            target.setValue(Boolean.TRUE);
            return result;
        }
        case 15: {
            target.setValue(Boolean.FALSE);
            return result;
        }
        case 16: {
            target.setValue(Boolean.TRUE);
            return result;
        }
    }

    // Reached for any code without a case, such as -1 or 17, so an unknown code writes false
    // instead of throwing.
    target.setValue(Boolean.FALSE);
    return result;
}
}
