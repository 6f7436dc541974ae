/*
 * Defines six shared content wrappers that are built once, in the static initializer, the first
 * time the class is used. Each wrapper pairs one constant with a fixed integer key and a false
 * flag. The constants come from ListItemsContent, CampusScreenContent or ScreenLambdas. Callers
 * read these static fields and reuse the same instance each time instead of constructing new ones.
 */
package app.ui;

import compose.ComposableContent;

public abstract class AccountDialogComposables {
    public static final ComposableContent secondListItem;
    public static final ComposableContent dismissButton;
    public static final ComposableContent logoutDialog;
    public static final ComposableContent reconnectDialog;
    public static final ComposableContent retryTextButton;
    public static final ComposableContent retryActionButton;

    static {
        // The fields are static final, so each assignment runs exactly once. No assignment reads
        // another field, so reordering them changes nothing.
        ListItemsContent secondListItemContent = ListItemsContent.ITEM_SECOND;
        secondListItem = new ComposableContent(1197203713, secondListItemContent, false);
        CampusScreenContent dismissButtonContent = CampusScreenContent.DismissButton;
        dismissButton = new ComposableContent(1807332200, dismissButtonContent, false);
        ScreenLambdas logoutDialogContent = ScreenLambdas.logoutDialog;
        logoutDialog = new ComposableContent(-830195709, logoutDialogContent, false);
        ScreenLambdas reconnectDialogContent = ScreenLambdas.reconnectDialog;
        reconnectDialog = new ComposableContent(396050082, reconnectDialogContent, false);
        CampusScreenContent retryTextButtonContent = CampusScreenContent.RetryTextButton;
        retryTextButton = new ComposableContent(-95410194, retryTextButtonContent, false);
        CampusScreenContent retryActionButtonContent = CampusScreenContent.RetryActionButton;
        retryActionButton = new ComposableContent(1785178190, retryActionButtonContent, false);
    }
}
