/*
 * Static word lists and a character map for spotting offensive text, plus collapseRepeats, which
 * squeezes repeated characters. PROFANITY_WORDS holds single words and BLOCKED_PHRASES holds
 * multi-word phrases. LEET_SUBSTITUTIONS maps look-alike digits and symbols to letters.
 */
package app.chat2;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ProfanityFilter {
public static final Set<String> PROFANITY_WORDS;
public static final List<String> BLOCKED_PHRASES;
public static final Map<Character, Character> LEET_SUBSTITUTIONS;

static
{
    // Every entry is lowercase and has no accents.
    PROFANITY_WORDS = kotlin.collections.SetsKt.setOf(new String[] {"putain", "pute", "putes", "merde", "merdes", "connard", "connards", "connasse", "conne", "con", "cons", "encule", "enculer", "encules", "salope", "salopes", "salaud", "batard", "batards", "nique", "niquer", "niquez", "ntm", "fdp", "tg", "pd", "pede", "bite", "couille", "couilles", "chier", "foutre", "bordel", "abruti", "debile", "cretin", "bouffon", "negro", "negre", "bougnoule", "youpin", "tapette", "gouine", "pouffiasse", "fuck", "fucking", "shit", "bitch", "asshole", "dick", "cunt", "nigga", "nigger", "slut", "whore"});
    BLOCKED_PHRASES = kotlin.collections.CollectionsKt.listOf(new String[] {"ta gueule", "ta mere", "ferme ta gueule", "nique ta", "fils de pute", "va te faire"});
    // Eight pairs: 0 to o, 1 to i, 3 to e, 4 and @ to a, $ and 5 to s, and 7 to t.
    LEET_SUBSTITUTIONS = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[] {new kotlin.Pair(Character.valueOf('0'), Character.valueOf('o')), new kotlin.Pair(Character.valueOf('1'), Character.valueOf('i')), new kotlin.Pair(Character.valueOf('3'), Character.valueOf('e')), new kotlin.Pair(Character.valueOf('4'), Character.valueOf('a')), new kotlin.Pair(Character.valueOf('@'), Character.valueOf('a')), new kotlin.Pair(Character.valueOf('$'), Character.valueOf('s')), new kotlin.Pair(Character.valueOf('5'), Character.valueOf('s')), new kotlin.Pair(Character.valueOf('7'), Character.valueOf('t'))});
}

	// Collapses each run of the same character into a single character.
	public static String collapseRepeats(String s) {
		Character previous;
		StringBuilder result = new StringBuilder();
		int index = 0;
		while(index < s.length()) {
			char current = s.charAt(index);
			// An empty result has no previous character, so the first character is always kept.
			if(result.length() == 0) {
				previous = null;
			}
			else {
				previous = Character.valueOf(result.charAt(result.length() - 1));
			}

			// The comparison is an exact char match, so case matters: "aAa" stays "aAa", while
			// "heeelllo" becomes "helo". An empty input returns "", and a null input throws at
			// s.length().
			if(previous == null || ((char)previous) != current) {
				result.append(current);
			}

			++index;
		}

		return result.toString();
	}
}
