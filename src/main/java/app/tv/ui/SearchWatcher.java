/*
 * Refreshes a screen's list after each edit of a search field. Mode 0 reapplies the archive filter
 * and any other mode reloads the main channel list. The screen must be the matching activity, or
 * the cast throws ClassCastException.
 */
package app.tv.ui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AppCompatActivity;

import com.obderio.tv.ArchiveActivity;
import com.obderio.tv.MainActivity;

public final class SearchWatcher implements TextWatcher {
	public final int mode;
	public final AppCompatActivity screen;
	public SearchWatcher(AppCompatActivity screen, int mode) {
		this.mode = mode;
		this.screen = screen;
	}
	@Override public final void afterTextChanged(Editable editable) {
		AppCompatActivity screen = this.screen;
		switch (mode) {
			case 0: {
				int q = ArchiveActivity.DEFAULT_MODE;
				((ArchiveActivity) screen).applyFilter();
				break;
			}
			default: {
				int q2 = MainActivity.DEFAULT_INDEX;
				((MainActivity) screen).refreshChannels();
				break;
			}
		}
	}
	private void ignoreChangeA(int start, int count, int after, CharSequence s) {
	}
	private void ignoreChangeB(int start, int count, int after, CharSequence s) {
	}
	private void ignoreChangeC(int start, int count, int after, CharSequence s) {
	}
	private void ignoreChangeD(int start, int count, int after, CharSequence s) {
	}
	/**
	 * Only afterTextChanged acts; this method and beforeTextChanged do nothing in either mode, so
	 * each edit causes one refresh.
	 */
	@Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (mode == 1) {
		} else {
		}
	}
	@Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (mode == 1) {
		} else {
		}
	}
}
