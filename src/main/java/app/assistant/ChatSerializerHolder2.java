package app.assistant;

/** Companion giving access to the serializer. */
public final class ChatSerializerHolder2 {
    /**
     * Always returns the shared SavedSheetSerializer.INSTANCE; no new serializer per call.
     */
    public final x5.a_2 serializer() {
        return SavedSheetSerializer.INSTANCE;
    }
}
