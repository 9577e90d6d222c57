package app.traffic.widget.classes;

/** Held as a field by LocalActivities and its services; none of its members is called. */
public class DataFormatter {
}
