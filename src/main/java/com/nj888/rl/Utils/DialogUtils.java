package com.nj888.rl.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.nj888.rl.Services.BaseService;

/**
 * Alerts shown on the main activity.
 */
public class DialogUtils {
    private static AlertDialog _alert = null;

    /**
     * Shows "title" and "txt" with one OK button. OK runs the "funcOk" method of the Json's
     * service, if it has one.
     */
    public static void Alert(final Json json) {
        AlertDialog alert = buildAlertPopUp(Shared.getInstance().GetMainActivity(),
                json.GetVal("title"), json.GetVal("txt"), "");
        alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                BaseService service = json.GetService();
                if (service != null)
                    service.ExecuteFunc(json.GetVal("funcOk"), json);
            }
        });
        _alert = alert;
        alert.show();
    }

    // Shown only in debug mode.
    public static void AlertDebug(Json json) {
        if (Shared.getInstance().IsDebugMode())
            Alert(json);
    }

    public static void CloseAlert() {
        if (_alert != null)
            _alert.dismiss();
        _alert = null;
    }

    /**
     * Not yet shown. The one button dismisses it; an empty button text gives "OK".
     */
    public static AlertDialog buildAlertPopUp(Activity activity, String title, String message, String button) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button.length() > 0 ? button : "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }
}
