/*
 * A growable float buffer for decoding: elements are written straight into data at size, and build
 * trims the result to the used length.
 */
package app.serial

internal class FloatArrayBuilder : PrimitiveArrayBuilder<FloatArray>() {
    @JvmField
    var data = FloatArray(0)
    @JvmField
    var size = 0

    public override fun getSize(): Int = size

    public override fun ensureCapacity(requiredCapacity: Int) {
        if (data.size < requiredCapacity) {
            // Doubles the length, or grows to the required count if that is larger: length 10
            // needing 11 becomes 20, needing 25 becomes 25, and an empty buffer jumps straight to
            // the required count.
            data = data.copyOf(if (requiredCapacity < data.size * 2) data.size * 2 else requiredCapacity)
        }
    }

    public override fun build(): FloatArray = data.copyOf(size)
}
