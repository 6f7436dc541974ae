package app.firestore

/**
 * Equality and hashing use only the two flags, so any two instances with the same flags are
 * interchangeable.
 */
class SnapshotMetadata(val hasPendingWrites: Boolean, val isFromCache: Boolean) {
    /**
     * Provides comparison of these objects with the given object to determine if they are the same.
     * Two [SnapshotMetadata] instances are considered "the same" if they have the same
     * [SnapshotMetadata.hasPendingWrites] and [SnapshotMetadata.isFromCache] states.
     *
     * @return true if the objects are "the same".
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is SnapshotMetadata) {
            return false
        }

        return hasPendingWrites == o.hasPendingWrites && isFromCache == o.isFromCache
    }

    override fun hashCode(): Int {
        // Matches equals: both false gives 0, and both true gives 31 * 1 + 1 = 32.
        var result = if (hasPendingWrites) 1 else 0
        result = 31 * result + if (isFromCache) 1 else 0
        return result
    }

    override fun toString(): String {
        return "SnapshotMetadata{" +
                "hasPendingWrites=" + hasPendingWrites +
                ", isFromCache=" + isFromCache +
                '}'
    }
}
