package com.zennetra.passistant.util;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Turns a space typed after a complete email address (one whose domain contains a dot) into a comma separator.
 */
public final class CommaSpaceFilter implements InputFilter {
	@Override
	public final CharSequence filter(CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
		// Returning null keeps the typed text unchanged.
		CharSequence result = null;

		// Only react to a single typed space.

		if (end - start == 1 && source.charAt(start) == ' ') {
			boolean foundDot = false;

			// Scans backwards from the cursor. A dot seen before reaching '@' means the domain
			// already has a dot. A comma ends the scan because it belongs to an earlier entry.
			for (int i = dstart; i > 0;) {
				final char c = dest.charAt(--i);

				if (c == '.') {
					foundDot = true;
				} else {
					if (c == '@') {
						if (foundDot) {
							// Appending a Spanned source after the comma keeps its spans, so the
							// result is a comma followed by the typed space.
							if (source instanceof Spanned) {
								final SpannableStringBuilder builder = new SpannableStringBuilder(",");
								builder.append(source);
								result = builder;
							} else {
								result = ", ";
							}
						}

						break;
					}

					if (c == ',') {
						break;
					}
				}
			}
		}
		
		return result;
	}
}
