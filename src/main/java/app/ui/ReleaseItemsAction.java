/*
 * Depending on kind, either refreshes every item in the list or wraps an item in a new mutable
 * state.
 */
package app.ui;

import app.navigation.CachedValue;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.functions.Function0;

public final class ReleaseItemsAction implements Function0 {
    public ReleaseItemsAction(int kind, ArrayList items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 calls refresh(true) on each element in list order. A non-CachedValue
                // element throws at its cast, after the earlier elements have already been
                // refreshed.
                Iterator it = this.items.iterator();
                while (it.hasNext()) {
                    ((CachedValue) it.next()).refresh(true);
                }
                return kotlin.Unit.INSTANCE;
            // The state holds only the first element, or null for an empty list, and compares
            // values with structural equality.
            default:
                // state holding a copy of the items
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(kotlin.collections.CollectionsKt.firstOrNull(this.items), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        }
    }

    public final ArrayList items;
    public final int kind;
}
