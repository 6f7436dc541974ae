package app.ui;

import kotlin.jvm.functions.Function0;

// kind 0 decrements the counter, any other kind returns a scaled reading of it
public final class CounterLambda implements Function0 {
    public final O.d0_2 counter;
    public final int kind;

    public CounterLambda(int kind, O.d0_2 counter) {
        this.kind = kind;
        this.counter = counter;
    }

    @Override
    public final java.lang.Object invoke() {
        int ready = this.kind;

        switch (ready) {
            case 0:
                // No floor is applied, so a reading of 0 becomes -1.
                this.counter.i(this.counter.h() - 1);
                return N4.A_2.a;
            default:
                // This is float division by 3: a reading of 2 gives 1.0 and a reading of 0 gives
                // about 0.333.
                return (float) (this.counter.h() + 1) / 3.0F;
        }
    }
}
