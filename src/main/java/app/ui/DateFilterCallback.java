/*
 * Converts a pointer position into a selected option. invoke unpacks the x coordinate from the
 * PackedOffset and passes it to ScheduleChartLambda.nearestIndex, together with the stored
 * options, density, threshold, date and min/max bounds. The result goes to the wrapped callback.
 */
package app.ui;

import java.time.LocalDate;
import java.util.List;

import core.Unit;
import functions.ActionCallback;
import units.Density;
import geometry.PackedOffset;

public final class DateFilterCallback implements ActionCallback {
    public final ActionCallback callback;
    public final List options;
    public final Density filter;
    public final float threshold;
    public final LocalDate date;
    public final float min;
    public final float max;

    public DateFilterCallback(ActionCallback callback, List options, Density filter, float threshold, LocalDate date, float min, float max) {
        this.callback = callback;
        this.options = options;
        this.filter = filter;
        this.threshold = threshold;
        this.date = date;
        this.min = min;
        this.max = max;
    }

    @Override // functions.ActionCallback
    public final Object invoke(Object offset) {
        // Only the x half of the packed offset is used; the vertical position plays no part in the
        // lookup.
        this.callback.invoke(ScheduleChartLambda.nearestIndex(this.options, this.filter, this.threshold, this.date, this.min, this.max, PackedOffset.getX(((PackedOffset) offset).packedValue)));
        return Unit.INSTANCE;
    }
}
