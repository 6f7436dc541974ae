/*
 * Defines 36 static final W.a_2 constants, each built once when the class loads and never
 * reassigned. Each constructor call receives an int literal, one content object and false.
 * Twenty-one take their content from DialogTextContent and fifteen from SchoolContact. Most field
 * names echo the content they wrap, such as backButton with DialogTextContent.BackButton, and the
 * contact fields follow the letter suffixes of SchoolContact. Because the values sit in static
 * final fields, every reader shares the same instances instead of building new ones.
 */
package app.chat2;

public abstract class TextStyles {
public static final W.a_2 backButton;
public static final W.a_2 optionsButton;
public static final W.a_2 groupInfoLabel;
public static final W.a_2 shareIcon;
public static final W.a_2 wallpaperText;
public static final W.a_2 wallpaperIcon;
public static final W.a_2 defaultIcon;
public static final W.a_2 reportLabel;
public static final W.a_2 alternateIcon;
public static final W.a_2 deselectButton;
/**
 * The contact letters skip G through L, matching the SchoolContact entries used in the static
 * block rather than a full alphabet.
 */
public static final W.a_2 contactB;
public static final W.a_2 cancelButton;
public static final W.a_2 emptyPanel;
public static final W.a_2 contactC;
public static final W.a_2 contactD;
public static final W.a_2 messageNotSentLabel;
public static final W.a_2 contactE;
public static final W.a_2 wallpaperLabel;
public static final W.a_2 emptyPanelSpacer;
public static final W.a_2 contactF;
public static final W.a_2 contactM;
public static final W.a_2 contactN;
public static final W.a_2 reportButton;
public static final W.a_2 precisionsLabel;
public static final W.a_2 contactO;
public static final W.a_2 contactP;
public static final W.a_2 contactQ;
public static final W.a_2 contactR;
public static final W.a_2 groupNameLabel;
public static final W.a_2 exposedClubLabel;
public static final W.a_2 contactS;
public static final W.a_2 contactT;
public static final W.a_2 professorsLabel;
public static final W.a_2 contactU;
public static final W.a_2 contactV;
public static final W.a_2 mailCancelLabel;

static
{
    // The first access to any field here runs this whole block, so all 36 values are built
    // together, in the order written. Each int literal appears only once in the class. When
    // reordering or moving lines, keep each literal with its field and content, because the
    // pairing on the line, not the position, is what links them. The third argument is false in
    // every call.
    backButton = new W.a_2(1401536254, DialogTextContent.BackButton, false);
    optionsButton = new W.a_2(814573117, DialogTextContent.OptionsButton, false);
    groupInfoLabel = new W.a_2(1156177696, DialogTextContent.GroupInfoLabel, false);
    shareIcon = new W.a_2(145689699, DialogTextContent.ShareIcon, false);
    wallpaperText = new W.a_2(-955554491, DialogTextContent.WallpaperText, false);
    wallpaperIcon = new W.a_2(1963506248, DialogTextContent.WallpaperIcon, false);
    defaultIcon = new W.a_2(-668809921, DialogTextContent.DefaultIcon, false);
    reportLabel = new W.a_2(877532183, DialogTextContent.ReportLabel, false);
    alternateIcon = new W.a_2(461175962, DialogTextContent.AlternateIcon, false);
    deselectButton = new W.a_2(-815385054, DialogTextContent.DeselectButton, false);
    contactB = new W.a_2(260948006, SchoolContact.CONTACT_B, false);
    cancelButton = new W.a_2(517769641, DialogTextContent.CancelButton, false);
    emptyPanel = new W.a_2(2138155507, DialogTextContent.EmptyPanel, false);
    contactC = new W.a_2(-344350094, SchoolContact.CONTACT_C, false);
    contactD = new W.a_2(1754840008, SchoolContact.CONTACT_D, false);
    messageNotSentLabel = new W.a_2(-1348572785, DialogTextContent.MessageNotSentLabel, false);
    contactE = new W.a_2(945352551, SchoolContact.CONTACT_E, false);
    wallpaperLabel = new W.a_2(2136907054, DialogTextContent.WallpaperLabel, false);
    emptyPanelSpacer = new W.a_2(595302888, DialogTextContent.EmptyPanelSpacer, false);
    contactF = new W.a_2(135865094, SchoolContact.CONTACT_F, false);
    contactM = new W.a_2(1910682576, SchoolContact.CONTACT_M, false);
    contactN = new W.a_2(-62482802, SchoolContact.CONTACT_N, false);
    reportButton = new W.a_2(-1151987479, DialogTextContent.ReportButton, false);
    precisionsLabel = new W.a_2(-660528712, DialogTextContent.PrecisionsLabel, false);
    contactO = new W.a_2(745580688, SchoolContact.CONTACT_O, false);
    contactP = new W.a_2(-1940587129, SchoolContact.CONTACT_P, false);
    contactQ = new W.a_2(-1011768896, SchoolContact.CONTACT_Q, false);
    contactR = new W.a_2(-2050353470, SchoolContact.CONTACT_R, false);
    groupNameLabel = new W.a_2(-1465260089, DialogTextContent.GroupNameLabel, false);
    exposedClubLabel = new W.a_2(-1578627391, DialogTextContent.ExposedClubLabel, false);
    contactS = new W.a_2(801253578, SchoolContact.CONTACT_S, false);
    contactT = new W.a_2(-611514336, SchoolContact.CONTACT_T, false);
    professorsLabel = new W.a_2(1599402663, DialogTextContent.ProfessorsLabel, false);
    contactU = new W.a_2(363513481, SchoolContact.CONTACT_U, false);
    contactV = new W.a_2(-2002521589, SchoolContact.CONTACT_V, false);
    mailCancelLabel = new W.a_2(-2137079535, DialogTextContent.MailCancelLabel, false);
}

}
