/*
 * A dialog preference holding an integer from 0 to 80 that the user sets with a seek bar, shown
 * everywhere as the value plus 10. currentValue holds the stored value read when the dialog opens,
 * and tempValue follows the slider. Releasing the slider already writes tempValue to the default
 * SharedPreferences and notifies listeners. Closing the dialog writes again, restoring
 * currentValue on cancel.
 */
package com.sollanix.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.sollanix.peepguard.R;

public class SeekBarPreference extends DialogPreference implements OnSeekBarChangeListener {
	private String tag = getClass().getSimpleName();

	private LinearLayout dialogLayout = null;
	private TextView valueText = null;

	private int currentValue;
	private int tempValue;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The initial value comes from the stored preference under this key, falling back to the
		// android:defaultValue attribute and then to R.integer.transparency_default.
		int defaultValue = context.getResources().getInteger(R.integer.transparency_default);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// default値を取得
		currentValue = prefs.getInt(getKey(), attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "defaultValue", defaultValue));

		// The summary shows the stored value plus 10, so a stored 0 reads as 10 and 80 reads as
		// 90.
		setSummary(getContext().getString(R.string.format_transparency, (currentValue + 10)));
	}

	/**
	 * Builds the dialog in code each time it opens, rereading the stored value so tempValue starts
	 * from what was last committed. The text view must be added first because onProgressChanged
	 * finds it as child 0.
	 */
	@Override
	protected View onCreateDialogView() {
		Context context = getContext();

		dialogLayout = new LinearLayout(context);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		dialogLayout.setGravity(Gravity.CENTER);
		dialogLayout.setPadding(20, 20, 20, 20);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		currentValue = prefs.getInt(getKey(), currentValue);
		tempValue = currentValue;

		SeekBar seekBar = new SeekBar(context);
		seekBar.setMax(80);
		seekBar.setProgress(currentValue);
		seekBar.setOnSeekBarChangeListener(this);

		valueText = new TextView(getContext());
		valueText.setTextSize(32);
		valueText.setPadding(0, 0, 0, 15);
		valueText.setText(getContext().getString(R.string.format_transparency, (currentValue + 10)));

		dialogLayout.addView(valueText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		dialogLayout.addView(seekBar, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		return dialogLayout;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// On cancel this writes currentValue back, undoing any value that onStopTrackingTouch
		// already committed while dragging.
		if (!positiveResult) {
			tempValue = currentValue;
		}

		// set sharedPrefarence
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		Editor editor = prefs.edit();
		editor.putInt(getKey(), tempValue);
		// commit writes synchronously, before listeners are notified.
		editor.commit();

		callChangeListener(tempValue);
		setSummary(getContext().getString(R.string.format_transparency, (tempValue + 10)));
	}

	/**
	 * Updates only tempValue and the label; nothing is persisted until the touch ends or the
	 * dialog closes.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		tempValue = progress;

		// レイアウトから直接チェックして操作
		TextView textView = (TextView) dialogLayout.getChildAt(0);
		textView.setText(getContext().getString(R.string.format_transparency, (tempValue + 10)));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Persisting here applies the new value immediately, before the user confirms; a later cancel
	 * reverts it in onDialogClosed.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// set sharedPrefarence
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		Editor editor = prefs.edit();
		editor.putInt(getKey(), tempValue);
		editor.commit();

		callChangeListener(tempValue);
	}
}
