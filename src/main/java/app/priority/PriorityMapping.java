/*
 * Converts datatransport Priority values to integer codes and back: DEFAULT is 0, VERY_LOW is 1
 * and HIGHEST is 2. The static block fills the HashMap first, then copies each pair in reverse
 * into the SparseArray, so the two tables are inverses of each other. Values not put in the map
 * fail in both directions.
 */
package app.priority;

import O3.u_2;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;
import java.util.Iterator;

public abstract class PriorityMapping {
    public static final SparseArray valueToPriority;
    public static final HashMap priorityToValue;

    static {
        valueToPriority = new SparseArray();
        HashMap map = new HashMap();
        priorityToValue = map;
        Priority defaultPriority = Priority.DEFAULT;
        map.put(defaultPriority, 0);
        PriorityMapping.priorityToValue.put(Priority.VERY_LOW, 1);
        PriorityMapping.priorityToValue.put(Priority.HIGHEST, 2);
        // HashMap iteration order is unspecified. SparseArray.append falls back to an ordinary
        // insert when a key is not larger than the last one, so the reverse table is correct in
        // any order.
        Iterator iterator = PriorityMapping.priorityToValue.keySet().iterator();
        while(true) {
            if(!iterator.hasNext()) {
                break;
            }
            Object key = iterator.next();
            PriorityMapping.valueToPriority.append(((int)(((Integer)PriorityMapping.priorityToValue.get(((Priority)key))))), ((Priority)key));
        }
    }

    public static Priority fromValue(int v) {
        Priority priority = (Priority)PriorityMapping.valueToPriority.get(v);
        if(priority == null) {
            // For example, fromValue(1) returns VERY_LOW, while fromValue(3) finds no entry and
            // throws IllegalArgumentException.
            throw new IllegalArgumentException(u_2.f(v, "Unknown Priority for value "));
        }
        return priority;
    }

    public static int toValue(Priority priority) {
        Integer value = (Integer)PriorityMapping.priorityToValue.get(priority);
        // A null argument, or any Priority not added in the static block, gets null from the map
        // and reaches this throw.
        if(value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return (int)value;
    }
}
