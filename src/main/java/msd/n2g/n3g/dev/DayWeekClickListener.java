/*
 * Fixes DayClickListener's day count at 7 for the given page type.
 */
package msd.n2g.n3g.dev;

/** Period bar: 7 days. */
class DayWeekClickListener extends DayClickListener {
    DayWeekClickListener(Activity08 activity, String type) {
        super(activity, type, 7);
    }
}
