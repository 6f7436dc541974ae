package app.ui;

import app.campus.Course;
import app.campus.Grade;
import app.campus.Homework;
import app.campus.StudentDocument;
import app.subject.SubjectCatalog;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

/**
 * Kind selects the ordering. Where second is passed before first, the result is reversed relative
 * to the first-before-second cases.
 */
public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // second's total goes before first's.
                return l4.M_2.j(((GradeRecord) second).total, ((GradeRecord) first).total);
            case 1: {
                Grade grade = (Grade) second;
                // A Grade is ordered by its entered date, falling back to its date when entered is
                // null.
                LocalDate entered = grade.entered;
                LocalDate date = entered == null ? grade.date : entered;
                Grade grade1 = (Grade) first;
                LocalDate entered1 = grade1.entered;
                return l4.M_2.j(date, entered1 == null ? grade1.date : entered1);
            }
            case 2:
                return l4.M_2.j((Comparable) ((N4.p_2) second).c, (Comparable) ((N4.p_2) first).c);
            // Same body as kinds 1, 5 and 7: second's date first.
            case 3: {
                Grade grade = (Grade) second;
                LocalDate entered = grade.entered;
                LocalDate date = entered == null ? grade.date : entered;
                Grade grade1 = (Grade) first;
                LocalDate entered1 = grade1.entered;
                return l4.M_2.j(date, entered1 == null ? grade1.date : entered1);
            }
            case 4: {
                // firstDate is taken from the second argument's list and secondDate from the
                // first's, so the order matches kind 1. A null K0 result leaves that date null.
                Grade grade = (Grade) O4.m_2.K0((List) ((N4.j_2) second).b);
                LocalDate secondDate = null;
                LocalDate firstDate;
                if (grade != null) {
                    firstDate = grade.entered;
                    if (firstDate == null) firstDate = grade.date;
                } else firstDate = null;
                Grade grade1 = (Grade) O4.m_2.K0((List) ((N4.j_2) first).b);
                if (grade1 != null) {
                    LocalDate entered1 = grade1.entered;
                    secondDate = entered1 == null ? grade1.date : entered1;
                }
                return l4.M_2.j(firstDate, secondDate);
            }
            case 5: {
                Grade grade = (Grade) second;
                LocalDate entered = grade.entered;
                LocalDate date = entered == null ? grade.date : entered;
                Grade grade1 = (Grade) first;
                LocalDate entered1 = grade1.entered;
                return l4.M_2.j(date, entered1 == null ? grade1.date : entered1);
            }
            case 6: {
                // This is the only Grade kind that passes first before second, giving the opposite
                // order to kinds 1, 3, 5 and 7.
                Grade grade = (Grade) first;
                LocalDate entered = grade.entered;
                LocalDate date = entered == null ? grade.date : entered;
                Grade grade1 = (Grade) second;
                LocalDate entered1 = grade1.entered;
                return l4.M_2.j(date, entered1 == null ? grade1.date : entered1);
            }
            case 7: {
                Grade grade = (Grade) second;
                LocalDate entered = grade.entered;
                LocalDate date = entered == null ? grade.date : entered;
                Grade grade1 = (Grade) first;
                LocalDate entered1 = grade1.entered;
                return l4.M_2.j(date, entered1 == null ? grade1.date : entered1);
            }
            case 8:
                // Documents compare second's date first.
                return l4.M_2.j(((StudentDocument) second).date, ((StudentDocument) first).date);
            case 9:
                // Homework compares first's date first.
                return l4.M_2.j(((Homework) first).date, ((Homework) second).date);
            case 10:
                // Durations compare second before first.
                return l4.M_2.j(((DurationProvider) second).getDurationMillis(), ((DurationProvider) first).getDurationMillis());
            case 11:
                return l4.M_2.j((Comparable) ((N4.p_2) second).b, (Comparable) ((N4.p_2) first).b);
            case 12:
                // Courses compare start, first before second.
                return l4.M_2.j(((Course) first).start, ((Course) second).start);
            default:
                // Both strings go through SubjectCatalog.capitalize before comparison.
                return l4.M_2.j(SubjectCatalog.capitalize((String) first), SubjectCatalog.capitalize((String) second));
        }
    }
}
