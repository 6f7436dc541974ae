/*
 * Builds two W.a_2 values once at class initialization from the SpacerSmall and SpacerLarge
 * constants of DialogButtonContent, each paired with an integer and false.
 */
package app.ui;

public abstract class ComposableCacheFive {
    public static final W.a_2 composableOne;
    public static final W.a_2 composableTwo;

    static {
        DialogButtonContent spacerSmall = DialogButtonContent.SpacerSmall;
        composableOne = new W.a_2(1423306687, spacerSmall, false);
        DialogButtonContent spacerLarge = DialogButtonContent.SpacerLarge;
        composableTwo = new W.a_2(146374390, spacerLarge, false);
    }
}
