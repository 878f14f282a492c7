/*
 * Extends ModelViewItem with a spinner's item list and a selected position held in an
 * ObservableInt, which starts at -1 for no selection. Every change of that position is reported to
 * the listener together with the item it resolves to, so callers react to selections by index and
 * not by item.
 */
package cz.tortero.wmsclient.authorisation;

import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;

import java.util.ArrayList;
import java.util.List;

public class SpinnerViewModel extends ModelViewItem
{
    /**
     * Lets the anonymous callback pass this model, since this inside the callback means the
     * callback.
     */
    SpinnerViewModel model = this;
    private SpinnerViewModelListener listener;
    private boolean isTestProfile = false;

    public void setListener(SpinnerViewModelListener listener) {
        this.listener = listener;
    }

    @Bindable
    public List<Object> getSpinnerItems() {
        return spinnerItems;
    }

    /**
     * The position is kept as it is. Example: at position 2, a new five-item list silently selects
     * its third item, while a two-item list yields null. No listener runs in either case.
     */
    public void setSpinnerItems(List<Object> spinnerItems) {
        this.spinnerItems = spinnerItems;
        notifyPropertyChanged(3);
    }

    public void setSelectedItem(Object selectedItem)
    {
        // Items missing from the list are ignored, leaving the previous position.
        int index = spinnerItems.indexOf(selectedItem);

        if(index >= 0)
        {
            spinnerPosition.set(index);
        }
    }

    public Object getSelectedItem()
    {
        int id = spinnerPosition.get();
        if(id >= 0 && id < spinnerItems.size())
            return spinnerItems.get(spinnerPosition.get());
        else
            return null;
    }

    private Object selectedItem;

    public ObservableInt spinnerPosition;

    private List<Object> spinnerItems = new ArrayList<>();

    public SpinnerViewModel() {
        //Když se změní selektovaný index, vytvořím si objekt vybrané položky spinneru a předám ho přes interface handleru
        spinnerPosition = new ObservableInt(-1);
        // ObservableInt reports only real changes, so setting the same index again does not reach
        // the listener.
        spinnerPosition.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(listener != null)
                    listener.OnSelectedItemChanged(model, getSelectedItem());
            }
        });
    }
}
