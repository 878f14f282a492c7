package cz.tortero.wmsclient.shareable;

import android.content.Context;
import android.support.v7.preference.Preference;

/**
 * A plain Preference with only the context constructor. It adds no behaviour of its own.
 */
public class ButtonPreference extends Preference{

    public ButtonPreference(Context context) {
        super(context);
    }

}
