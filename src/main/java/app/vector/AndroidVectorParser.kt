/*
 * Reads attributes for an XmlResourceParser and gathers the configuration-change bits of every
 * TypedArray it reads from. loadComplexColor and loadFloat read a value only when the parser has
 * the named attribute, and otherwise use a fallback. Both OR the array's changingConfigurations
 * into config on every path. equals and hashCode use the parser and config together, so two
 * wrappers over the same parser differ once their accumulated bits differ.
 */
package app.vector

import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.util.Log
import android.util.TypedValue
import app.graphics.UnitColor
import app.res.ColorUtils
import app.util.StringBuilderUtils

class AndroidVectorParser(
    val parser: XmlResourceParser
) {

    /**
     * A bitmask that only gains bits, through updateConfig.
     */
    var config: Int = 0

    val pathBuffer: StringBuilderUtils = StringBuilderUtils(24, false).apply { values = FloatArray(64) }

    /**
     * An inline color is used directly. Otherwise the resource is inflated, and if that throws or
     * gives null, a color of value 0 is returned.
     */
    fun loadComplexColor(array: TypedArray, theme: Resources.Theme?, attrName: String, index: Int): UnitColor {
        if (ColorUtils.hasAttribute(parser, attrName)) {
            val value = TypedValue()
            array.getValue(index, value)
            val type = value.type
            // Types 28..31 are the inline color int types.
            if (type >= 28 && type <= 31) {
                val color = UnitColor(null, value.data, 3)
                updateConfig(array.changingConfigurations)
                return color
            }
            val resources = array.resources
            val resourceId = array.getResourceId(index, 0)
            val color = try {
                UnitColor.inflate(resources, resourceId, theme)
            } catch (e: Exception) {
                // The failure is logged and turned into null, so the method continues to the
                // default color instead of throwing.
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e)
                null
            }
            if (color != null) {
                updateConfig(array.changingConfigurations)
                return color
            }
        }
        // Reached when the attribute is missing or the inflate gave no color.
        val color = UnitColor(null, 0, 3)
        updateConfig(array.changingConfigurations)
        return color
    }

    fun loadFloat(
        array: TypedArray,
        attrName: String,
        index: Int,
        defaultValue: Float
    ): Float {
        val loadFloat = if (ColorUtils.hasAttribute(parser, attrName)) {
            array.getFloat(index, defaultValue)
        } else {
            defaultValue
        }
        // The bits are merged even when the attribute is absent and the default is returned.
        updateConfig(array.changingConfigurations)
        return loadFloat
    }

    fun updateConfig(changingConfigurations: Int) {
        // For example, config 0x1 merged with 0x4 gives 0x5, and merging 0x4 again changes
        // nothing.
        config = changingConfigurations or config
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AndroidVectorParser) {
            return false
        }
        if (parser != other.parser) {
            return false
        }
        return config == other.config
    }

    override fun hashCode(): Int {
        return config.hashCode() + parser.hashCode() * 31
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$parser, config=$config)"
    }
}
