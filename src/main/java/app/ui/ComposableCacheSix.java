/*
 * Builds five W.a_2 values once in the static initializer, each from an integer, an enum constant
 * and false, and shared by all readers.
 */
package app.ui;

public abstract class ComposableCacheSix {
    public static final W.a_2 composableOne;
    public static final W.a_2 composableTwo;
    public static final W.a_2 composableThree;
    public static final W.a_2 composableFour;
    public static final W.a_2 composableFive;

    static {
        DialogButtonContent doneButton = DialogButtonContent.DoneButton;
        composableOne = new W.a_2(364253767, doneButton, false);
        DialogButtonContent cancelButtonSecond = DialogButtonContent.CancelButtonSecond;
        composableTwo = new W.a_2(2091398729, cancelButtonSecond, false);
        DialogExtraContent emptyState = DialogExtraContent.EmptyState;
        composableThree = new W.a_2(851965645, emptyState, false);
        // composableFour is the only value in this class built from ListItemsContent; the others
        // use DialogButtonContent or DialogExtraContent.
        ListItemsContent itemFourth = ListItemsContent.ITEM_FOURTH;
        composableFour = new W.a_2(-494564644, itemFourth, false);
        DialogButtonContent noCoursesItem = DialogButtonContent.NoCoursesItem;
        composableFive = new W.a_2(-1936690085, noCoursesItem, false);
    }
}
