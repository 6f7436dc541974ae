/*
 * Defines eleven shared content wrappers, all created in one static block when the class first
 * initializes. Each wraps a CampusScreenContent or ScreenLambdas constant with its own fixed
 * integer key and a false flag. Callers reuse the single instance held in each static final field
 * rather than building wrappers themselves.
 */
package app.ui;

import compose.ComposableContent;

public abstract class GradeComposables {
    /**
     * All eleven fields are assigned exactly once below. Reading any of them triggers
     * initialization of the whole block.
     */
    public static final ComposableContent exportIcon;
    public static final ComposableContent emptyNotesItem;
    public static final ComposableContent evaluationsEmptyCard;
    public static final ComposableContent gradesEmptyCard;
    public static final ComposableContent spacerItem;
    public static final ComposableContent ecoleDirecteNote;
    public static final ComposableContent campusAllGrades;
    public static final ComposableContent lowerGoalButton;
    public static final ComposableContent raiseGoalButton;
    public static final ComposableContent confirmButton;
    public static final ComposableContent cancelDialogButton;

    static {
        // ScreenLambdas supplies exportIcon and the four entries from ecoleDirecteNote to
        // raiseGoalButton. CampusScreenContent supplies the rest.
        ScreenLambdas exportIconContent = ScreenLambdas.exportIcon;
        exportIcon = new ComposableContent(-441387712, exportIconContent, false);
        CampusScreenContent emptyNotesItemContent = CampusScreenContent.EmptyNotesItem;
        emptyNotesItem = new ComposableContent(-877078313, emptyNotesItemContent, false);
        CampusScreenContent evaluationsEmptyCardContent = CampusScreenContent.EvaluationsEmptyCard;
        evaluationsEmptyCard = new ComposableContent(-1464759208, evaluationsEmptyCardContent, false);
        CampusScreenContent gradesEmptyCardContent = CampusScreenContent.GradesEmptyCard;
        gradesEmptyCard = new ComposableContent(963740688, gradesEmptyCardContent, false);
        CampusScreenContent spacerItemContent = CampusScreenContent.SpacerItem;
        spacerItem = new ComposableContent(-872323392, spacerItemContent, false);
        ScreenLambdas ecoleDirecteNoteContent = ScreenLambdas.ecoleDirecteNote;
        ecoleDirecteNote = new ComposableContent(2011058219, ecoleDirecteNoteContent, false);
        ScreenLambdas campusAllGradesContent = ScreenLambdas.campusAllGrades;
        campusAllGrades = new ComposableContent(-961082604, campusAllGradesContent, false);
        ScreenLambdas lowerGoalButtonContent = ScreenLambdas.lowerGoalButton;
        lowerGoalButton = new ComposableContent(-1882578170, lowerGoalButtonContent, false);
        ScreenLambdas raiseGoalButtonContent = ScreenLambdas.raiseGoalButton;
        raiseGoalButton = new ComposableContent(-1582662083, raiseGoalButtonContent, false);
        // The last two wrappers also come from CampusScreenContent and follow the same
        // key-plus-false-flag pattern as the rest.
        CampusScreenContent confirmButtonContent = CampusScreenContent.ConfirmButton;
        confirmButton = new ComposableContent(1092835246, confirmButtonContent, false);
        CampusScreenContent cancelDialogButtonContent = CampusScreenContent.CancelDialogButton;
        cancelDialogButton = new ComposableContent(1478697648, cancelDialogButtonContent, false);
    }
}
