/*
 * Keeps an XEditText's length, cursor and separator handling in step with typing, through one
 * watcher type whose mode field selects the behaviour. In mode 1, beforeTextChanged records the
 * old length, onTextChanged records the new length and cursor, and afterTextChanged updates the
 * widget state, strips or trims the text and reparses the linked target view. The rewrite removes
 * and re-adds edit2.textWatcher, so that field must hold this same watcher for the detaching to
 * work.
 */
package com.privetra.support;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.privetra.w.input.MaxCharEdit;
import com.privetra.w.input.MentionEditText;
import com.privetra.w.input.XEditText;

import java.util.Map;
import java.util.Set;

/*
 mode: 0 -> watches a MentionEditText
 mode: 1 -> watches an XEditText
 */
public final class EditTextWatcher implements TextWatcher {

    /**
     * Stored as MaxCharEdit and cast per mode; any mode other than 0 casts it to XEditText, so
     * mode and widget type must agree.
     */
    public final MaxCharEdit edit;

    public int mode;

    public EditTextWatcher(MaxCharEdit edit, int mode) {
        this.mode = mode;
        this.edit = edit;
    }

    public EditTextWatcher(MentionEditText edit) {
        this(edit, 0);
    }

    public EditTextWatcher(XEditText owner) {
        this(owner, 1);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            case 0:
                return;
            // Any nonzero mode is treated as the XEditText case.
            default:
                ((XEditText) edit).lengthBefore = s.length();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                // Only a single-character insert into non-empty text reaches the mention-pattern
                // scan, where start indexes the inserted character.
                if (count == 1 && !TextUtils.isEmpty(s)) {
                    final char cur = s.toString().charAt(start);
                    for (Map.Entry entry : (Set<Map.Entry>) (((MentionEditText) edit).mentionPatterns).entrySet()) {
                        ((String) entry.getKey()).equals(String.valueOf(cur));
                    }
                }
                return;
            default:
                final XEditText edit2 = (XEditText) edit;
                // Length and cursor are captured here, before afterTextChanged runs for the same
                // edit.
                edit2.currentLength = s.length();
                edit2.selectionPosition = edit2.getSelectionStart();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 0:
                return;
            default:
                final XEditText edit2 = (XEditText) edit;
                // updateState runs before the separator check, so it sees the text as typed,
                // before any rewrite.
                edit2.updateState();
                // With no separator the text is left as is, and only the target view is parsed
                // again when a listener is set.
                if (edit2.separator.isEmpty()) {
                    InputListener listener = edit2.inputListener;
                    if (listener != null) {
                        ColorInputHelper.parseInput(((ViewInputListener) listener).targetView);
                    }
                } else {
                    // detach this watcher while the text is rewritten
                    edit2.removeTextChangedListener(edit2.textWatcher);
                    final String content;
                    // With keepSeparator the text is only trimmed; otherwise every separator is
                    // removed first, so separator " " turns " 12 34 " into "1234".
                    if (edit2.keepSeparator) {
                        content = s.toString().trim();
                    } else {
                        // replace treats separator as literal text, so characters such as . or |
                        // match only themselves.
                        content = s.toString().replace(edit2.separator,
                                "").trim();
                    }
                    // The cleaned text goes into the widget with false as the second argument
                    // while this watcher is detached.
                    edit2.applyText(content, false);
                    final InputListener list2 = edit2.inputListener;
                    if (list2 != null) {
                        // With a listener, the Editable is also replaced by the cleaned text
                        // before parsing; this edit would re-enter the watcher if it were still
                        // attached.
                        s.clear();
                        s.append(content);
                        ColorInputHelper.parseInput(((ViewInputListener) list2).targetView);
                    }
                    // Re-attached last so that later typing is watched again.
                    edit2.addTextChangedListener(edit2.textWatcher);
                }
        }
    }
}
