/*
 * Options object that wraps one Bundle and defines value equality and hashing over its entries.
 * Two instances are equal when both bundles are null, or when both have the same keys and each
 * key's values match under E_2.k. The hash sums per-entry hashes, so it does not depend on key
 * order.
 */
package app.settings;

import android.os.Bundle;

import com.google.android.gms.common.api.e;
import com.google.android.gms.common.internal.E_2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

public final class ExtrasOptions implements e {
    /**
     * Shared instance over an empty Bundle; it equals any ExtrasOptions whose bundle is also
     * empty.
     */
    public static final ExtrasOptions EMPTY = new ExtrasOptions(new Bundle());
    public final Bundle extras;

    public ExtrasOptions(Bundle bundle) {
        this.extras = bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ExtrasOptions)) return false;
        Bundle otherBundle = ((ExtrasOptions) obj).extras;
        Bundle thisBundle = this.extras;
        if (thisBundle == null || otherBundle == null) {
            // One null bundle and one non-null bundle are never equal.
            return thisBundle == otherBundle;
        }
        if (thisBundle.size() != otherBundle.size()) {
            return false;
        }
        Set<String> keys = thisBundle.keySet();
        // With equal sizes, holding every key of the other means the key sets are identical, so
        // looping over this side's keys covers both.
        if (!keys.containsAll(otherBundle.keySet())) {
            return false;
        }
        for (String key : keys) {
            if (!E_2.k(thisBundle.get(key), otherBundle.get(key))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Bundle thisBundle = this.extras;
        if (thisBundle == null) {
            return 0;
        }
        int hash = 1;
        for (String key : thisBundle.keySet()) {
            // Summing the hash of each key and value pair is order independent. An empty bundle
            // hashes to 1, while a null bundle hashes to 0.
            hash += Arrays.hashCode(new Object[]{key, thisBundle.get(key)});
        }
        return hash;
    }
}
