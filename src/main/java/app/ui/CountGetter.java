/*
 * Reads a page number from a PagerState each time it is invoked. Kinds 0 and 1 return currentPage,
 * while kind 2 and any other value return settledPage, boxed as an Integer.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class CountGetter implements Function0 {
    public final int kind;
    public final androidx.compose.foundation.pager.PagerState source;

    public CountGetter(androidx.compose.foundation.pager.PagerState source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return this.source.getCurrentPage();
            case 1: return this.source.getCurrentPage();
            case 2: return this.source.getSettledPage();
            default: return this.source.getSettledPage();
        }
    }
}
