/*
 * Fixes DayClickListener's day count at 60 for the given page type.
 */
package msd.n2g.n3g.dev;

/** Period bar: 60 days. */
class DayTwoMonthClickListener extends DayClickListener {
    DayTwoMonthClickListener(Activity08 activity, String type) {
        super(activity, type, 60);
    }
}
