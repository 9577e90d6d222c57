/*
 * Fixes DayClickListener's day count at 365 for the given page type.
 */
package msd.n2g.n3g.dev;

/** Period bar: 365 days. */
class DayYearClickListener extends DayClickListener {
    DayYearClickListener(Activity08 activity, String type) {
        super(activity, type, 365);
    }
}
