/*
 * Orders app items for sorting, with one rule per kind. Most branches sort largest or newest first
 * by passing second before first to Kotlin's compareValues, while kinds 6, 9, 12 and the default
 * keep ascending order. Grade branches use the entered date when present and otherwise fall back
 * to the grade's date. compareValues treats null as smaller than any value, so null keys end up
 * last in descending branches and first in ascending ones.
 */
package app.ui;

import app.campus.Course;
import app.campus.Grade;
import app.campus.Homework;
import app.campus.StudentDocument;
import app.subject.SubjectCatalog;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

public final class ItemComparator implements Comparator {
    /**
     * Selects the branch; negative values and values from 13 upward fall to the string comparison.
     */
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // Largest total first: totals 12 and 15 give compareValues(15, 12) > 0, so the
                // record with 12 sorts after the one with 15.
                return kotlin.comparisons.ComparisonsKt.compareValues(((GradeRecord) second).getTotal(), ((GradeRecord) first).getTotal());
            case 1: {
                Grade grade = (Grade) second;
                LocalDate entered = grade.getEntered();
                // The effective date of second is entered if set, otherwise date; because second's
                // date is the left operand, later dates sort first.
                LocalDate date = entered == null ? grade.getDate() : entered;
                Grade grade1 = (Grade) first;
                LocalDate entered1 = grade1.getEntered();
                return kotlin.comparisons.ComparisonsKt.compareValues(date, entered1 == null ? grade1.getDate() : entered1);
            }
            case 2:
                // Triples are compared by their third element, largest first; a third element that
                // is not Comparable makes the cast throw.
                return kotlin.comparisons.ComparisonsKt.compareValues((Comparable) ((kotlin.Triple) second).getThird(), (Comparable) ((kotlin.Triple) first).getThird());
            case 3: {
                Grade grade = (Grade) second;
                LocalDate entered = grade.getEntered();
                LocalDate date = entered == null ? grade.getDate() : entered;
                Grade grade1 = (Grade) first;
                LocalDate entered1 = grade1.getEntered();
                return kotlin.comparisons.ComparisonsKt.compareValues(date, entered1 == null ? grade1.getDate() : entered1);
            }
            case 4: {
                // Only the first grade in each Pair's list counts; an empty list makes first throw
                // NoSuchElementException, while a null first element gives a null date.
                Grade grade = (Grade) kotlin.collections.CollectionsKt.first((List) ((kotlin.Pair) second).getSecond());
                LocalDate secondDate = null;
                LocalDate firstDate;
                if (grade != null) {
                    firstDate = grade.getEntered();
                    if (firstDate == null) firstDate = grade.getDate();
                } else firstDate = null;
                Grade grade1 = (Grade) kotlin.collections.CollectionsKt.first((List) ((kotlin.Pair) first).getSecond());
                if (grade1 != null) {
                    LocalDate entered1 = grade1.getEntered();
                    secondDate = entered1 == null ? grade1.getDate() : entered1;
                }
                // firstDate comes from second and secondDate from first, so this branch also sorts
                // newest first, like the plain Grade branches.
                return kotlin.comparisons.ComparisonsKt.compareValues(firstDate, secondDate);
            }
            case 5: {
                Grade grade = (Grade) second;
                LocalDate entered = grade.getEntered();
                LocalDate date = entered == null ? grade.getDate() : entered;
                Grade grade1 = (Grade) first;
                LocalDate entered1 = grade1.getEntered();
                return kotlin.comparisons.ComparisonsKt.compareValues(date, entered1 == null ? grade1.getDate() : entered1);
            }
            case 6: {
                Grade grade = (Grade) first;
                // This uses the same effective-date rule but puts first on the left, so it is the
                // only Grade branch that sorts oldest first.
                LocalDate entered = grade.getEntered();
                LocalDate date = entered == null ? grade.getDate() : entered;
                Grade grade1 = (Grade) second;
                LocalDate entered1 = grade1.getEntered();
                return kotlin.comparisons.ComparisonsKt.compareValues(date, entered1 == null ? grade1.getDate() : entered1);
            }
            case 7: {
                Grade grade = (Grade) second;
                LocalDate entered = grade.getEntered();
                LocalDate date = entered == null ? grade.getDate() : entered;
                Grade grade1 = (Grade) first;
                LocalDate entered1 = grade1.getEntered();
                return kotlin.comparisons.ComparisonsKt.compareValues(date, entered1 == null ? grade1.getDate() : entered1);
            }
            case 8:
                return kotlin.comparisons.ComparisonsKt.compareValues(((StudentDocument) second).getDate(), ((StudentDocument) first).getDate());
            case 9:
                // Homework by date, earliest first.
                return kotlin.comparisons.ComparisonsKt.compareValues(((Homework) first).getDate(), ((Homework) second).getDate());
            case 10:
                // Longest duration first.
                return kotlin.comparisons.ComparisonsKt.compareValues(((DurationProvider) second).getDurationMillis(), ((DurationProvider) first).getDurationMillis());
            case 11:
                return kotlin.comparisons.ComparisonsKt.compareValues((Comparable) ((kotlin.Triple) second).getSecond(), (Comparable) ((kotlin.Triple) first).getSecond());
            case 12:
                // Courses by start, earliest first.
                return kotlin.comparisons.ComparisonsKt.compareValues(((Course) first).getStart(), ((Course) second).getStart());
            default:
                // The strings are compared in ascending order after SubjectCatalog.capitalize, so
                // the order follows the capitalized forms.
                return kotlin.comparisons.ComparisonsKt.compareValues(SubjectCatalog.INSTANCE.capitalize((String) first), SubjectCatalog.INSTANCE.capitalize((String) second));
        }
    }
}
