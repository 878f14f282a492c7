package cz.tortero.wmsclient.mailSender;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows no layout; onCreate only runs the base Activity setup.
 */
public class MailSenderActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
