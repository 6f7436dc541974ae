/*
 * Two shared W.a_2 values, wrapping ProfileContentLambda.PROFILE_TITLE and
 * ContentSlot.aiPickerSheet.
 */
package app.assistant;

public abstract class ComposableCache2 {
    public static final W.a_2 cacheA = new W.a_2(-1061029336, ProfileContentLambda.PROFILE_TITLE, false);
    public static final W.a_2 cacheB = new W.a_2(-973583044, ContentSlot.aiPickerSheet, false);
}
