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
                // Every element must be a CachedValue or the cast throws, and each one gets
                // refresh(true). The list is read at invoke time, and an empty list does nothing.
                Iterator it = this.items.iterator();
                while (it.hasNext()) {
                    ((CachedValue) it.next()).refresh(true);
                }
                return N4.A_2.a;
            default:
                // state holding a copy of the items
                return O.d_2.N(O4.m_2.I0(this.items), O.T_2.f);
        }
    }

    public final ArrayList items;
    public final int kind;
}
