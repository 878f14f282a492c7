/*
 * Starts a barcode scan, or shows an information dialog when the scanner app is missing.
 * scannerStart looks for the external ZXing scanner package. If it is installed, scannerStart
 * launches its SCAN intent for a result with request code 0. Otherwise it shows a dialog with the
 * program version, the Android release and the screen size, plus a button that opens the scanner's
 * store page. The dialog can also offer a button that runs setDataWedgeProfile, which broadcasts
 * three configuration bundles for one profile. onActivityResult reads the scan result for request
 * code 0 and maps the reported format name to a ScannerDataType in two steps.
 */
package cz.tortero.wmsclient.tmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import cz.tortero.wmsclient.R;
import cz.tortero.wmsclient.enums.ScannerDataType;

import java.util.List;

public class Scanner {

    /**
     * The context serves package lookups, dialog building and broadcasts, while thisActivity
     * supplies the window and starts activities.
     */
    public void scannerStart(final Context activity, final Activity thisActivity) {
        try {
            // Looks up this app's own package only to read versionName; if that lookup fails,
            // control jumps to the final catch, so neither a dialog nor a scan happens.
            PackageInfo pi = activity.getPackageManager().
                    getPackageInfo(activity.getPackageName(), 0);

            AlertDialog.Builder infoBox = new AlertDialog.Builder(activity);
            infoBox.setTitle(R.string.app_name);

            Display display = thisActivity.getWindowManager().
                    getDefaultDisplay();
            Point size = new Point();
            // getSize fills size with the display width and height in pixels, which later form the
            // "width x height" line.
            display.getSize(size);

            TelephonyManager telephonyManager = ((TelephonyManager)
                    activity.getSystemService(Context.TELEPHONY_SERVICE));

            DisplayMetrics outMetrics = new DisplayMetrics();

            display.getMetrics(outMetrics);
            int height = size.y;

            // the device ID line is built but not shown in the dialog
            String id = "ID zařízení: " + Settings.Secure.getString(thisActivity.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
            // The message is built whether or not the dialog is later shown.
            String msg = "Verze programu: " + pi.versionName + "\n"
                    + "Android verze: " + Build.VERSION.RELEASE + "\n"
                    + "Rozlišení: " + size.x + " x " + height + "\n"
                    + "0";
            // A null listener means tapping OK only dismisses the dialog.
            infoBox.setPositiveButton("OK", null);

            //DataWedge profil
            PackageManager packageManager = thisActivity.getApplicationContext().getPackageManager();
            List<PackageInfo> info = packageManager.
                    getInstalledPackages(0);

            for (int j = 0; j < info.size(); j++) {
                // The package name is matched by substring and the version code must be at least
                // 7, so a matching package with versionCode 6 adds no button.
                if (info.get(j).packageName.contains("datawedge") && info.get(j).versionCode >= 7) {
                    infoBox.setNegativeButton("Nastav DataWedge", (dialog, which) -> {
                        setDataWedgeProfile(activity);
                    });
                    // The loop stops at the first matching package, so the button is set at most
                    // once.
                    break;
                }
            }

            //Skener
            boolean skeneByNainstalovan = false;

            final String ZXING_PACKAGE = "com.google.zxing.client.android";
            PackageManager pm = activity.getPackageManager();
            // getPackageInfo throws NameNotFoundException when the package is absent, so the call
            // serves as an installed check; this inner catch keeps that case away from the outer
            // catch.
            try {
                pm.getPackageInfo(ZXING_PACKAGE,
                        PackageManager.GET_ACTIVITIES);
                skeneByNainstalovan = true;
            } catch (PackageManager.NameNotFoundException e) {
                skeneByNainstalovan = false;
            }

            if (!skeneByNainstalovan) {
                // This button exists only when the scanner is missing, and it opens the store page
                // through ACTION_VIEW.
                infoBox.setNeutralButton("Barcode Scanner", (dialog, which) -> {

                    final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.google.zxing.client.android&hl=cs");
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                    thisActivity.startActivity(intent2);

                });
            }

            infoBox.setMessage(msg);
            // The created dialog is discarded here; show() further down builds and displays the
            // dialog itself.
            infoBox.create();

            // When the scanner is installed the dialog is never shown, so its configuration button
            // is not reachable on that path; request code 0 is the one onActivityResult checks.
            if (skeneByNainstalovan) {

                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                thisActivity.startActivityForResult(intent, 0);

            } else {
                infoBox.show();
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.i("i", e.getMessage());
        }
    }

    /**
     * Builds three SET_CONFIG bundles that share the profile name and app list, each carrying one
     * plugin's parameters, and broadcasts them as separate intents.
     */
    public void setDataWedgeProfile(Context activity) {
        //nastaveni profilu z aplikace pro DataWedge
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

        // The app list ties the profile to one package and its main activity.
        bAppList.putString("PACKAGE_NAME", "cz.gatema.sdclient");
        bAppList.putStringArray("ACTIVITY_LIST", new String[]{"cz.gatema.sdclient.MainActivity"});

        bKeystroke.putString("keystroke_output_enabled", "false");

        bInterleaved.putString("scanner_selection", "auto");
        bInterleaved.putString("scanner_input_enabled", "true");
        bInterleaved.putString("decoder_i2of5", "true");


        bParams.putString("intent_output_enabled", "true");
        bParams.putString("intent_action", "com.motorola.barcode.RECVR");
        bParams.putString("intent_category", "android.intent.category.DEFAULT");
        // Unlike the other parameters, intent_delivery is passed as an int.
        bParams.putInt("intent_delivery", 2);
        bConfig.putString("PLUGIN_NAME", "INTENT");
        bConfig.putString("RESET_CONFIG", "false");
        bConfig.putBundle("PARAM_LIST", bParams);
        bMain.putBundle("PLUGIN_CONFIG", bConfig);
        bMain.putString("PROFILE_NAME", "SD Client");
        bMain.putString("PROFILE_ENABLED", "true"); //  These are all strings
        // Only this first bundle may create the profile; the two later bundles use UPDATE and
        // change a profile that must already exist.
        bMain.putString("CONFIG_MODE", "CREATE_IF_NOT_EXIST");  // Create profile if it does not exist
        bMain.putParcelableArray("APP_LIST", new Bundle[]{bAppList});


        // The second bundle turns off keystroke output through the parameters in bKeystroke.
        bConfig2.putString("PLUGIN_NAME", "KEYSTROKE");
        bConfig2.putString("RESET_CONFIG", "false");
        bConfig2.putBundle("PARAM_LIST", bKeystroke);

        bMain2.putBundle("PLUGIN_CONFIG", bConfig2);
        bMain2.putString("PROFILE_NAME", "SD Client");
        bMain2.putString("PROFILE_ENABLED", "true");
        bMain2.putString("CONFIG_MODE", "UPDATE");
        bMain2.putParcelableArray("APP_LIST", new Bundle[]{bAppList});

        // The third bundle configures barcode input with automatic scanner selection and the i2of5
        // decoder enabled.
        bConfig3.putString("PLUGIN_NAME", "BARCODE");
        bConfig3.putString("RESET_CONFIG", "false");
        bConfig3.putBundle("PARAM_LIST", bInterleaved);

        bMain3.putBundle("PLUGIN_CONFIG", bConfig3);
        bMain3.putString("PROFILE_NAME", "SD Client");
        bMain3.putString("PROFILE_ENABLED", "true");
        bMain3.putString("CONFIG_MODE", "UPDATE");
        bMain3.putParcelableArray("APP_LIST", new Bundle[]{bAppList});

        Intent i = new Intent();
        i.setAction("com.symbol.datawedge.api.ACTION");
        i.putExtra("com.symbol.datawedge.api.SET_CONFIG", bMain);

        Intent j = new Intent();
        j.setAction("com.symbol.datawedge.api.ACTION");
        j.putExtra("com.symbol.datawedge.api.SET_CONFIG", bMain2);

        Intent k = new Intent();
        k.setAction("com.symbol.datawedge.api.ACTION");
        k.putExtra("com.symbol.datawedge.api.SET_CONFIG", bMain3);
        Log.d("posilam", "profil nastaven");
        // Broadcasts go out in creation order, so the profile is created before the keystroke and
        // barcode updates arrive.
        activity.sendBroadcast(i);
        activity.sendBroadcast(j);
        activity.sendBroadcast(k);
    }

    /**
     * Only request code 0 with RESULT_OK is handled; other codes and cancelled scans are ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                String contents = intent.getStringExtra("SCAN_RESULT");
                String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
                ScannerDataType typ = ScannerDataType.Nic;
                // The first switch turns the format name into a numeric string, and any unlisted
                // name becomes "-1".
                switch (format) {
                    case "EAN_13":
                        format = String.valueOf(0);
                        break;
                    case "CODE_39":
                        format = String.valueOf(1);
                        break;
                    case "CODE_128":
                        format = String.valueOf(2);
                        break;
                    // "EAN128BarcodeType" maps to "3", which the second switch turns into CODE128,
                    // the same type "CODE_128" gets.
                    case "EAN128BarcodeType":
                        format = String.valueOf(3);
                        break;
                    case "CODABAR":
                        format = String.valueOf(4);
                        break;
                    case "QR_CODE":
                        format = String.valueOf(5);
                        break;
                    case "DATA_MATRIX":
                        format = String.valueOf(6);
                        break;


                    default: {
                        format = String.valueOf(-1);
                    }
                }
                // "-1" matches no case, so typ keeps its Nic default; for example, "UPC_A" goes to
                // "-1" and ends as Nic.
                switch (format) {
                    case "0":
                        typ = ScannerDataType.EAN13;
                        break;
                    case "1":
                        typ = ScannerDataType.CODE39;
                        break;
                    case "2":
                        typ = ScannerDataType.CODE128;
                        break;
                    case "3":
                        typ = ScannerDataType.CODE128;
                        break;
                    case "4":
                        typ = ScannerDataType.CODABAR;
                        break;
                    case "5":
                        typ = ScannerDataType.QRCODE;
                        break;
                    case "6":
                        typ = ScannerDataType.DATAMATRIX;
                        break;

                }
                // The type name is used as the log tag and the scanned contents as the message.
                Log.d(typ.toString(), contents);

            }
        }
    }
}
