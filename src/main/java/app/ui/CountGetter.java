package app.ui;

import kotlin.jvm.functions.Function0;

/**
 * Kinds 0 and 1 return j(); every other kind returns o().
 */
public final class CountGetter implements Function0 {
    public final int kind;
    public final w.d_2 source;

    public CountGetter(w.d_2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return this.source.j();
            case 1: return this.source.j();
            case 2: return this.source.o();
            default: return this.source.o();
        }
    }
}
