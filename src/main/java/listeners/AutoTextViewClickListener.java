package listeners;

/**
 * The stop search reports the picked stop's name, the "From"/"To" flag it was opened with, and
 * the stop code.
 */
public interface AutoTextViewClickListener {
    void onStopSelected(String stopName, String fromToFlag, String stopCode);
}
