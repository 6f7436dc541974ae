package app.assistant;

import app.campus.Course;
import app.campus.Grade;

import java.time.LocalDate;
import java.util.Comparator;

/**
 * Orders items of the type chosen by kind; a kind that does not match the items fails with
 * ClassCastException.
 */
public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        switch (kind) {
            case 0: {
                // Kinds 0, 1, 2 and the default pass obj2 first, giving the reverse of the
                // argument order that kinds 3 and 4 use.
                SavedSheet sheet1 = (SavedSheet) obj2;
                SavedSheet sheet2 = (SavedSheet) obj1;
                return l4.M_2.j(sheet1.date, sheet2.date);
            }
            case 1: {
                N4.j_2 pair1 = (N4.j_2) obj2;
                N4.j_2 pair2 = (N4.j_2) obj1;
                return l4.M_2.j((LocalDate) pair1.a, (LocalDate) pair2.a);
            }
            case 2: {
                N4.j_2 pair1 = (N4.j_2) obj2;
                N4.j_2 pair2 = (N4.j_2) obj1;
                return l4.M_2.j((LocalDate) pair1.a, (LocalDate) pair2.a);
            }
            case 3: {
                Course course2 = (Course) obj2;
                Course course1 = (Course) obj1;
                return l4.M_2.j(course1.start, course2.start);
            }
            case 4:
                return l4.M_2.j(((Grade) obj1).date, ((Grade) obj2).date);
            // Any kind above 4, or any negative kind, compares the Integer in b instead of a date.
            default: {
                N4.j_2 pair1 = (N4.j_2) obj2;
                N4.j_2 pair2 = (N4.j_2) obj1;
                return l4.M_2.j((Integer) pair1.b, (Integer) pair2.b);
            }
        }
    }
}
