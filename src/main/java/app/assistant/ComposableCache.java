/*
 * Holds eight static W.a_2 values, each built once at class load from an int constant, one
 * ContentSlot member and false. Every use therefore shares the same instance. The class is
 * abstract and declares nothing besides these fields.
 */
package app.assistant;

public abstract class ComposableCache {
    public static final W.a_2 cacheA = new W.a_2(838978778, ContentSlot.emptySessionContent, false);
    public static final W.a_2 cacheB = new W.a_2(113039482, ContentSlot.subjectPrompt, false);
    public static final W.a_2 cacheC = new W.a_2(1138295961, ContentSlot.closeButton, false);
    public static final W.a_2 cacheD = new W.a_2(-466852644, ContentSlot.spacer, false);
    public static final W.a_2 cacheE = new W.a_2(1305787044, ContentSlot.aiModelsHeader, false);
    public static final W.a_2 cacheF = new W.a_2(1351776787, ContentSlot.useButton, false);
    public static final W.a_2 cacheG = new W.a_2(-417067406, ContentSlot.downloadButton, false);
    public static final W.a_2 cacheH = new W.a_2(-632752253, ContentSlot.offlineInfo, false);
}
