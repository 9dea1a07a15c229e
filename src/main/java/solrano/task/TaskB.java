/*
 * Variant of Task whose constructors replace the default dialog with a WaittingDialog, whose text
 * setCustomMessage can set.
 */
package solrano.task;

import android.app.Activity;

import solrano.sjdq.coustom.view.WaittingDialog;

public class TaskB extends Task {

    public TaskB(Activity act) {
        super(act);
        TDialog = new WaittingDialog(Act);
    }

    public TaskB(Activity act, boolean isShowDialog) {
        super(act);
        TDialog = new WaittingDialog(Act);
    }

    public void setCustomMessage(CharSequence message) {
        ((WaittingDialog) TDialog).setCustomMessage(message);
    }
}
