package app.ui;

import app.navigation.CachedValue;
import kotlin.jvm.functions.Function0;

/**
 * Every kind does the same thing: c(true) on the state. The kind value never changes the result.
 */
public final class EnableAction implements Function0 {
    public final int kind;
    public final CachedValue state;

    public EnableAction(CachedValue state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Calling this more than once passes true again each time.
            case 0:  this.state.c(true); return N4.A_2.a;
            case 1:  this.state.c(true); return N4.A_2.a;
            case 2:  this.state.c(true); return N4.A_2.a;
            case 3:  this.state.c(true); return N4.A_2.a;
            case 4:  this.state.c(true); return N4.A_2.a;
            case 5:  this.state.c(true); return N4.A_2.a;
            case 6:  this.state.c(true); return N4.A_2.a;
            case 7:  this.state.c(true); return N4.A_2.a;
            case 8:  this.state.c(true); return N4.A_2.a;
            case 9:  this.state.c(true); return N4.A_2.a;
            case 10: this.state.c(true); return N4.A_2.a;
            case 11: this.state.c(true); return N4.A_2.a;
            default: this.state.c(true); return N4.A_2.a;
        }
    }
}
