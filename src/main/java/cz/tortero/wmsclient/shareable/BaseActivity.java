/*
 * Base screen for the WMS client that turns view-model events into user-interface effects.
 * Subclasses supply a BaseViewModel from InitViewModel, whose message-dialog LiveData is observed
 * in onCreate to show or dismiss a single dialog; its activity-action LiveData is observed only
 * after registerActivityBaseObservers is called. Dialog buttons report clicks back to the view
 * model by enum ordinal. The nested DesignWindow keeps one static toolbar-visibility flag for the
 * process and toggles the system bars and action bar.
 */
package cz.tortero.wmsclient.shareable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import cz.tortero.wmsclient.shareable.DialogHelper.DialogType;
import cz.tortero.wmsclient.shareable.DialogHelper.ImageButtonType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BaseActivity extends AppCompatActivity {

    @Deprecated
    public static final String email = "user@mail.example";
    public String token;
    /**
     * Used only by toggleProgress, so it must be assigned before any message dialog is shown, or
     * the show callback throws a NullPointerException.
     */
    public ProgressBar progressBar;

    protected BaseViewModel baseViewModel;

    /**
     * The one dialog on screen; the observer dismisses it before replacing it, so dialogs never
     * stack.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must return a non-null view model, because the next statement calls a method on it
        // straight away.
        baseViewModel = InitViewModel();

        // The activity is the lifecycle owner, so LiveData delivers values only while it is
        // started and drops the observer when it is destroyed.
        baseViewModel.getCurrentMessageDialog().observe(this, new Observer<BaseViewModel.MessageDialogContainer>() {
            @Override
            public void onChanged(BaseViewModel.MessageDialogContainer dialogData) {
                // A non-null value shows a new dialog in place of the current one, and a null
                // value dismisses the current one.
                if (dialogData != null) {
                    if (dialog != null)
                        dialog.dismiss();
                    dialog = ShowMessageDialog(dialogData.Message, dialogData.Detail, dialogData.Type, null, dialogData.dismissButtons);
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            }
        });
    }

    /**
     * Not called from onCreate; a subclass calls it after super.onCreate so that baseViewModel is
     * already set.
     */
    protected void registerActivityBaseObservers() {
        baseViewModel.getActivityAction().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                activityAction(s);
            }
        });
    }

    /**
     * Sends a DataWedge API broadcast that enables or disables the scanner input plugin.
     */
    private void EnableZebraScanner(boolean scanerOn) {
        Intent dwIntent = new Intent();
        dwIntent.setAction("com.symbol.datawedge.api.ACTION");
        if (scanerOn) {
            dwIntent.putExtra("com.symbol.datawedge.api.SCANNER_INPUT_PLUGIN", "ENABLE_PLUGIN");
        } else {
            dwIntent.putExtra("com.symbol.datawedge.api.SCANNER_INPUT_PLUGIN", "DISABLE_PLUGIN");
        }
        sendBroadcast(dwIntent);
    }

    /**
     * Strings that match none of the three branches are ignored, and a null action throws on
     * equals.
     */
    protected void activityAction(String action) {
        if (action.equals("finish")) {
            finish();
        } else if (action.equals("scannerOn")) {
            EnableZebraScanner(true);
        } else if (action.equals("scannerOff")) {
            EnableZebraScanner(false);
        }
    }

    /**
     * Returns null here, so any subclass that reaches onCreate has to override it.
     */
    protected BaseViewModel InitViewModel() {
        return null;
    }

    private AlertDialog ShowMessageDialog(String Message, String Detail, DialogType type, DialogInterface.OnDismissListener listenerDismiss, List<ImageButtonType> dismissButtons) {

        DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Stops the indeterminate progress animation once the dialog becomes visible.
                toggleProgress(false);
            }
        };

        List<ImageButton> dialogDismissButtons = new ArrayList<ImageButton>();

        View.OnClickListener buttonClick = v -> {

            // The view id is the enum ordinal set below, so a button built from the constant with
            // ordinal 2 gets id 2 and maps back to that same constant.
            ImageButtonType t = ImageButtonType.values()[v.getId()];

            // The view model decides what a click means; the dialog is not dismissed here.
            baseViewModel.setDialogClickedButton(t);


        };

        // vytvoreni buttonu k dialogu
        for (ImageButtonType buttonType : dismissButtons) {
            int order = buttonType.ordinal(); // zajima nas jen id
            ImageButton button = DialogHelper.createDialogImageButton(this, order, buttonType);
            button.setOnClickListener(buttonClick);
            dialogDismissButtons.add(button);
        }

        return DialogHelper.ShowMessageDialog(this, Message, Detail, type, listenerDismiss, onShowListener, dialogDismissButtons);
    }

    private void toggleProgress(boolean enable) {

        // Writes only on a change, so repeated calls with the same value leave the bar untouched.
        if (progressBar.isIndeterminate() != enable) {
            progressBar.setIndeterminate(enable);
        }
    }

    /**
     * True enters immersive full screen and records the toolbar as hidden; false restores the bars
     * and records it as visible.
     */
    public static void changeToolbar(boolean toggle, AppCompatActivity appCompatActivity) {

        if (toggle) {
            DesignWindow.setToolbarVisible(false);
            DesignWindow.hideSystemUI(appCompatActivity);

        } else {
            DesignWindow.setToolbarVisible(true);
            DesignWindow.showSystemUI(appCompatActivity);
        }
    }

    public static class DesignWindow {

        /**
         * Static, so the value is shared by every activity in the process and only changes through
         * setToolbarVisible.
         */
        static boolean isToolbarVisible = true;

        public static boolean isToolbarVisible() {
            return isToolbarVisible;
        }

        public static void setToolbarVisible(boolean toolbarVisible) {
            isToolbarVisible = toolbarVisible;
        }

        public static void hideSystemUI(AppCompatActivity appCompatActivity) {

            // Layout flags keep content laid out behind the bars, and immersive mode keeps the
            // navigation bar hidden until the user swipes.
            appCompatActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    // set the content to appear under the system bars so that the content doesn't resize when the system bars hide and show.
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // hide navigation

            // Throws a NullPointerException if the activity has no support action bar.
            Objects.requireNonNull(appCompatActivity.getSupportActionBar()).hide();
        }

        public static void showSystemUI(AppCompatActivity appCompatActivity) {
            appCompatActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            Objects.requireNonNull(appCompatActivity.getSupportActionBar()).show();
        }

        public static void setAutoOrientationEnabled(Activity activity, boolean enabled) {
            if (enabled) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }
}
