/*
 * Colors @mentions in the text and keeps the caret from resting inside one. Every text change
 * clears the old highlight spans, matches each registered pattern, colors the matches and records
 * each as a Size range with width as the start and height as the exclusive end. onSelectionChanged
 * reads those ranges to snap a caret to the nearer mention edge or widen a selection over a whole
 * mention. setText also posts a reusable RunnableTask, and input goes through a
 * MentionInputConnection.
 */
package com.privetra.w.input;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.privetra.colors.R;
import com.privetra.common.entity.Size;
import com.privetra.support.EditTextWatcher;
import com.privetra.support.Marker8;
import com.privetra.support.MentionInputConnection;
import com.privetra.support.RunnableTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MentionEditText extends MaxCharEdit {
    public static final int defaultFlag = 0;
    /**
     * Maps a trigger string to its pattern; the constructor registers only "@".
     */
    public final HashMap mentionPatterns = new HashMap();
    public RunnableTask refresher;
    public int mentionColor;
    public Size activeMention;
    /**
     * Rebuilt from scratch on each text change, so it holds only the ranges from the latest scan.
     */
    public ArrayList mentionSpans = new ArrayList(5);
    public boolean selectionLocked;

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        mentionPatterns.clear();
        // Matches "@" followed by one or more CJK ideographs (U+4E00 to U+9FA5), word characters
        // or hyphens; in "hi @bob-x!" it matches "@bob-x".
        mentionPatterns.put("@", Pattern.compile("@[\\u4e00-\\u9fa5\\w\\-]+"));

        mentionColor = getResources().getColor(R.color.mention_text);

        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        addTextChangedListener(new EditTextWatcher(this));
    }

    /**
     * Returns the first recorded range that fully contains [start, end], with both edges
     * inclusive; for a range (3, 8), a caret at 8 returns it and a caret at 9 gives null.
     */
    public final Size findMentionAt(int start, int end) {
        if (mentionSpans == null) {
            return null;
        }
        for (Size dimensions : (ArrayList<Size>) mentionSpans) {
            if (dimensions.width <= start && dimensions.height >= end) {
                return dimensions;
            }
        }
        return null;
    }

    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A selection equal to activeMention, in either direction, is left as it is.
        if (activeMention != null
                && (activeMention.width == selStart && activeMention.height == selEnd ||
                activeMention.width == selEnd && activeMention.height == selStart)) {
            return;
        }

        Size dimension = findMentionAt(selStart, selEnd);

        if (dimension != null) {
            // The selection ends exactly at a mention's end, such as a caret just after it, so the
            // lock is cleared.
            if (dimension.height == selEnd) {
                selectionLocked = false;
            }
        }

        boolean selectionBreaksSpan = false;

        if (mentionSpans != null) {
            for (Size dimens : (ArrayList<Size>) mentionSpans) {
                // Strict comparisons: an edge sitting on a mention boundary does not count as
                // inside, and the first range that is broken wins.
                if ((selStart > dimens.width && selStart < dimens.height)
                        || (selEnd > dimens.width && selEnd < dimens.height)) {
                    selectionBreaksSpan = true;
                    dimension = dimens;
                    break;
                }
            }
        }

        // Only a selection edge inside a mention needs to be moved
        if (!selectionBreaksSpan) {
            return;
        }

        int mentionStart = dimension.width;
        int mentionEnd = dimension.height;

        // Caret at 5 in range (3, 8): distances 2 and 3 give -1, so it moves to 3; at 6 the result
        // is +1, so it moves to 8. A tie goes to the end.
        if (selStart == selEnd) {
            // Snap the caret to the nearer end of the mention
            int topDistance = selStart - mentionStart;
            int bottomDistance = mentionEnd - selStart;

            int distanceIndicator = topDistance - bottomDistance;
            int best = distanceIndicator >= 0 ? mentionEnd : mentionStart;

            if (best >= 0) {
                // If setSelection throws IndexOutOfBoundsException, the exception is swallowed and
                // the caret stays where it was.
                try {
                    setSelection(best);
                } catch (IndexOutOfBoundsException e) {
                }
            }
            return;
        }

        // Widen the selection so that it covers the whole mention
        if (selEnd < mentionEnd) {
            setSelection(selStart, mentionEnd);
        }
        if (selStart > mentionStart) {
            setSelection(mentionStart, selEnd);
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        selectionLocked = false;

        // These are still null when setText in the MaxCharEdit constructor reaches here, since
        // field initializers run only after the superclass constructor.
        if (mentionSpans == null || mentionPatterns == null) {
            return;
        }
        // Cleared before the early return below, so an empty text leaves no ranges behind.
        mentionSpans.clear();

        Editable charSeq = getText();
        if (charSeq == null || TextUtils.isEmpty(charSeq.toString())) {
            return;
        }

        // Removes every ForegroundColorSpan in the text, including any not added by this method.
        ForegroundColorSpan[] spans = charSeq.getSpans(0, charSeq.length(), ForegroundColorSpan.class);
        for (ForegroundColorSpan span : spans) {
            charSeq.removeSpan(span);
        }

        String content = charSeq.toString();

        for (Map.Entry<String, Pattern> entry : ((Set<Map.Entry<String, Pattern>>) mentionPatterns.entrySet())) {
            Pattern pattern = entry.getValue();

            Matcher matcher = pattern.matcher(content);

            // Each indexOf search starts at the end of the previous match so that repeated
            // mentions get distinct positions: in "@a @a" the first is at 0 and ends at 2, and the
            // second is found from 2, at 3.
            int txtEndIndex = -1;
            while (matcher.find()) {
                String found = matcher.group();
                int foundAtIndex;
                if (txtEndIndex != -1) {
                    foundAtIndex = content.indexOf(found, txtEndIndex);
                } else {
                    foundAtIndex = content.indexOf(found);
                }
                txtEndIndex = foundAtIndex + found.length();

                // With EXCLUSIVE_EXCLUSIVE, text typed at either edge is not colored until the
                // next scan.
                charSeq.setSpan(new ForegroundColorSpan(mentionColor), foundAtIndex, txtEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mentionSpans.add(new Size(foundAtIndex, txtEndIndex));
            }
        }
    }

    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        if (refresher == null) {
            // Created once and posted again on each setText, so it runs after the current message
            // rather than inside this call.
            refresher = new RunnableTask(4, this);
        }
        post(refresher);
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the framework connection; this view is passed both as the context and as the
        // target view.
        return new MentionInputConnection(this, super.onCreateInputConnection(outAttrs), this);
    }

    /**
     * Only stores the color; spans that already exist keep the old color until the next text
     * change.
     */
    public void setMentionTextColor(int mentionTextColor) {
        mentionColor = mentionTextColor;
    }

    public void setOnMentionInputListener(Marker8 listener) {
    }
}
