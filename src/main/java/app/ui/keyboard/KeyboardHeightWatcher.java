/*
 * Watches global layouts of a view to detect the soft keyboard opening and closing, and tells
 * listeners only when that state changes. The constructor registers the watcher with the view's
 * tree observer, and the optional flag sets the starting state.
 */
package app.ui.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 键盘高度监听器
 */
public class KeyboardHeightWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
	public final View targetView;
	public int keyboardHeight;
	public boolean keyboardOpen;

	public interface KeyboardListener {
		void onSoftKeyboardOpened(int keyboardHeight);

		void onSoftKeyboardClosed();
	}

	public final List<KeyboardListener> listeners = new LinkedList<KeyboardListener>();

	public KeyboardHeightWatcher(View root) {
		this(root, false);
	}

	public KeyboardHeightWatcher(View view, boolean isOpen) {
		targetView = view;
		keyboardOpen = isOpen;
		view.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	public void addListener(KeyboardListener listener) {
		listeners.add(listener);
	}

	public int getKeyboardHeight() {
		return keyboardHeight;
	}

	public boolean isKeyboardOpen() {
		return keyboardOpen;
	}

	public void removeListener(KeyboardListener listener) {
		listeners.remove(listener);
	}

	public void setKeyboardOpen(final boolean open) {
		keyboardOpen = open;
	}

	@Override
	public void onGlobalLayout() {
		final Rect r = new Rect();
		targetView.getWindowVisibleDisplayFrame(r);
		// The root height minus the visible frame's height counts everything outside that frame,
		// not only the keyboard. Above 250 px means open and below means closed; exactly 250
		// changes nothing. Example: root 2000 with frame 0 to 1300 gives 700, so listeners get
		// onSoftKeyboardOpened(700).
		final int heightDiff = targetView.getRootView().getHeight() - (r.bottom - r.top);
		if (!keyboardOpen && heightDiff > 250) {
			keyboardOpen = true;
			notifyKeyboardOpened(heightDiff);
		} else if (keyboardOpen && heightDiff < 250) {
			keyboardOpen = false;
			notifyKeyboardClosed();
		}
	}

	private void notifyKeyboardClosed() {
		for (final KeyboardListener l : listeners) {
			if (l != null)
				l.onSoftKeyboardClosed();
		}
	}

	private void notifyKeyboardOpened(int keyboardHeight) {
		// keyboardHeight is updated only on opening and keeps its last value after closing;
		// listeners run in the order they were added, and null entries are skipped.
		this.keyboardHeight = keyboardHeight;

		for (final KeyboardListener l : listeners) {
			if (l != null) {
				l.onSoftKeyboardOpened(keyboardHeight);
			}
		}
	}
}
