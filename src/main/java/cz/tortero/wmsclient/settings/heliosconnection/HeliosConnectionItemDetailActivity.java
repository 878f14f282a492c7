/*
 * Hosts a SettingsConnectionFragment full screen, passing on the int extra "item_id" from the
 * starting intent (0 when absent) as its argument.
 */
package cz.tortero.wmsclient.settings.heliosconnection;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one connection (extra "item_id") in SettingsConnectionFragment on a phone-sized screen.
 */
public class HeliosConnectionItemDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, when the fragment manager has already restored the fragment;
        // adding it again would give two.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putInt(SettingsConnectionFragment.ARG_ITEM_ID, getIntent().getIntExtra(SettingsConnectionFragment.ARG_ITEM_ID, 0));
            SettingsConnectionFragment fragment = new SettingsConnectionFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        }
    }
}
