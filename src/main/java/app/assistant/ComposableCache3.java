/*
 * Sixteen static W.a_2 values created once at class load. Each is built from an int constant, one
 * content lambda and false.
 */
package app.assistant;

public abstract class ComposableCache3 {
    public static final W.a_2 cacheA = new W.a_2(1831796719, ContentSlot.toolsHeader, false);
    public static final W.a_2 cacheB = new W.a_2(1827410996, ContentSlot.schoolActivatedHeader, false);
    public static final W.a_2 cacheC = new W.a_2(471377619, ContentSlot.replyButton, false);
    public static final W.a_2 cacheD = new W.a_2(-1768512435, ContentSlot.sectionSpacer, false);
    public static final W.a_2 cacheE = new W.a_2(-450788567, ContentSlot.welcomeMessageEmpty, false);
    public static final W.a_2 cacheF = new W.a_2(-1927498300, ContentSlot.listSpacer, false);
    public static final W.a_2 cacheG = new W.a_2(1405843781, ContentSlot.footerSpacer, false);
    public static final W.a_2 cacheH = new W.a_2(646521380, ContentSlot.bottomSpacer, false);
    public static final W.a_2 cacheI = new W.a_2(1286998016, ContentSlot.noSharedFiles, false);
    public static final W.a_2 cacheJ = new W.a_2(1416272351, ContentSlot.editProfileButton, false);
    /**
     * ComposableCallback passes this value to M1_2.h as its button content.
     */
    public static final W.a_2 cacheK = new W.a_2(-777088367, ContentSlot.saveButton, false);
    public static final W.a_2 cacheL = new W.a_2(-268309553, ContentSlot.cancelButton, false);
    /**
     * This value and the next two wrap the shared ProfileContentLambda instances for kinds 1, 2
     * and 3, so they render the contact, e-mail and portable titles.
     */
    public static final W.a_2 cacheM = new W.a_2(-2105233814, ProfileContentLambda.CONTACT_TITLE, false);
    public static final W.a_2 cacheN = new W.a_2(1004293753, ProfileContentLambda.EMAIL_TITLE, false);
    public static final W.a_2 cacheO = new W.a_2(-1282432542, ProfileContentLambda.PORTABLE_TITLE, false);
    public static final W.a_2 cacheP = new W.a_2(-1627597694, ContentSlot.noInformation, false);
}
