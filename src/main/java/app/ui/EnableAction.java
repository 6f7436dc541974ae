/*
 * Invoking it calls refresh(true) on the captured CachedValue and returns Unit. The result does
 * not depend on kind, since every branch makes the same call, including the default for negative
 * values and values above 11.
 */
package app.ui;

import app.navigation.CachedValue;
import kotlin.jvm.functions.Function0;

public final class EnableAction implements Function0 {
    public final int kind;
    /**
     * The constructor stores this reference without copying it, so the refresh acts on the
     * caller's instance.
     */
    public final CachedValue state;

    public EnableAction(CachedValue state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:  this.state.refresh(true); return kotlin.Unit.INSTANCE;
            case 1:  this.state.refresh(true); return kotlin.Unit.INSTANCE;
            case 2:  this.state.refresh(true); return kotlin.Unit.INSTANCE;
            case 3:  this.state.refresh(true); return kotlin.Unit.INSTANCE;
            case 4:  this.state.refresh(true); return kotlin.Unit.INSTANCE;
            case 5:  this.state.refresh(true); return kotlin.Unit.INSTANCE;
            case 6:  this.state.refresh(true); return kotlin.Unit.INSTANCE;
            case 7:  this.state.refresh(true); return kotlin.Unit.INSTANCE;
            case 8:  this.state.refresh(true); return kotlin.Unit.INSTANCE;
            case 9:  this.state.refresh(true); return kotlin.Unit.INSTANCE;
            case 10: this.state.refresh(true); return kotlin.Unit.INSTANCE;
            case 11: this.state.refresh(true); return kotlin.Unit.INSTANCE;
            default: this.state.refresh(true); return kotlin.Unit.INSTANCE;
        }
    }
}
