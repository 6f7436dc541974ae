package app.assistant

/**
 * An AI model that can be downloaded and run offline on the device.
 */
data class AiModel(
    val id: String,
    val name: String,
    val url: String,
    val size: String,
    val bytes: Long,
    val maxTokens: Int,
    val sourceBudget: Int,
    val note: String,
) {
    /**
     * Every field is printed in declaration order, under the label "Model" rather than the class
     * name.
     */
    override fun toString(): String =
        "Model(id=$id, name=$name, url=$url, size=$size, bytes=$bytes, maxTokens=$maxTokens, sourceBudget=$sourceBudget, note=$note)"
}
