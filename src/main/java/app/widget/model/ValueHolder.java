/*
 * Wraps a single int in an object whose public field cannot be reassigned.
 */
package app.widget.model;

public class ValueHolder {
    public final int value;

    public ValueHolder(int value) {
        this.value = value;
    }
}
