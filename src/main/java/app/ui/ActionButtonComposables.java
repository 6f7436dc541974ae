/*
 * Builds three shared content wrappers once, during class initialization. Each pairs a
 * CampusScreenContent or ListItemsContent constant with a fixed integer key and a false flag, so
 * callers reuse one instance per field.
 */
package app.ui;

import compose.ComposableContent;

public abstract class ActionButtonComposables {
    public static final ComposableContent iconActionButton;
    public static final ComposableContent firstListItem;
    public static final ComposableContent retryButton;

    static {
        CampusScreenContent iconActionButtonContent = CampusScreenContent.IconActionButton;
        iconActionButton = new ComposableContent(-855071129, iconActionButtonContent, false);
        // Only this wrapper draws from ListItemsContent; the other two wrap CampusScreenContent
        // constants.
        ListItemsContent firstListItemContent = ListItemsContent.ITEM_FIRST;
        firstListItem = new ComposableContent(-1987247892, firstListItemContent, false);
        CampusScreenContent retryButtonContent = CampusScreenContent.RetryButton;
        retryButton = new ComposableContent(-982635410, retryButtonContent, false);
    }
}
