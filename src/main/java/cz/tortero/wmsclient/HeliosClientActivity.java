/*
 * Hosts the forms of a logged-on user. onCreate wires the binding and toolbar, creates one
 * FormManager, hands it to the view model and asks for the first form. Scanner data, hotkeys and
 * Back then go to that same FormManager, while the view model returns each server answer to it.
 */
package cz.tortero.wmsclient;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import cz.tortero.wmsclient.databinding.ActivityHeliosClientBinding;
import cz.tortero.wmsclient.enums.Hotkeys;
import cz.tortero.wmsclient.shareable.BaseViewModel;
import cz.tortero.wmsclient.shareable.HeliosCommunicationBaseActivity;
import cz.tortero.wmsclient.tmp.Scanner;

/**
 * Shows the forms of a logged-on user. FormManager draws each form into getLinearLayout(); scans,
 * hotkeys and Back go to the current form.
 */
public class HeliosClientActivity extends HeliosCommunicationBaseActivity {

    /**
     * Holds the menu inflated in onCreateOptionsMenu; stays null until the system first builds the
     * options menu.
     */
    public Menu menuEmpty;
    public boolean formClosedDone = true;
    public boolean isTestProfile;

    private HeliosClientViewModel viewModel;
    private ActivityHeliosClientBinding binding;
    private FormManager formManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is passed down through the app bar binding to the content binding, and the
        // toolbar and progress bar are reached through the same chain.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_helios_client);
        binding.setModel(viewModel);
        binding.setLifecycleOwner(this);
        setSupportActionBar(binding.appBarHeliosClient.toolbar);
        progressBar = binding.appBarHeliosClient.contentHeliosClient.progressBar;
        registerActivityBaseObservers();
        setDataWedgeProfile();

        // The FormManager is handed to the view model before the first form is requested, so an
        // answer handled by the view model's callback has a FormManager to draw into.
        formManager = new FormManager(this);
        viewModel.setFormManager(formManager, getString(R.string.session_lost));
        formManager.getFirstForm();
    }

    @Override
    protected BaseViewModel InitViewModel() {
        viewModel = new ViewModelProvider(this).get(HeliosClientViewModel.class);
        return viewModel;
    }

    public HeliosClientViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The container sits in the included content layout, two bindings below the activity's own.
     */
    public LinearLayout getLinearLayout() {
        return binding.appBarHeliosClient.contentHeliosClient.constraintLayoutEmpty;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_helios_client, menu);
        menuEmpty = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_scan) {
            new Scanner().scannerStart(this, this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onScannerReadData(String codeValue, String decodedLabelType) {
        // The base class sees the scan first; then the current form gets the value and its label
        // type.
        super.onScannerReadData(codeValue, decodedLabelType);
        formManager.sendScanDataToForm(codeValue, decodedLabelType);
    }

    /**
     * F1 to F12 and CTRL with a digit go to the form as hotkey_pressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Hotkeys entry whose key code matches and whose Ctrl flag equals the event's
        // Ctrl state consumes the key. A digit pressed without Ctrl therefore does not trigger a
        // Ctrl-digit entry. Keys with no match get the default handling.
        for (Hotkeys hotkey : Hotkeys.values()) {
            if (hotkey.getEvent() == keyCode && hotkey.isCtrl() == event.isCtrlPressed()) {
                formManager.sendHotkeyPressed(hotkey.getShortcut());
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back only asks the FormManager to close the current form; super is not called here.
        formManager.closeCurrentForm();
    }
}
