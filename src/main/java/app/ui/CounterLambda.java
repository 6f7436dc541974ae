/*
 * Reads and writes one MutableIntState supplied by the caller, so instances built over the same
 * state see each other's changes. The return is kotlin.Unit.INSTANCE for kind 0 and a boxed Float
 * otherwise, so callers get different result types per kind.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

// kind 0 decrements the counter, any other kind returns a scaled reading of it
public final class CounterLambda implements Function0 {
    public final androidx.compose.runtime.MutableIntState counter;
    public final int kind;

    public CounterLambda(int kind, androidx.compose.runtime.MutableIntState counter) {
        this.kind = kind;
        this.counter = counter;
    }

    @Override
    public final java.lang.Object invoke() {
        int ready = this.kind;

        switch (ready) {
            case 0:
                // There is no lower bound, so repeated calls take the counter from 0 to -1 and
                // below.
                this.counter.setIntValue(this.counter.getIntValue() - 1);
                return kotlin.Unit.INSTANCE;
            default:
                // Computes (value + 1) / 3 in float arithmetic: value 2 gives 1.0, value 0 gives
                // about 0.333, and value -1 gives 0.0.
                return (float) (this.counter.getIntValue() + 1) / 3.0F;
        }
    }
}
