/*
 * Negative-button handler for the feedback dialog that does nothing, so the tap only lets the
 * dialog dismiss itself.
 */
package jp.brirovia.mk.libs.setting;

import android.content.DialogInterface;

/**
 * @description キャンセルのリスナ
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity settingsActivity;

    CancelClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //何もしない
    }
}
