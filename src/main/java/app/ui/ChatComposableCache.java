/*
 * Builds four W.a_2 values once, in the static initializer, each from an integer, one
 * DialogButtonContent or DialogExtraContent constant and false; every reader shares the same four
 * objects.
 */
package app.ui;

public abstract class ChatComposableCache {
    public static final W.a_2 composableOne;
    public static final W.a_2 composableTwo;
    public static final W.a_2 composableThree;
    public static final W.a_2 composableFour;

    static {
        // Reading any field runs this whole block and builds all four values.
        DialogButtonContent skipButton = DialogButtonContent.SkipButton;
        composableOne = new W.a_2(1236175443, skipButton, false);
        DialogExtraContent header = DialogExtraContent.Header;
        composableTwo = new W.a_2(510390559, header, false);
        DialogExtraContent subtitle = DialogExtraContent.Subtitle;
        composableThree = new W.a_2(945200086, subtitle, false);
        DialogButtonContent retryButton = DialogButtonContent.RetryButton;
        composableFour = new W.a_2(813723258, retryButton, false);
    }
}
