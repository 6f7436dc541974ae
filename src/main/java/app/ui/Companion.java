/*
 * Returns the shared EntrySerializer.INSTANCE on every call to serializer().
 */
package app.ui;

import serialization.Serializer;

public final class Companion {
    public final Serializer serializer() {
        return EntrySerializer.INSTANCE;
    }
}
