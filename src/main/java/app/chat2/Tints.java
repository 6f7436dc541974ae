/*
 * Two W.a_2 constants built once at class load, from SchoolContact.CONTACT_W and
 * DialogTextContent.ShareLinkButton.
 */
package app.chat2;

public abstract class Tints {
public static final W.a_2 primaryTint;
public static final W.a_2 secondaryTint;

static
{
    primaryTint = new W.a_2(968912059, SchoolContact.CONTACT_W, false);
    secondaryTint = new W.a_2(-2091635071, DialogTextContent.ShareLinkButton, false);
}

}
