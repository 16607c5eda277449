package com.zennetra.passistant.util;

import android.text.TextUtils;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;
import android.widget.AutoCompleteTextView;

import java.util.regex.Pattern;

/**
 * Verifies that a text holds a single email address of a valid syntax. If a local (unqualified) name is entered,
 * it will be fixed by adding the value of 'domain'.
 */
@Deprecated
public final class EmailAddressValidator implements AutoCompleteTextView.Validator {

	/**
	 * The regex pattern that will be used to validate the email address.
	 */
	private static final Pattern emailPattern = Pattern.compile(
			"[^\\s@]+@([^\\s@\\.]+\\.)+[a-zA-z][a-zA-Z][a-zA-Z]*");  // TLD needs to be two or more letters

	/**
	 * Whether fixText drops addresses that are not valid.
	 */
	public boolean requireValid = false;
	/**
	 * A domain name to use to complete the address if the user failed to type one.
	 */
	private String domain = null;

	/**
	 * Checks to see if the email address is valid or not.
	 * @return <code>true</code> if the text holds exactly one Rfc822 token whose address matches the email pattern,
	 * otherwise <code>false</code>.
	 */
	@Override
	public final boolean isValid(final CharSequence text) {
		// Empty text gives no token and a list of addresses gives several, so both are invalid.
		final Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(text);
		return tokens.length == 1
				&& emailPattern.matcher(tokens[0].getAddress()).matches();
	}

	/**
	 * Removes the characters that are not allowed in a part of an email address.
	 */
	private static String stripInvalidChars(final String s) {
		// For example "jo hn(x)@" becomes "johnx".
		final StringBuilder out = new StringBuilder();

		for (int i = 0, len = s.length(); i < len; i++) {
			final char c = s.charAt(i);

			// Control characters, space, DEL, non-ASCII characters and "illegal" punctuation are not allowed.

			if (c <= ' ' || c > '~' || c == '(' || c == ')' || c == '<'
					|| c == '>' || c == '@' || c == ',' || c == ';' || c == ':'
					|| c == '\\' || c == '"' || c == '[' || c == ']') {
				continue;
			}

			out.append(c);
		}

		return out.toString();
	}

	/**
	 * Strips invalid characters from each address and completes a missing domain with the configured domain, if any.
	 * Tokens with an empty local part are dropped; if requireValid is set, invalid tokens are dropped as well.
	 * @param invalidAddress the address to be fixed up
	 * @return the fixed addresses separated by commas, or an empty string if the text is blank.
	 */
	@Override
	public final CharSequence fixText(final CharSequence invalidAddress) {
		CharSequence result;
		// Blank or whitespace-only text clears the field.
		if (TextUtils.getTrimmedLength(invalidAddress) == 0) {
			result = "";
		} else {
			final Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(invalidAddress);
			final StringBuilder sb = new StringBuilder();
			for (int i = 0; i < tokens.length; i++) {
				String address = tokens[i].getAddress();

				// The raw address is checked before stripping or completion. With requireValid
				// set, a local-only name is therefore dropped rather than completed with the
				// domain.
				if (this.requireValid && !this.isValid(address)) {
					continue;
				}
				
				final int index = address.indexOf('@');
				if (index < 0) {
					// Complete a local-only address with the domain, if one is set.
					if (this.domain != null) {
						// Without a configured domain, the local-only token is kept as typed and
						// is not stripped.
						tokens[i].setAddress(stripInvalidChars(address) + '@' + this.domain);
					}
				} else {
					final String local = stripInvalidChars(address.substring(0, index));

					// check to see if the local name is blank or strip off to zero-length
					if (TextUtils.isEmpty(local)) {
						continue;  // skip and continue to next iteration
					}

					address = address.substring(index + 1);
					boolean domainEmpty = false;

					final String domainPart = stripInvalidChars(address);
					domainEmpty = domainPart.length() == 0;

					// An empty domain is replaced with the configured domain if there is one; otherwise the token is kept as it is.
					if (!domainEmpty || this.domain != null) {
						tokens[i].setAddress(local + '@' + (domainEmpty ? this.domain : domainPart));
					}
				}
				// toString keeps the token's display name and comment along with the address.
				sb.append(tokens[i].toString());
				if (i + 1 < tokens.length) {
					sb.append(", ");
				}
			}
			result = sb;
		}
		return result;
	}
}
