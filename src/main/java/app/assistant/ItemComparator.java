/*
 * Comparator whose kind field picks what is compared. Kinds 0, 1, 2 and the default branch swap
 * their operands and so sort in descending order. Kinds 3 and 4 keep the operands in order and
 * sort ascending. compareValues puts nulls before non-null values, so nulls end up last in the
 * descending kinds.
 */
package app.assistant;

import app.campus.Course;
import app.campus.Grade;

import java.time.LocalDate;
import java.util.Comparator;

public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        // Any kind above 4 or below 0 falls to the default branch.
        switch (kind) {
            case 0: {
                // Operands are swapped: with obj1 dated 1 March and obj2 dated 5 March the result
                // is positive, so obj2, the later sheet, sorts first.
                SavedSheet sheet1 = (SavedSheet) obj2;
                SavedSheet sheet2 = (SavedSheet) obj1;
                return kotlin.comparisons.ComparisonsKt.compareValues(sheet1.getDate(), sheet2.getDate());
            }
            // Kinds 1 and 2 behave identically: newest LocalDate first, taken from each Pair's
            // first element.
            case 1: {
                kotlin.Pair pair1 = (kotlin.Pair) obj2;
                kotlin.Pair pair2 = (kotlin.Pair) obj1;
                return kotlin.comparisons.ComparisonsKt.compareValues((LocalDate) pair1.getFirst(), (LocalDate) pair2.getFirst());
            }
            case 2: {
                kotlin.Pair pair1 = (kotlin.Pair) obj2;
                kotlin.Pair pair2 = (kotlin.Pair) obj1;
                return kotlin.comparisons.ComparisonsKt.compareValues((LocalDate) pair1.getFirst(), (LocalDate) pair2.getFirst());
            }
            case 3: {
                Course course2 = (Course) obj2;
                Course course1 = (Course) obj1;
                // Here obj1 goes first, so courses sort by earliest start.
                return kotlin.comparisons.ComparisonsKt.compareValues(course1.getStart(), course2.getStart());
            }
            case 4:
                return kotlin.comparisons.ComparisonsKt.compareValues(((Grade) obj1).getDate(), ((Grade) obj2).getDate());
            default: {
                kotlin.Pair pair1 = (kotlin.Pair) obj2;
                kotlin.Pair pair2 = (kotlin.Pair) obj1;
                // Descending by the Pair's Integer second element, so a Pair holding 9 sorts
                // before one holding 3.
                return kotlin.comparisons.ComparisonsKt.compareValues((Integer) pair1.getSecond(), (Integer) pair2.getSecond());
            }
        }
    }
}
