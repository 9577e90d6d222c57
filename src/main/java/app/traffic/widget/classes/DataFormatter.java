package app.traffic.widget.classes;

/** Held as a field by generation B's classes; none of its members is called. */
public class DataFormatter {
}
