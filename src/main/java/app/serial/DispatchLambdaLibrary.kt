// Library code merged by R8 into DispatchLambda.kt (kotlinx.serialization: the enum descriptor built from an enum's
// values, and the JSON names map built from @JsonNames), moved here unchanged so that the app part stands alone; it
// stays out of the build (the served kotlinx-serialization is the copy built).
package app.serial

import app.json.JsonContext
import app.json.JsonName
import app.jsonutil.JsonUtils
import java.util.Locale
import kotlin.jvm.functions.Function0
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

class DispatchLambdaLibrary(val caseIndex: Int, val first: Any, val second: Any): Function0<Any>{
    override fun invoke(): Any {
        when(caseIndex){
            0 -> {
                first as EnumHolder
                // A preset descriptor wins. Otherwise one element is added per enum value, in the
                // order of values, named by v.name.
                return first.presetDescriptor ?: run {
                    val elementsCount = first.values.size
                    EnumBuilderImpl(second as String, elementsCount).apply {
                        for (v in first.values) {
                            // false marks the element as not optional.
                            addElement(v.name, false)
                        }
                    }
                }
            }

            1 -> {
                first as SerialDescriptor; second as JsonContext
                val builder = mutableMapOf<String, Int>()
                // Lowercasing applies only to enum descriptors, and only when the config asks for
                // case-insensitive enums.
                val useLowercase = second.config.caseInsensitiveEnums && first.kind == SerialKind.ENUM
                JsonUtils.prepareDescriptor(second, first)
                for (i in 0 until first.elementsCount) {
                    // Only a lone JsonName annotation counts, because singleOrNull skips none or
                    // several. Each of its names maps to element index i.
                    first.getElementAnnotations(i).filterIsInstance<JsonName>().singleOrNull()?.names?.forEach { name ->
                        val key = if (useLowercase) name.lowercase(Locale.ROOT) else name
                        JsonUtils.putName(builder, first, key, i)
                    }
                    // The element's own name is also registered in lowercase, so "Red" is matched
                    // as "red". Locale.ROOT keeps the result the same whatever the device locale
                    // is.
                    if (useLowercase) JsonUtils.putName(builder, first, first.getElementName(i).lowercase(Locale.ROOT), i)
                }
                // When no names were added, an empty map is returned instead of the builder.
                return if (builder.isEmpty()) emptyMap<String, Int>() else builder
            }

            else -> error(caseIndex)
        }
    }
}
