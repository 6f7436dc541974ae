/*
 * Defines thirteen shared content wrappers that are all created together when the class first
 * initializes. Each wrapper combines one constant with its own fixed integer key and a false flag.
 * Most constants come from CampusScreenContent; four come from ScreenLambdas. Because the fields
 * are static final, every caller gets the same instance for a given field. Touching any one field
 * runs the whole static block.
 */
package app.ui;

import compose.ComposableContent;

public abstract class CampusAccessComposables {
    /**
     * Each of these thirteen fields is assigned exactly once in the static block below. Adding a
     * field without assigning it there would fail compilation, since it is final.
     */
    public static final ComposableContent shareButtonFilled;
    public static final ComposableContent campusIntroCard;
    public static final ComposableContent connectorSetupCard;
    public static final ComposableContent campusUsageItem;
    public static final ComposableContent revokeAccessButton;
    public static final ComposableContent revokeAccessTextButton;
    public static final ComposableContent cancelButton;
    public static final ComposableContent cutAccessDialog;
    public static final ComposableContent linkExpiryDialog;
    public static final ComposableContent configureButton;
    public static final ComposableContent laterButton;
    public static final ComposableContent campusBanner;
    public static final ComposableContent assistantIntro;

    static {
        // CampusScreenContent and ScreenLambdas entries are interleaved below. The source type
        // only decides which constant is wrapped; the constructor call and the false flag are
        // identical for every entry.
        CampusScreenContent shareButtonFilledContent = CampusScreenContent.ShareButtonFilled;
        shareButtonFilled = new ComposableContent(-2053489461, shareButtonFilledContent, false);
        CampusScreenContent campusIntroCardContent = CampusScreenContent.CampusIntroCard;
        campusIntroCard = new ComposableContent(413772097, campusIntroCardContent, false);
        CampusScreenContent connectorSetupCardContent = CampusScreenContent.ConnectorSetupCard;
        connectorSetupCard = new ComposableContent(-1178824662, connectorSetupCardContent, false);
        CampusScreenContent campusUsageItemContent = CampusScreenContent.CampusUsageItem;
        campusUsageItem = new ComposableContent(972049393, campusUsageItemContent, false);
        CampusScreenContent revokeAccessButtonContent = CampusScreenContent.RevokeAccessButton;
        revokeAccessButton = new ComposableContent(-790032788, revokeAccessButtonContent, false);
        CampusScreenContent revokeAccessTextButtonContent = CampusScreenContent.RevokeAccessTextButton;
        revokeAccessTextButton = new ComposableContent(-1494131126, revokeAccessTextButtonContent, false);
        CampusScreenContent cancelButtonContent = CampusScreenContent.CancelButton;
        cancelButton = new ComposableContent(-1375689652, cancelButtonContent, false);
        // cutAccessDialog, linkExpiryDialog, campusBanner and assistantIntro are the entries that
        // wrap ScreenLambdas constants rather than CampusScreenContent ones.
        ScreenLambdas cutAccessDialogContent = ScreenLambdas.cutAccessDialog;
        cutAccessDialog = new ComposableContent(-829177903, cutAccessDialogContent, false);
        ScreenLambdas linkExpiryDialogContent = ScreenLambdas.linkExpiryDialog;
        linkExpiryDialog = new ComposableContent(-769957166, linkExpiryDialogContent, false);
        CampusScreenContent configureButtonContent = CampusScreenContent.ConfigureButton;
        configureButton = new ComposableContent(-1995343257, configureButtonContent, false);
        CampusScreenContent laterButtonContent = CampusScreenContent.LaterButton;
        laterButton = new ComposableContent(-1335851400, laterButtonContent, false);
        ScreenLambdas campusBannerContent = ScreenLambdas.campusBanner;
        campusBanner = new ComposableContent(1101624787, campusBannerContent, false);
        ScreenLambdas assistantIntroContent = ScreenLambdas.assistantIntro;
        assistantIntro = new ComposableContent(-1212180430, assistantIntroContent, false);
    }
}
