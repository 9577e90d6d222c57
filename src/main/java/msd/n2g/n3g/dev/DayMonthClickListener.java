/*
 * Fixes DayClickListener's day count at 30 for the given page type.
 */
package msd.n2g.n3g.dev;

/** Period bar: 30 days. */
class DayMonthClickListener extends DayClickListener {
    DayMonthClickListener(Activity08 activity, String type) {
        super(activity, type, 30);
    }
}
