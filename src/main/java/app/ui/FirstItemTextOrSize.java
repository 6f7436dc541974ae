/*
 * Kind 0 wraps the name of the list's first GradeRecord in a new mutable Compose state with
 * structural equality; any other kind returns the list's size.
 */
package app.ui;

import java.util.List;
import kotlin.jvm.functions.Function0;

public final class FirstItemTextOrSize implements Function0 {
    public final int kind;
    public final List items;

    public FirstItemTextOrSize(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Kotlin's first throws NoSuchElementException on an empty list; a null first
                // element or a null name yields an empty string instead.
                GradeRecord record = (GradeRecord) kotlin.collections.CollectionsKt.first(this.items);
                String name = null;
                if (record != null) {
                    name = record.getName();
                }
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(name == null ? "" : name, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            }
            case 1: return this.items.size();
            default: return this.items.size();
        }
    }
}
