/*
 * Fixes DayClickListener's day count at 1 for the given page type.
 */
package msd.n2g.n3g.dev;

/** Period bar: 1 day. */
class DayOneClickListener extends DayClickListener {
    DayOneClickListener(Activity08 activity, String type) {
        super(activity, type, 1);
    }
}
