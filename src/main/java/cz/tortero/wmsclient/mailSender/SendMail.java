/*
 * Sends an email in the background, attaching each file in the checked list. The sender address,
 * password, subject, body and recipient are read from shared preferences. Any exception thrown
 * while building or sending the mail is stored rather than rethrown. AsyncTask then runs
 * onPostExecute on the main thread, which reports either success or the stored error through the
 * settings fragment's showMessage.
 */
package cz.tortero.wmsclient.mailSender;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import cz.tortero.wmsclient.settings.SettingsCommonFragment;

import java.io.File;
import java.util.ArrayList;

public class SendMail extends AsyncTask<String, Void, String> {
    private Exception exception;
    private SettingsCommonFragment settingsCommonFragment;
    private SharedPreferences sharedPreferences;
    private ArrayList<File> checkedFiles;

    public SendMail(SettingsCommonFragment settingsCommonFragment, SharedPreferences sharedPreferences, ArrayList<File> checkedFiles) {
        this.settingsCommonFragment = settingsCommonFragment;
        this.sharedPreferences = sharedPreferences;
        this.checkedFiles = checkedFiles;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            // Preference keys that are missing fall back to empty strings.
            GMailSender sender = new GMailSender(sharedPreferences.getString("mail_address_sender", ""), sharedPreferences.getString("mail_password_sender", ""));

            // A null or empty list simply sends the mail without attachments.
            if (checkedFiles != null && checkedFiles.size() != 0) {
                for (File file: checkedFiles) {
                    sender.addAttachment(file.getPath(),file.getName());
                }
            }

            sender.sendMail(sharedPreferences.getString("mail_subject", ""),
                    sharedPreferences.getString("mail_body_text", ""),
                    sharedPreferences.getString("mail_address_sender", ""),
                    sharedPreferences.getString("mail_address_recipient", ""));
        } catch (Exception e) {
            // Kept for onPostExecute, which reads this field instead of the returned value,
            // because doInBackground always returns null.
            exception = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String feed) {
        if(exception != null) {
            Log.e("error sending mail", exception.toString());
            settingsCommonFragment.showMessage("mail was not sent: " + exception.getMessage());
        } else {
            settingsCommonFragment.showMessage("mail was sent");
        }
    }
}
