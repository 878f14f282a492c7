package cz.tortero.wmsclient.authorisation;

/**
 * Told by SpinnerViewModel whenever its selected position changes; value is the selected item, or
 * null when nothing is selected.
 */
public interface SpinnerViewModelListener {
    void OnSelectedItemChanged(SpinnerViewModel sender, Object value);
}
