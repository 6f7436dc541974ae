package app.campus

// Properties in text and hash order; the public constructor keeps its own argument order.
data class Attachment private constructor(
  val id: Int,
  val name: String,
  val size: Long,
  val type: String,
) {
  /**
   * Maps (name, id, type, size) onto id, name, size, type.
   */
  constructor(name: String, id: Int, type: String, size: Long) : this(id, name, size, type)
}
