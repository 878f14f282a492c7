/*
 * Static helpers that show a Snackbar anchored to a given view.
 */
package cz.tortero.wmsclient.shareable;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import android.view.View;

public class CustomMessage extends FragmentActivity {

    static View messageView;

    public static void showSnackbar(View view, String message){
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    public static void showSnackbarWithButton(View view, String message, String titleButton,
                                              View.OnClickListener listener){
        // LENGTH_INDEFINITE keeps the bar on screen until its action is pressed or it is
        // dismissed. The overload below lets the caller choose the duration instead.
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(titleButton, listener);
        snackbar.show();
    }

    public static void showSnackbarWithButton(View view, String message, String titleButton,
                                              View.OnClickListener listener, int lengthInvoke){
        Snackbar snackbar = Snackbar.make(view, message, lengthInvoke);
        snackbar.setAction(titleButton, listener);
        snackbar.show();

    }

}
