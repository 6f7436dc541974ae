/*
 * Comparator for sorting (Discipline, grade list) pairs by a number that ClassStatsUi computes for
 * each pair from the stored session. Each comparison computes the number for both pairs and
 * replaces a missing one with a sentinel, so missing entries sort after real ones. Variant 0
 * compares left to right with the sentinel 99.0. Other variants swap the operands and use -1.0.
 */
package app.ui;

import java.util.Comparator;
import java.util.List;

import app.campus.Discipline;
import app.navigation.SessionRepository;

/**
 * Orders (Discipline, grade list) pairs (kotlin.Pair) by the value from
 * ClassStatsUi.resolveValue.
 */
public final class ThreadComparator implements Comparator {
    // 0 sorts ascending with missing values last, otherwise descending with missing values last
    public final int variant;
    /**
     * Passed to every resolveValue call; it is the only state the comparator uses besides the
     * variant.
     */
    public final SessionRepository session;

    public ThreadComparator(SessionRepository session, int variant) {
        this.variant = variant;
        this.session = session;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.variant) {
            case 0:
                {
                    kotlin.Pair pair = (kotlin.Pair) left;
                    Discipline discipline = (Discipline) pair.getFirst();
                    List grades = (List) pair.getSecond();
                    SessionRepository session = this.session;
                    // resolveValue runs for both pairs on every comparison, with no caching, so a
                    // sort calls it many times.
                    Double value = ClassStatsUi.INSTANCE.resolveValue(session, discipline, grades);
                    // Example: values 12.5, null and 8.0 sort as 8.0, 12.5, null. A real value of
                    // exactly 99.0 ties with a missing one, and anything higher sorts after it.
                    Double leftValue = value != null ? value.doubleValue() : 99.0;
                    kotlin.Pair otherPair = (kotlin.Pair) right;
                    Double rightValue = ClassStatsUi.INSTANCE.resolveValue(session, (Discipline) otherPair.getFirst(), (List) otherPair.getSecond());
                    return kotlin.comparisons.ComparisonsKt.compareValues(leftValue, rightValue != null ? rightValue.doubleValue() : 99.0);
                }
            default:
                {
                    // Reading right first and comparing it against left reverses the order into
                    // descending.
                    kotlin.Pair pair = (kotlin.Pair) right;
                    Discipline discipline = (Discipline) pair.getFirst();
                    List grades = (List) pair.getSecond();
                    SessionRepository session = this.session;
                    Double value = ClassStatsUi.INSTANCE.resolveValue(session, discipline, grades);
                    // Example: values 12.5, null and 8.0 sort as 12.5, 8.0, null. A real value
                    // below -1.0 would sort after missing ones.
                    Double rightValue = value != null ? value.doubleValue() : -1.0;
                    kotlin.Pair otherPair = (kotlin.Pair) left;
                    Double leftValue = ClassStatsUi.INSTANCE.resolveValue(session, (Discipline) otherPair.getFirst(), (List) otherPair.getSecond());
                    return kotlin.comparisons.ComparisonsKt.compareValues(rightValue, leftValue != null ? leftValue.doubleValue() : -1.0);
                }
        }
    }
}
