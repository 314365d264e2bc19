/*
 * Launches the app as the launcher would and drives its settings screen and menu through
 * Robolectric shadows. launch resolves the launcher activity from the manifest, builds it and
 * fills the RoboMenu that select clicks through; every test calls it first. Dialogs come from
 * ShadowAlertDialog, and started activities come from the shadow's queue, where each is read once.
 */
package com.sollanix.peepguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import jp.brirovia.mk.libs.DrawableIds;
import jp.brirovia.mk.libs.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app as Android starts it: the launcher from the manifest, the settings screen and its menu.
 * The start test is also the README's start command: it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private PreferenceActivity activity;
    private final Menu menu = new RoboMenu();

    private void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name from the manifest's launch intent, so the test follows
        // whichever activity is marked as launcher.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        activity = (PreferenceActivity) Robolectric.buildActivity(type, launcher).setup().get();
        activity.onCreateOptionsMenu(menu);
    }

    private Intent select(int itemId) {
        activity.onOptionsItemSelected(menu.findItem(itemId));
        // Returns and removes the next started activity, or null when the item only opened a
        // dialog.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void start() throws Exception {
        launch();
        System.out.println("== " + activity.getTitle());
        PreferenceScreen screen = activity.getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference preference = screen.getPreference(i);
            System.out.println(preference.getTitle() + ": " + preference.getSummary());
        }
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("[menu] " + menu.getItem(i).getTitle());
        }
        assertEquals("PeepGuard", activity.getTitle().toString());
        // 50% is slider value 40 plus the 10% offset seen in changeSlider; cancel returns to that
        // 40 below.
        assertEquals("50%", screen.findPreference("transparency").getSummary().toString());
        assertEquals(2, menu.size());
    }

    @Test
    public void transparencyKeepsOnOkAndRevertsOnCancel() throws Exception {
        launch();
        Preference preference = activity.getPreferenceScreen().findPreference("transparency");

        // Cancel keeps nothing: the 50 saved on release goes back to 40, shown as 40 + 10 = 50%.
        changeSlider(50, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(40, stored());
        assertEquals("50%", preference.getSummary().toString());

        // OK keeps the released 20, shown as 20 + 10 = 30%.
        changeSlider(20, AlertDialog.BUTTON_POSITIVE);
        assertEquals(20, stored());
        assertEquals("30%", preference.getSummary().toString());
    }

    private int stored() {
        // -1 marks a missing key; no slider value from 0 to 80 uses it.
        return PreferenceManager.getDefaultSharedPreferences(activity).getInt("transparency", -1);
    }

    /** Opens the dialog from the list, drags to value, releases, then presses button. */
    private void changeSlider(int value, int button) {
        // List position 0 is the transparency preference; its dialog holds a label and then a
        // SeekBar.
        activity.getListView().performItemClick(null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout layout = (LinearLayout) shadowOf(dialog).getView();
        TextView label = (TextView) layout.getChildAt(0);
        SeekBar seekBar = (SeekBar) layout.getChildAt(1);
        // A max of 80 with the label's +10 offset spans 10% to 90%.
        assertEquals(80, seekBar.getMax());

        seekBar.setProgress(value);
        assertEquals((value + 10) + "%", label.getText().toString());
        // Releasing the thumb writes the value before any button is pressed; the buttons only
        // decide whether it stays.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(value, stored());

        dialog.getButton(button).performClick();
        // Idling the main looper runs what the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackMailsTheContactOnOkOnly() throws Exception {
        launch();
        // The feedback item shows a confirmation dialog instead of starting an activity, so select
        // gives null.
        assertNull(select(ViewIds.menu_select_feed));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Feedback", shadowOf(dialog).getTitle().toString());
        assertEquals("Send your feedback by mail to support@peepguard.example?", shadowOf(dialog).getMessage().toString());
        assertEquals(DrawableIds.common_option_ic_tab_feed, shadowOf(dialog).getIconId());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A second select opens a new dialog, which getLatestAlertDialog returns.
        select(ViewIds.menu_select_feed);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        // Only OK starts the mail intent: SENDTO on a mailto Uri to the contact address, with the
        // subject set.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        assertEquals("support@peepguard.example", mail.getData().getSchemeSpecificPart());
        assertEquals("PeepGuard feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void portalOpensTheBrowser() throws Exception {
        launch();
        // The portal item opens the browser at once, with no dialog.
        Intent view = select(ViewIds.menu_select_portal);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://portal.example/", view.getDataString());
    }
}
