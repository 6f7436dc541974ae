/*
 * Matches **bold**, ~~strike~~, *single* and `code` spans, one capture group each.
 */
package app.chat2;

public abstract class MarkdownPatterns {
public static final kotlin.text.Regex MARKDOWN_PATTERN;

static
{
    // The ** branch comes before the * branch, so "**a**" fills group 1, not group 3.
    MARKDOWN_PATTERN = new kotlin.text.Regex("\\*\\*(.+?)\\*\\*|~~(.+?)~~|\\*(.+?)\\*|`(.+?)`");
}

}
