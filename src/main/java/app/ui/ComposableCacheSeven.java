/*
 * Holds twelve W.a_2 values, each built once in the static initializer from an integer, an enum
 * constant and false, and shared by every reader. The constants mix DialogButtonContent and
 * DialogExtraContent, so a field's number does not tell which enum its value comes from. Reading
 * any one field runs the whole block and builds all twelve.
 */
package app.ui;

public abstract class ComposableCacheSeven {
    public static final W.a_2 composableOne;
    public static final W.a_2 composableTwo;
    public static final W.a_2 composableThree;
    public static final W.a_2 composableFour;
    public static final W.a_2 composableFive;
    public static final W.a_2 composableSix;
    public static final W.a_2 composableSeven;
    public static final W.a_2 composableEight;
    public static final W.a_2 composableNine;
    public static final W.a_2 composableTen;
    public static final W.a_2 composableEleven;
    public static final W.a_2 composableTwelve;

    static {
        // Each field is final and assigned exactly once here; a new entry needs both a field
        // declaration and an assignment in this block, or the class will not compile.
        DialogButtonContent cancelButtonThird = DialogButtonContent.CancelButtonThird;
        composableOne = new W.a_2(-1110085858, cancelButtonThird, false);
        DialogButtonContent chooseButton = DialogButtonContent.ChooseButton;
        composableTwo = new W.a_2(1047891143, chooseButton, false);
        DialogButtonContent campusTitle = DialogButtonContent.CampusTitle;
        composableThree = new W.a_2(-474163434, campusTitle, false);
        DialogButtonContent cancelButtonFourth = DialogButtonContent.CancelButtonFourth;
        composableFour = new W.a_2(-587534599, cancelButtonFourth, false);
        DialogExtraContent caption = DialogExtraContent.Caption;
        composableFive = new W.a_2(-1677039276, caption, false);
        DialogExtraContent detail = DialogExtraContent.Detail;
        composableSix = new W.a_2(1631345331, detail, false);
        DialogExtraContent label = DialogExtraContent.Label;
        composableSeven = new W.a_2(-293807307, label, false);
        DialogExtraContent summary = DialogExtraContent.Summary;
        composableEight = new W.a_2(1429134174, summary, false);
        DialogButtonContent saveButton = DialogButtonContent.SaveButton;
        // composableNine, built from SaveButton, is the content that ThemeSwitchContent passes for
        // its variant 1 button.
        composableNine = new W.a_2(-1003880731, saveButton, false);
        DialogButtonContent restoreButton = DialogButtonContent.RestoreButton;
        composableTen = new W.a_2(-1544310237, restoreButton, false);
        DialogExtraContent hint = DialogExtraContent.Hint;
        composableEleven = new W.a_2(2038100685, hint, false);
        DialogExtraContent footer = DialogExtraContent.Footer;
        composableTwelve = new W.a_2(121155894, footer, false);
    }
}
