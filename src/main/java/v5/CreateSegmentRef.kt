/*
 * Builds a SemaphoreSegment linked to the given previous segment, passing 0 as its third argument.
 */
package v5

val CreateSegmentRef: (id: Long, prev: SemaphoreSegment?) -> SemaphoreSegment = { id, prev ->
    SemaphoreSegment(id, prev, 0)
}
