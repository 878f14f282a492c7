/*
 * Hosts the logging preference screen, which holds a log level list, a day count for deleting logs
 * and a switch for logging credentials. When the activity is destroyed, it sets XLog up again from
 * the stored "list_logs" and "deleteLogsAfterDays" values. The credentials switch is driven by the
 * static enableCredentials flag: its state is reset from the flag each time the screen is built,
 * and the confirm dialog's buttons write the flag. Both Back and the action-bar Up button finish
 * the activity with result code 100.
 */
package cz.tortero.wmsclient.settings;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import cz.tortero.wmsclient.R;
import cz.tortero.wmsclient.shareable.XLogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Deprecated
public class SettingsLogsActivity extends AppCompatActivity {


    public static final String SCREEN_SHOW_TAB_BAR = "screen_show_tab_bar";
    public static final String SCREEN_AUTO_ROTATION = "screen_auto_rotation";

    /**
     * Being static, this flag lasts as long as the process, and this code does not save it. It
     * starts false whenever the process starts.
     */
    public static boolean enableCredentials = false;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The fragment replaces android.R.id.content, so the activity needs no layout of its own.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsLogFragment())
                .commit();

        // This ensures the back button works in the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // This will disable strict mode detection to ignore file: exposures.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // A VmPolicy built with no detect calls replaces the current one for the whole process,
        // not just this activity.
        StrictMode.setVmPolicy(builder.build());

    }


    @Override
    public void onBackPressed() {
        // The result code is set before finish so the caller receives it. Up navigation also
        // reaches this method through onOptionsItemSelected.
        setResult(100);
        finish();
    }


    @Override
    protected void onDestroy() {
        // XLog is set up again before the activity goes away, so changes made on this screen take
        // effect. "1" and "30" are used for keys that were never saved.
        XLogHelper.initXLog(getExternalFilesDir(null), this.sharedPreferences.getString("list_logs", "1"), this.sharedPreferences.getString("deleteLogsAfterDays", "30"));
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Loads preferences_log and wires the credentials switch. While the fragment is resumed, it
     * keeps each EditText summary showing its current text.
     */
    public static class SettingsLogFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

        private static final String[] REQUIRED_SDK_PERMISSIONS = new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"};
        FragmentActivity fragmentActivity;
        SwitchPreference logCredentials;
        PreferenceCategory preferenceCategoryLog;
        ListPreference preferenceListLog;
        EditTextPreference preferenceDeleteAfterDays;
        SharedPreferences sp;

        /**
         * On API 23 and above, this collects the permissions not yet granted and requests them
         * with code 1. If every permission is already granted, it calls onRequestPermissionsResult
         * itself with resCode and all-granted results. Below API 23 it does nothing.
         */
        protected void checkPermissions(int resCode) {
            final List<String> missingPermissions = new ArrayList<String>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // check all required dynamic permissions
                for (final String permission : REQUIRED_SDK_PERMISSIONS) {
                    final int result = ContextCompat.checkSelfPermission(getActivity(), permission);
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        missingPermissions.add(permission);
                    }
                }
                final String[] permissions = missingPermissions.toArray(new String[missingPermissions.size()]);
                if (!missingPermissions.isEmpty()) {
                    // request all missing permissions
                    ActivityCompat.requestPermissions(getActivity(), permissions, 1);
                } else {
                    final int[] grantResults = new int[REQUIRED_SDK_PERMISSIONS.length];
                    Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
                    onRequestPermissionsResult(resCode, REQUIRED_SDK_PERMISSIONS,
                            grantResults);
                }
            }
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // initPreference must run after setPreferencesFromResource, because findPreference
            // returns null until the XML is inflated. setSummary then relies on the sp and
            // preferenceDeleteAfterDays fields that initPreference sets.
            this.setPreferencesFromResource(R.xml.preferences_log, rootKey);
            initPreference();
            setSummary();
        }

        private void initPreference()
        {
            this.fragmentActivity = getActivity();
            this.sp = getPreferenceScreen().getSharedPreferences();
            this.logCredentials = findPreference("log_credentials");
            this.preferenceCategoryLog = findPreference("category_loging");
            this.preferenceListLog = findPreference("list_logs");
            this.preferenceDeleteAfterDays = findPreference("deleteLogsAfterDays");

            // The switch's shown state comes from the static flag, which overrides whatever the
            // preference framework restored for this key.
            logCredentials.setChecked(enableCredentials);

            // The listener runs after the switch has already toggled, so isChecked() gives the new
            // state and the dialog appears only when turning it on; turning it off ends credential
            // logging at once. Returning false lets the default click handling go on.
            logCredentials.setOnPreferenceClickListener(preference -> {
                if (logCredentials.isChecked()) {
                    AlertDialog.Builder mess = new AlertDialog.Builder(getContext())
                            .setPositiveButton(getContext().getResources().getString(R.string.answerYes), (dialog, which) -> {
                                // Yes keeps the switch on and sets the flag.
                                enableCredentials = true;
                                logCredentials.setChecked(true);
                            })
                            .setNegativeButton(getContext().getResources().getString(R.string.answerNo), (dialog, which) -> {
                                // No turns both the switch and the flag off. Cancelling the dialog
                                // without a button only unchecks the switch and leaves the flag as
                                // it was.
                                logCredentials.setChecked(false);
                                enableCredentials = false;
                                dialog.dismiss();
                            }).setOnCancelListener(dialog -> logCredentials.setChecked(false))
                            .setTitle("Logging credentials").setMessage("This option will enable credentials logging (including password)");
                            mess.show();
                } else enableCredentials = false;
                return false;

            });
        }

        /**
         * Shows the stored day count, or "30" if none is set. Later edits reach the summary
         * through onSharedPreferenceChanged.
         */
        private void setSummary() {
            this.preferenceDeleteAfterDays.setSummary(sp.getString("deleteLogsAfterDays", "30"));
        }

        @Override
        public void onResume() {
            super.onResume();
            // The listener is registered here and removed in onPause, so summary updates run only
            // while the fragment is resumed. This pairing stops the listener from outliving the
            // screen.
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }


        @Override
        public void onPause() {
            super.onPause();
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only EditTextPreference summaries are updated; for example, saving 14 for
            // deleteLogsAfterDays shows 14. Keys not on this screen give null from findPreference,
            // which fails instanceof, and the list and switch preferences are skipped.
            Preference pref = findPreference(key);
            if (pref instanceof EditTextPreference) {
                EditTextPreference listPref = (EditTextPreference) pref;
                pref.setSummary(listPref.getText());
            }
        }
    }
}
