/*
 * Wraps an editor's input connection so that backspace treats a mention as one unit. The first
 * delete at a mention selects its whole span, and the next delete removes it. The selectionLocked
 * flag on MentionEditText carries that state between key events and is cleared whenever a delete
 * goes through normally. deleteSurroundingText(1, 0) from soft keyboards is routed into the same
 * key-event path.
 */
package com.privetra.support;

import com.privetra.common.entity.Size;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import com.privetra.w.input.MentionEditText;

public final class MentionInputConnection extends InputConnectionWrapper {

	public final MentionEditText editor;
	public final MentionEditText view;

	@Override
	public boolean sendKeyEvent(KeyEvent keyEvent) {
		// Only the key-down of DEL is intercepted; all other keys and key-ups pass straight
		// through.
		if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyEvent.getKeyCode() != KeyEvent.KEYCODE_DEL) {
			return super.sendKeyEvent(keyEvent);
		}
		
		TextView editText = view;
		int selectionStart = editText.getSelectionStart();
		int selectionEnd = editText.getSelectionEnd();

		Size mention = editor.findMentionAt(selectionStart, selectionEnd);
		if (mention == null) {
			editor.selectionLocked = false;
			return super.sendKeyEvent(keyEvent);
		}

		// First delete selects the whole mention, the second one removes it
		if (editor.selectionLocked || selectionStart == mention.width) {
			editor.selectionLocked = false;
			return super.sendKeyEvent(keyEvent);
		}

		editor.selectionLocked = true;
		editor.activeMention = mention;
		// Size.height is used as the selection start and width as its end; returning true consumes
		// the key, so nothing is deleted yet.
		setSelection(mention.height, mention.width);
		return true;
	}

	public MentionInputConnection(MentionEditText mentionEditText, InputConnection inputConnection, MentionEditText mentionEditText2) {
		super(inputConnection, true);
		this.editor = mentionEditText;
		this.view = mentionEditText2;
	}

	@Override
	public boolean deleteSurroundingText(int i, int i2) {
		if (i == 1 && i2 == 0) {
			// A one-character backward delete becomes a DEL down/up pair through sendKeyEvent; the
			// result is true only if both events succeed.
			return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
		}
		return super.deleteSurroundingText(i, i2);
	}
}
