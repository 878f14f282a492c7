/*
 * Hosts a LogItemDetailFragment full screen, passing on the int extra "item_id" from the starting
 * intent as the fragment's argument, with 0 when the extra is absent.
 */
package cz.tortero.wmsclient.settings.LogFiles;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one log file (extra "item_id") in LogItemDetailFragment on a phone-sized screen.
 */
public class LogItemDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start; after recreation the fragment manager restores the fragment
        // itself, and adding it again would give two.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putInt(LogItemDetailFragment.ARG_ITEM_ID, getIntent().getIntExtra(LogItemDetailFragment.ARG_ITEM_ID, 0));
            LogItemDetailFragment fragment = new LogItemDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        }
    }
}
