/*
 * Base activity that routes barcode scans, view-model dialogs and actions, and scanner setup for
 * its subclasses. Scans arrive either as broadcasts or as an activity result for request code 0.
 * Broadcasts are caught by a receiver registered in onResume and removed in onPause. Both paths
 * join separated fields with tabs, map the raw symbology to a label type and call the
 * onScannerReadData hook. onCreate takes the view model from InitViewModel and observes its dialog
 * container, while registerActivityBaseObservers adds the action observer; dialog buttons report
 * clicks back to the view model by enum.
 */
package cz.tortero.wmsclient.shareable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;

import cz.tortero.wmsclient.R;
import cz.tortero.wmsclient.enums.BarCodeTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HeliosCommunicationBaseActivity extends AppCompatActivity {


    /**
     * Must be set before any dialog from this class is shown, since the dialog's show listener
     * calls toggleProgress on it.
     */
    public ProgressBar progressBar;
    protected BaseViewModel baseViewModel;
    /**
     * Dialog opened from the view model's container, kept so that a later null container can
     * dismiss it.
     */
    private AlertDialog dialog;

    @Deprecated
    public static final String email = "wms.support@mail.example";



    //PRO ZEBRU//

    protected void onScannerReadData(String codeValue, String decodedLabelType)
    {
        // Hook for subclasses; this base version only logs the tab-joined value and the mapped
        // label type.
        XLog.tag("Scanner-read").d("Value %s CodeType: %s", codeValue, decodedLabelType);
    }
    private final BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Broadcasts with any other action are ignored. Any exception while reading the extras
            // or inside the hook becomes an error dialog.
            if (action.equals(getResources().getString(R.string.activity_intent_filter_action))) {
                try {
                    String decodedData = intent.getStringExtra(getResources().getString(R.string.datawedge_intent_key_data));
                    String data;
                    // group separators in the scanned data become tabs
                    if(decodedData.contains("\u001D"))
                    {
                        String[] parts = decodedData.split("\u001D");
                        data = parts[0];
                        for (int i = 1; i < parts.length; i++) {
                            data = data + "\t" + parts[i];
                        }
                    }
                    else
                        data = decodedData;
                    String decodedLabelType = intent.getStringExtra(getResources().getString(R.string.datawedge_intent_key_label_type));
                    // A raw type that matches no BarCodeTypes value is passed on unchanged.
                    for (BarCodeTypes t : BarCodeTypes.values()) {
                        if (t.getValue().equals(decodedLabelType)) {
                            decodedLabelType = t.getLabelType();
                            break;
                        }
                    }

                    onScannerReadData(data, decodedLabelType);
                } catch (Exception e) {
                    ShowMessageDialog(e);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        Singleton.SingletonCurrentActivity.setCurrentActivityReference(this);
        IntentFilter filter = new IntentFilter(getResources().getString(R.string.activity_intent_filter_action));
        // The receiver is registered only between onResume and onPause, so its broadcasts reach
        // this activity only while it is in the foreground.
        registerReceiver(myBroadcastReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan brings no data and is no error.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            try {
                // Same separator-to-tab conversion and type mapping as the broadcast receiver,
                // reading the SCAN_RESULT extras instead.
                String decodedData = data.getStringExtra("SCAN_RESULT");
                String datastr;
                if(decodedData.contains("\u001D"))
                {
                    String[] parts = decodedData.split("\u001D");
                    datastr = parts[0];
                    for (int i = 1; i < parts.length; i++) {
                        datastr = datastr + "\t" + parts[i];
                    }
                }
                else
                    datastr = decodedData;
                String decodedLabelType = data.getStringExtra("SCAN_RESULT_FORMAT");

                for (BarCodeTypes t : BarCodeTypes.values()) {
                    if (t.getValue().equals(decodedLabelType)) {
                        decodedLabelType = t.getLabelType();
                        break;
                    }
                }

                onScannerReadData(datastr, decodedLabelType);
            } catch (Exception e) {
                ShowMessageDialog(e);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base InitViewModel returns null, so a subclass must override it or the next line
        // throws.
        baseViewModel = InitViewModel();
        baseViewModel.setSharedPref(PreferenceManager.getDefaultSharedPreferences(this));

        // A non-null container shows a new dialog with its message, detail, type and button types.
        // A null container dismisses the dialog last shown this way and clears the field.
        baseViewModel.getCurrentMessageDialog().observe(this, new Observer<BaseViewModel.MessageDialogContainer>()
        {
            @Override
            public void onChanged(BaseViewModel.MessageDialogContainer dialogData)
            {
                if(dialogData != null) {
                    dialog = ShowMessageDialog(dialogData.Message, dialogData.Detail, dialogData.Type, null, dialogData.dismissButtons);
                }
                else {
                    if(dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            }
        });




    }

    /**
     * Subclasses call this to have the view model's action strings handled by activityAction.
     */
    protected void registerActivityBaseObservers()
    {
        baseViewModel.getActivityAction().observe(this, new Observer<String>()
        {
            @Override
            public void onChanged(String action)
            {
                activityAction(action);
            }
        });
    }



    /**
     * Broadcasts a request that turns the scanner input plugin on or off, then logs the intent.
     */
    private void EnableZebraScanner(boolean enable)
    {
        Intent dwIntent = new Intent();
        dwIntent.setAction("com.symbol.datawedge.api.ACTION");
        if(enable)
            dwIntent.putExtra("com.symbol.datawedge.api.SCANNER_INPUT_PLUGIN", "ENABLE_PLUGIN");
        else
            dwIntent.putExtra("com.symbol.datawedge.api.SCANNER_INPUT_PLUGIN", "DISABLE_PLUGIN");
        sendBroadcast(dwIntent);
        XLog.tag("Scanner").d(dwIntent);
    }

    /**
     * Only finish, scannerOn and scannerOff are acted on; any other string is ignored.
     */
    protected void activityAction(String s)
    {
        if(s.equals("finish"))
            finish();
        else if(s.equals("scannerOn"))
            EnableZebraScanner(true);
        else if(s.equals("scannerOff"))
            EnableZebraScanner(false);
    }

    //TODO moze to byt abstract

    protected BaseViewModel InitViewModel()
    {
        return null;
    }

    /**
     * Unlike the helper's exception overload, a null exception message is passed through as it is.
     */
    public AlertDialog ShowMessageDialog(Exception e)
    {
        StringBuilder callStack = new StringBuilder();
        for (int i = 0; i < e.getStackTrace().length; i++) {
            callStack.append("\n" + e.getStackTrace()[i]);
        }

        return ShowMessageDialog(e.getMessage(), callStack.toString(), DialogHelper.DialogType.Error);
    }

    public AlertDialog ShowMessageDialog(String message, String detail, final DialogHelper.DialogType dialogType)
    {
        XLogHelper.logDialogMessage(message, detail, dialogType);
        return ShowMessageDialog(message, detail, dialogType, null, null);
    }

    /**
     * Turns button types into buttons wired to the view model and shows the dialog through the
     * helper. A null type list yields an empty list, so the helper adds its own OK button.
     */
    private AlertDialog ShowMessageDialog(String message, String detail, final DialogHelper.DialogType dialogType, DialogInterface.OnDismissListener listenerDismiss, List<DialogHelper.ImageButtonType> dismissButtonsTypes)
    {
        DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                // Stops the indeterminate progress animation once the dialog is on screen.
                toggleProgress(false);
            }
        };

        // the button id holds the ordinal of its ImageButtonType
        View.OnClickListener buttonClick = v -> {

            // Example: Retry has ordinal 3, so its button was created with id 3, and a click sends
            // values()[3], Retry, to the view model.
            DialogHelper.ImageButtonType type = DialogHelper.ImageButtonType.values()[v.getId()];
            baseViewModel.setDialogClickedButton(type);
        };

        List<ImageButton> dialogDismissButtons = new ArrayList<>();
        if(dismissButtonsTypes != null) {
            for (DialogHelper.ImageButtonType buttonType : dismissButtonsTypes) {
                int id = buttonType.ordinal();
                ImageButton button = DialogHelper.createDialogImageButton(this, id, buttonType);
                button.setOnClickListener(buttonClick);
                dialogDismissButtons.add(button);
            }
        }
        return DialogHelper.ShowMessageDialog(this, message, detail, dialogType, listenerDismiss, onShowListener, dialogDismissButtons);
    }

    /**
     * Writes only when the requested state differs from the current one.
     */
    private void toggleProgress(boolean enable)
    {
        if(progressBar.isIndeterminate()!=enable)
            progressBar.setIndeterminate(enable);
    }




    /**
     * True hides the toolbar and system bars and records the toolbar as hidden; false shows them
     * again and records it as visible.
     */
    public static void changeToolbar(boolean isVisible, AppCompatActivity appCompatActivity) {
        if (isVisible) {
            DesignWindow.setToolbarVisible(false);

            DesignWindow.hideSystemUI(appCompatActivity);
        } else {
            DesignWindow.setToolbarVisible(true);

            DesignWindow.showSystemUI(appCompatActivity);
        }
    }
/**
 * Static helpers for the decor view and support action bar. isToolbarVisible is a process-wide
 * flag set by changeToolbar, not read back from the window.
 */
public static class DesignWindow
{
    static boolean isToolbarVisible = true;

    public static boolean isToolbarVisible() {
        return isToolbarVisible;
    }

    public static void setToolbarVisible(boolean toolbarVisible) {
        isToolbarVisible = toolbarVisible;
    }

    public static void hideSystemUI(AppCompatActivity appCompatActivity) {
        appCompatActivity.getWindow().getDecorView().setSystemUiVisibility(
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                // Hide the nav bar
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
        // Hide the action bar too.
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        // Throws NullPointerException if the activity has no support action bar.
        Objects.requireNonNull(actionBar).hide();
    }

    /**
     * Keeps only the stable-layout flag, which clears the hide-navigation and fullscreen flags set
     * by hideSystemUI.
     */
    public static void showSystemUI(AppCompatActivity appCompatActivity) {
        appCompatActivity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        Objects.requireNonNull(actionBar).show();
    }

    public static void setAutoOrientationEnabled(Activity activity, boolean enabled) {
        if (enabled)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}

/**
 * Sends three configuration broadcasts for one profile bound to this package and activity. The
 * first creates the profile if it is missing, with intent output enabled; the next two update it
 * with the keystroke and barcode plugin settings. The create request goes out ahead of the two
 * UPDATE requests.
 */
public void setDataWedgeProfile()
{



// zalozeni dataWedge profilu
    Bundle bMain = new Bundle();
    Bundle bMain2 = new Bundle();
    Bundle bMain3 = new Bundle();
    Bundle bConfig = new Bundle();
    Bundle bConfig2 = new Bundle();
    Bundle bConfig3 = new Bundle();
    Bundle bParams = new Bundle();
    Bundle bAppList = new Bundle();


    Bundle bKeystroke = new Bundle();
    Bundle bInterleaved = new Bundle();

// aplikace profilu na nce packageName, classActivityName
    bAppList.putString("PACKAGE_NAME", "cz.tortero.wmsclient");
    // The profile covers only the activity listed here.
    bAppList.putStringArray("ACTIVITY_LIST", new String[]{"cz.tortero.wmsclient.HeliosClientActivity"});

// nastaveni dataWedge klavesnice pro vypnuti urcitych funkci
    bKeystroke.putString("keystroke_output_enabled", "false");

// nastaveni prijimanych typu dat skeneru
    bInterleaved.putString("scanner_selection", "auto");
    bInterleaved.putString("scanner_input_enabled", "true");
    bInterleaved.putString("decoder_i2of5", "true");


// nastaveni intentu dataWedge
    bParams.putString("intent_output_enabled", "true");
    // Action that scan-result intents will carry. The receiver above filters on a string resource
    // instead, so the two must match for scans to reach it.
    bParams.putString("intent_action", "com.dwexample.ACTION");
    bParams.putString("intent_category", "");
    bParams.putInt("intent_delivery", 2);

// nastaveni konfigurace intentu
    bConfig.putString("PLUGIN_NAME", "INTENT");
    bConfig.putString("RESET_CONFIG", "false");
    bConfig.putBundle("PARAM_LIST", bParams);


// aplikace konfigurace intentu na hlavni bundle
    bMain.putBundle("PLUGIN_CONFIG", bConfig);
    bMain.putString("PROFILE_NAME", "WMS Client");
    bMain.putString("PROFILE_ENABLED", "true");
    bMain.putString("CONFIG_MODE", "CREATE_IF_NOT_EXIST");
    // The same app list bundle is reused in all three configuration bundles.
    bMain.putParcelableArray("APP_LIST", new Bundle[]{bAppList});


    bConfig2.putString("PLUGIN_NAME", "KEYSTROKE");
    bConfig2.putString("RESET_CONFIG", "false");
    bConfig2.putBundle("PARAM_LIST", bKeystroke);

bConfig3.putString("PLUGIN_NAME", "BARCODE");
bConfig3.putString("RESET_CONFIG", "false");
bConfig3.putBundle("PARAM_LIST", bInterleaved);


    bMain2.putBundle("PLUGIN_CONFIG", bConfig2);
    bMain2.putString("PROFILE_NAME", "WMS Client");
    bMain2.putString("PROFILE_ENABLED", "true");
    bMain2.putString("CONFIG_MODE", "UPDATE");
    bMain2.putParcelableArray("APP_LIST", new Bundle[]{bAppList});

    bMain3.putBundle("PLUGIN_CONFIG", bConfig3);
    bMain3.putString("PROFILE_NAME", "WMS Client");
    bMain3.putString("PROFILE_ENABLED", "true");
    bMain3.putString("CONFIG_MODE", "UPDATE");
    bMain3.putParcelableArray("APP_LIST", new Bundle[]{bAppList});

// Vytvoreni celeho intentu
    Intent i = new Intent();
    i.setAction("com.symbol.datawedge.api.ACTION");
    i.putExtra("com.symbol.datawedge.api.SET_CONFIG", bMain);

    Intent keyStrokeConfigIntent = new Intent();
    keyStrokeConfigIntent.setAction("com.symbol.datawedge.api.ACTION");
    keyStrokeConfigIntent.putExtra("com.symbol.datawedge.api.SET_CONFIG", bMain2);

    Intent barcodeConfigIntent = new Intent();
    barcodeConfigIntent.setAction("com.symbol.datawedge.api.ACTION");
    barcodeConfigIntent.putExtra("com.symbol.datawedge.api.SET_CONFIG", bMain3);

    // The log line is written before the broadcasts are sent, so it does not show that they were
    // applied.
    XLog.tag("setDataWedgeProfile").d("profil nastaven");
    sendBroadcast(i);
    sendBroadcast(keyStrokeConfigIntent);
    sendBroadcast(barcodeConfigIntent);
}


}
