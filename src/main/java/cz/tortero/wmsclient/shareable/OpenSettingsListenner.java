package cz.tortero.wmsclient.shareable;

import android.app.Activity;
import android.view.View;

import cz.tortero.wmsclient.authorisation.view.AuthorisationActivity;

public class OpenSettingsListenner implements View.OnClickListener {

    Activity activity;

    public OpenSettingsListenner(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only acts on AuthorisationActivity. For any other activity the click does nothing.
        if(activity instanceof AuthorisationActivity){
            ((AuthorisationActivity) activity).openSettingsConnectionActivity();
        }
    }
}
