package cz.tortero.wmsclient.shareable;

import android.app.Activity;
import android.view.View;

import cz.tortero.wmsclient.MainActivity;

public class OpenSettingsListenner implements View.OnClickListener {

    Activity activity;

    public OpenSettingsListenner(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only acts on MainActivity. For any other activity the click does nothing.
        if(activity instanceof MainActivity){
            ((MainActivity) activity).openSettingsConnectionActivity();
        }
    }
}
