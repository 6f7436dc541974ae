package app.assistant;

/** Companion giving access to the serializer. */
public final class ChatSerializerHolder {
    /**
     * Always returns the shared StudySessionSerializer.INSTANCE; no new serializer per call.
     */
    public final x5.a_2 serializer() {
        return StudySessionSerializer.INSTANCE;
    }
}
