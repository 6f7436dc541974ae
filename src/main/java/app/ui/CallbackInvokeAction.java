/*
 * Zero-argument action that reads the period's code and passes it to the one-argument callback,
 * then returns Unit. Both branches of the switch do the same thing, so every variant value gives
 * the same result.
 */
package app.ui;

import app.campus.Period;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackInvokeAction implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final Period period;

    public CallbackInvokeAction(Function1 callback, Period period, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.period = period;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                {
                    // The code is fetched from the period on each invoke, not stored when the
                    // action is built.
                    String code = period.getCode();
                    callback.invoke(code);
                    return Unit.INSTANCE;
                }
            default:
                {
                    String code = period.getCode();
                    callback.invoke(code);
                    return Unit.INSTANCE;
                }
        }
    }
}
