package cz.tortero.wmsclient.shareable;

import android.content.Context;
import androidx.preference.Preference;

/**
 * A Preference with only the context constructor, adding no behaviour of its own.
 */
public class ButtonPreference extends Preference{

    public ButtonPreference(Context context) {
        super(context);
    }

}
