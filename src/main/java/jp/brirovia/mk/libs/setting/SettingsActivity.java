/*
 * Preference screen that adds a shared options menu offering feedback by mail and a portal link.
 * onCreate reads the app label for the feedback subject. A subclass supplies the contact address
 * through setContactEmail, and the feed item shows a dialog whose confirm button mails that
 * address.
 */
package jp.brirovia.mk.libs.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import jp.brirovia.mk.libs.DrawableIds;
import jp.brirovia.mk.libs.ViewIds;
import jp.brirovia.mk.libs.MenuIds;
import jp.brirovia.mk.libs.StringIds;

/**
 * SettingsActivity
 * 
 */
public class SettingsActivity extends PreferenceActivity {
    /**
     * Simple name of class for debug
     */
    private final String logTag = getClass().getSimpleName();

    /**
     * App name
     */
    String appName = "";

    /**
     * email
     */
    String contactEmail = "";

    /**
     * set email
     * 
     * @param email
     */
    protected void setContactEmail(String email) {
        // This is read when the feed dialog is built and again when its confirm button is tapped,
        // so set it before the menu is used.
        contactEmail = email;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.preference.PreferenceActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            PackageManager pm = getPackageManager();
            // On NameNotFoundException the error is logged and appName keeps its initial value.
            appName = pm.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).applicationInfo
                    .loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(logTag, "AppName can't retrieve from PackageManager");
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.preference.PreferenceActivity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The superclass result decides whether the menu is shown; the inflated items only add to
        // it.
        boolean res = super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuIds.common, menu);
        return res;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.preference.PreferenceActivity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem selectedMenuItem) {
        if (ViewIds.menu_select_feed == selectedMenuItem.getItemId()) {
            // The dialog body is a format pattern filled with contactEmail. Confirming opens the
            // mail intent, and cancelling does nothing.
            String message = String.format(getString(StringIds.common_option_dialog_body), contactEmail);

            new AlertDialog.Builder(this).setTitle(StringIds.common_option_dialog_title).setMessage(message)
                    .setIcon(DrawableIds.common_option_ic_tab_feed)
                    .setPositiveButton(getString(StringIds.common_option_dialog_bt_ok), new FeedbackClickListener(this))
                    .setNegativeButton(getString(StringIds.common_option_dialog_bt_cancel), new CancelClickListener(this))
                    .show();
        } else if (ViewIds.menu_select_portal == selectedMenuItem.getItemId()) {
            Uri u = Uri.parse("http://portal.example/");
            // Opens the portal address in whatever app handles ACTION_VIEW for that URI.
            startActivity(new Intent(Intent.ACTION_VIEW, u));
        }
        // Reports every item as handled, matched or not, and never calls the superclass.
        return true;
    }

}
