/*
 * Creates six shared content wrappers once, at class initialization. Each pairs a constant with a
 * fixed integer key and a false flag, and the same instance is returned on every field read. The
 * first three wrap CampusScreenContent constants; the last three wrap ScreenLambdas ones.
 */
package app.ui;

import compose.ComposableContent;

public abstract class DocumentComposables {
    public static final ComposableContent foldersItem;
    public static final ComposableContent filesItem;
    public static final ComposableContent cancelTextButton;
    public static final ComposableContent optionsIcon;
    public static final ComposableContent restoreButton;
    public static final ComposableContent restoreIcon;

    static {
        CampusScreenContent foldersItemContent = CampusScreenContent.FoldersItem;
        foldersItem = new ComposableContent(-255239481, foldersItemContent, false);
        CampusScreenContent filesItemContent = CampusScreenContent.FilesItem;
        filesItem = new ComposableContent(1083523942, filesItemContent, false);
        CampusScreenContent cancelTextButtonContent = CampusScreenContent.CancelTextButton;
        cancelTextButton = new ComposableContent(1526167182, cancelTextButtonContent, false);
        // From here on the wrapped constants come from ScreenLambdas, but the key-plus-false-flag
        // construction is unchanged.
        ScreenLambdas optionsIconContent = ScreenLambdas.optionsIcon;
        optionsIcon = new ComposableContent(1541836391, optionsIconContent, false);
        ScreenLambdas restoreButtonContent = ScreenLambdas.restoreButton;
        restoreButton = new ComposableContent(-1904914486, restoreButtonContent, false);
        ScreenLambdas restoreIconContent = ScreenLambdas.restoreIcon;
        restoreIcon = new ComposableContent(1522128269, restoreIconContent, false);
    }
}
