package app.ui;

import java.util.Comparator;
import java.util.List;

import app.campus.Discipline;
import app.navigation.UserSession;

/**
 * Orders (Discipline, grade list) pairs held in N4.j_2 by the value from
 * ClassStatsUi.resolveValue.
 */
public final class ThreadComparator implements Comparator {
    // 0 sorts ascending with missing values last, otherwise descending with missing values last
    public final int variant;
    public final UserSession session;

    public ThreadComparator(UserSession session, int variant) {
        this.variant = variant;
        this.session = session;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.variant) {
            case 0:
                {
                    // Left is resolved first here. A null value becomes 99.0, so a missing value
                    // compares as 99.0 against any real value.
                    N4.j_2 pair = (N4.j_2) left;
                    Discipline discipline = (Discipline) pair.a;
                    List grades = (List) pair.b;
                    UserSession session = this.session;
                    Double value = ClassStatsUi.resolveValue(session, discipline, grades);
                    Double leftValue = value != null ? value.doubleValue() : 99.0;
                    N4.j_2 otherPair = (N4.j_2) right;
                    Double rightValue = ClassStatsUi.resolveValue(session, (Discipline) otherPair.a, (List) otherPair.b);
                    // Both sides are passed in (left, right) order.
                    return l4.M_2.j(leftValue, rightValue != null ? rightValue.doubleValue() : 99.0);
                }
            default:
                {
                    // The right pair is resolved first and passed first, reversing the order of
                    // variant 0.
                    N4.j_2 pair = (N4.j_2) right;
                    Discipline discipline = (Discipline) pair.a;
                    List grades = (List) pair.b;
                    UserSession session = this.session;
                    Double value = ClassStatsUi.resolveValue(session, discipline, grades);
                    // Here a missing value becomes -1.0 instead of 99.0.
                    Double rightValue = value != null ? value.doubleValue() : -1.0;
                    N4.j_2 otherPair = (N4.j_2) left;
                    Double leftValue = ClassStatsUi.resolveValue(session, (Discipline) otherPair.a, (List) otherPair.b);
                    return l4.M_2.j(rightValue, leftValue != null ? leftValue.doubleValue() : -1.0);
                }
        }
    }
}
