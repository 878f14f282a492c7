/*
 * Builds and shows the app's message dialogs from one shared layout: a title and background
 * colored by severity, a scrollable message, and a row of image buttons. The short
 * ShowMessageDialog overloads turn an exception or a plain message into message, detail and type,
 * log them, and end in the full overload. The full overload assembles the buttons, wires their
 * clicks, and shows a dialog that back presses and outside touches cannot cancel. The mail button
 * opens an email chooser holding the dialog's text, and createDialogImageButton builds every
 * button placed in the row.
 */
package cz.tortero.wmsclient.shareable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cz.tortero.wmsclient.R;

import java.util.List;

public class DialogHelper {

    public enum DialogType {
        Info,
        Warning,
        Error
    }
    public enum ImageButtonType
    {
        Ok,
        Cancel,
        Email,
        Retry,
        Logout,
        Detail
    }
    public final static String email = "wms.support@mail.example";

    /**
     * Each button gets weight 1 inside a MATCH_PARENT row, so all buttons share the row width
     * equally. The id is whatever the caller passes, and Cancel and Logout get the same icon.
     */
    public static ImageButton createDialogImageButton(Activity context, Integer id, ImageButtonType type)
    {
        ImageButton ib = new ImageButton(context);
        ib.setId(id);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        buttonLayoutParams.weight = 1.0f;
        buttonLayoutParams.gravity = Gravity.CENTER;
        ib.setLayoutParams(buttonLayoutParams);
        ib.setBackgroundColor(Color.TRANSPARENT);
        ib.setScaleType(ImageView.ScaleType.FIT_CENTER);
        switch (type)
        {
            case Ok:
                ib.setImageResource(R.drawable.ic_dialog_ok); break;
            case Email:
                ib.setImageResource(R.drawable.ic_dialog_email); break;
            case Cancel:
            case Logout:
                ib.setImageResource(R.drawable.ic_dialog_cancel); break;
            case Retry:
                ib.setImageResource(R.drawable.ic_dialog_repeat); break;
            case Detail:
                ib.setImageResource(R.drawable.ic_dialog_detail); break;
        }
        return ib;
    }

    /**
     * Each stack frame goes on its own line, each preceded by a newline. An exception without a
     * message, such as new IllegalStateException(), is shown by its simple class name, here
     * IllegalStateException.
     */
    public static AlertDialog ShowMessageDialog(Activity context, Exception e)
    {
        StringBuilder callStack = new StringBuilder();
        for (int i = 0; i < e.getStackTrace().length; i++) {
            callStack.append("\n" + e.getStackTrace()[i]);
        }
        String message = e.getMessage();
        if(message == null || message.isEmpty())
            message = e.getClass().getSimpleName();

        return ShowMessageDialog(context, message, callStack.toString(), DialogType.Error);
    }

    /**
     * Info dialog with no detail, so no detail button is added.
     */
    public static AlertDialog ShowMessageDialog(Activity context, String message)
    {
        return ShowMessageDialog(context,message, null, DialogType.Info);
    }

    /**
     * Logs before showing, because the full overload below does not log on its own.
     */
    public static AlertDialog ShowMessageDialog(Activity context, String message, String detail, final DialogType dialogType)
    {
        XLogHelper.logDialogMessage(message, detail, dialogType);
        return ShowMessageDialog(context,message, detail, dialogType,null, null, null);
    }
    /**
     * The row holds the mail button, then the detail button, then either the caller's buttons or a
     * default OK. Caller buttons get no click handler here, so their own listeners must close the
     * dialog. A null or empty list falls back to the OK button, which dismisses.
     */
    public static AlertDialog ShowMessageDialog(Activity context, String message, String detail, final DialogType dialogType, DialogInterface.OnDismissListener listenerDismiss, DialogInterface.OnShowListener listenerShow, List<ImageButton> dismissButtons)
    {
        String newLine =  System.getProperty("line.separator");
        ImageButton butOK = null;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogMainLayout = inflater.inflate(R.layout.helios_messages_dialog, null);
        alertDialog.setView(dialogMainLayout);

        final TextView TitleView = dialogMainLayout.findViewById(R.id.HeliosDialogTitle);

        LinearLayout buttonsLayout = dialogMainLayout.findViewById(R.id.HeliosDialogButtons);

        //equal heights for TitleView and ButtonsLayout

        TitleView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The button row is sized from the title's natural height; for example, a title measured
        // at 40 px gives a 68 px row.
        double tvHeight = TitleView.getMeasuredHeight() * 1.7;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)tvHeight);
        buttonsLayout.setLayoutParams(lp);

        final ImageButton ibutMail = createDialogImageButton(context, 0,ImageButtonType.Email);
        buttonsLayout.addView(ibutMail);


        TextView messageBox = dialogMainLayout.findViewById(R.id.HeliosDialogMessage);
        messageBox.setMovementMethod(new ScrollingMovementMethod());
        messageBox.setText(message);

        switch (dialogType)
        {
            case Info:
                TitleView.setText(R.string.dialog_title_info);
                dialogMainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.dialog_message_info));
                break;
            case Warning:
                TitleView.setText(R.string.dialog_title_warning);
                dialogMainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.dialog_message_warning));
                break;
            case Error:
                TitleView.setText(R.string.dialog_title_error);
                dialogMainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.dialog_message_error));
                break;
        }
        // The detail button appears only for non-empty detail. A click replaces the text with
        // message and detail separated by a blank line, then disables the button.
        if (detail != null && !detail.isEmpty()) {
            final ImageButton butDetail = createDialogImageButton(context, 1, ImageButtonType.Detail);
            buttonsLayout.addView(butDetail);
            butDetail.setOnClickListener(v -> {
                String fullMessage = message + newLine + newLine + detail;
                messageBox.setText(fullMessage);
                butDetail.setEnabled(false);
            });
        }
        if(dismissButtons != null && dismissButtons.size() > 0)
        {
            for(ImageButton but : dismissButtons)
                if(but != null)
                    buttonsLayout.addView(but);
        }
        else
        {
            butOK = createDialogImageButton(context, 2, ImageButtonType.Ok);
            buttonsLayout.addView(butOK);
        }

        final AlertDialog dialog = alertDialog.create();

        ibutMail.setOnClickListener( v ->
        {
            StringBuilder text = new StringBuilder();
            text.append(message);

            // A null detail is left out, but an empty one still adds a line separator.
            if (detail != null) {
                text.append(newLine);
                text.append(detail);
            }
            String []recipients = {email};
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, recipients); //String[] to addresses
            // The subject is built from the title text, so it follows the severity set above.
            intent.putExtra(Intent.EXTRA_SUBJECT,"Andriod WMS - "+ TitleView.getText());
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            intent.setType("message/rfc822");
            context.startActivity(Intent.createChooser(intent, "Choose an email client"));
        });
        if(butOK != null) {
            butOK.setOnClickListener(v -> dialog.dismiss());
        }
        // Listeners are attached before show() so that the show listener runs for this display.
        if(listenerShow != null)
            dialog.setOnShowListener(listenerShow);
        if(listenerDismiss != null)
            dialog.setOnDismissListener(listenerDismiss);
        // With both turned off, the dialog closes only through a dismiss call, such as the OK
        // button's.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Wraps the category in an h3 heading and each message in its own p element, in list order.
     */
    private static StringBuilder ToHtml(String messageCategory, List<String> messages)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("<h3>" + messageCategory + "</h3>");
        for(String message : messages)
        {
            sb.append("<p>");
            sb.append(message);
            sb.append("</p>");
        }
        return sb;
    }


}
