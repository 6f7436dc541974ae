/*
 * Holds a list of periods and a list of grades with value equality. equals compares periods first,
 * then grades. hashCode is periods.hashCode() * 31 + grades.hashCode(), so equal pairs hash alike.
 * Both lists must be non-null, because equals, hashCode and toString dereference them.
 */
package app.campus;

import java.util.ArrayList;

public final class GradesData {
    public final ArrayList<Grade> grades;
    public final ArrayList<Period> periods;

    public GradesData(ArrayList<Period> periods, ArrayList<Grade> grades) {
        this.periods = periods;
        this.grades = grades;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof GradesData)) {
            return false;
        }
        if(!this.periods.equals(((GradesData)other).periods)) {
            return false;
        }
        return this.grades.equals(((GradesData)other).grades);
    }

    @Override
    public final int hashCode() {
        return this.grades.hashCode() + this.periods.hashCode() * 0x1F;
    }

    @Override
    public final String toString() {
        return "GradesData(periods=" + this.periods + ", grades=" + this.grades + ")";
    }
}
