/*
 * Observable enabled, visibility and text state for one widget; each setter notifies observers
 * only when the value actually changes, so repeated equal calls cause no rebinding.
 */
package cz.tortero.wmsclient.authorisation;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class ModelViewItem extends BaseObservable
{
    public void setEnabled(boolean enabled) {
        if(this.enabled != enabled) {
            this.enabled = enabled;
            notifyPropertyChanged(1);
        }
    }

    @Bindable
    public boolean getEnabled() {
        return enabled;
    }

    private boolean enabled = true;

    public void setVisibility(int visibility) {
        if(this.visibility != visibility) {
            this.visibility = visibility;
            notifyPropertyChanged(6);
        }
    }

    @Bindable
    public int getVisibility() {
        return visibility;
    }

    private int visibility = View.VISIBLE;

    public void setText(String text) {
        // Null is stored as an empty string, so text is never null and the equals check below
        // cannot fail.
        if(text == null)
            text = "";
        if(!this.text.equals(text)) {
            this.text = text;
            notifyPropertyChanged(4);
        }
    }

    @Bindable
    public String getText() {
        return text;
    }

    private String text = "";
}
