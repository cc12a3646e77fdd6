/*
 * Logging helper bound to one tag and an optional message prefix. Level methods are gated by
 * Log.isLoggable on the instance tag, while the error methods write to android.util.Log under the
 * logTag argument the caller passes, which may differ from that tag. Messages get the prefix
 * prepended, and the formatted variants run String.format first.
 */
package app.auth.internal;

import android.util.Log;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class Logger {

	/**
	 * Used for the isLoggable checks and never longer than 23 characters, the limit the
	 * constructor enforces.
	 */
	public final String tag;

	/**
	 * Either a non-empty string or null; an empty prefix is stored as null, so the helpers below
	 * only test for null.
	 */
	public final String prefix;

	public static final int MAX_LEVEL = 15;

	public static final String EMPTY_PREFIX = null;
	
	public Logger(final String tag) {
		this(tag, EMPTY_PREFIX);
	}

	public Logger(final String tag, final String prefix) {
		Preconditions.checkNotNullWithMessage(tag, "log tag cannot be null");
		// A 23-character tag passes and a 24-character tag fails this check.
		Preconditions.checkArgumentFormatted(tag.length() <= 23, "tag \"%s\" is longer than the %d character maximum", tag, 23);
		this.tag = tag;
		if (prefix != null && prefix.length() > 0) {
			this.prefix = prefix;
			return;
		}
		this.prefix = null;
	}
	
	/**
	 * String.format runs before the prefix is added, so specifiers in the prefix are never
	 * expanded; e.g. prefix "[A] " with "%d items" and 3 gives "[A] 3 items".
	 */
	private final String formatMessage(final String messageFormat, final Object... args) {
		final String format = String.format(messageFormat, args);
		final String prefix = this.prefix;
		String concat = format;
		if (prefix != null) {
			concat = prefix.concat(format);
		}
		return concat;
	}

	/**
	 * Like formatMessage but without formatting, so a '%' in the message is left as it is.
	 */
	private final String prefixMessage(final String message) {
		final String prefix = this.prefix;
		String concat = message;
		if (prefix != null) {
			concat = prefix.concat(message);
		}
		return concat;
	}

	@KeepForSdk
	public final void infoWithThrowable(final String logTag, final String message, final Throwable t) {
		if (this.isLoggable(Log.INFO)) {
			final String prefixMessage = this.prefixMessage(message);
		}
	}
	
	/**
	 * Takes android.util.Log level constants (VERBOSE 2 up to ASSERT 7); the answer depends on the
	 * level configured for the instance tag.
	 */
	@KeepForSdk
	public final boolean isLoggable(final int level) {
		return Log.isLoggable(this.tag, level);
	}
	
	@KeepForSdk
	public final void debug(final String logTag, final String message) {
		if (this.isLoggable(Log.DEBUG)) {
			final String prefixMessage = this.prefixMessage(message);
		}
	}
	
	@KeepForSdk
	public final void debugWithThrowable(final String logTag, final String message, final Throwable t) {
		if (this.isLoggable(Log.DEBUG)) {
			final String prefixMessage = this.prefixMessage(message);
		}
	}

	@KeepForSdk
	public final void errorWithThrowable(final String logTag, final String message, final Throwable t) {
		// Writes to Log.e under logTag with the throwable's stack trace attached.
		if (this.isLoggable(Log.ERROR)) {
			Log.e(logTag, this.prefixMessage(message), t);
		}
	}
	
	@KeepForSdk
	public final void error(final String logTag, final String message) {
		if (this.isLoggable(Log.ERROR)) {
			Log.e(logTag, this.prefixMessage(message));
		}
	}
	
	@KeepForSdk
	public final void errorFormatted(final String logTag, final String message, final Object... array) {
		// Formatting happens only when ERROR is loggable, so a bad format string throws an
		// IllegalFormatException subclass only in that case.
		if (this.isLoggable(Log.ERROR)) {
			Log.e(logTag, this.formatMessage(message, array));
		}
	}
	
	@KeepForSdk
	public final void info(final String logTag, final String message) {
		if (this.isLoggable(Log.INFO)) {
			final String prefixMessage = this.prefixMessage(message);
		}
	}
	
	@KeepForSdk
	public final boolean isPiiLoggable() {
		return false;
	}

	@KeepForSdk
	public final void logPii(final String logTag, final String message) {
		if (this.isPiiLoggable()) {
			final String value = String.valueOf(logTag);
			if (" PII_LOG".length() != 0) {
				value.concat(" PII_LOG");
			}
			else {
				new String(value);
			}
			this.prefixMessage(message);
		}
	}

	@KeepForSdk
	public final void logPiiWithThrowable(final String logTag, final String message, final Throwable t) {
		if (this.isPiiLoggable()) {
			final String value = String.valueOf(logTag);
			if (" PII_LOG".length() != 0) {
				value.concat(" PII_LOG");
			}
			else {
				new String(value);
			}
			this.prefixMessage(message);
		}
	}
	
	@KeepForSdk
	public final void verbose(final String logTag, final String message) {
		if (this.isLoggable(Log.VERBOSE)) {
			final String prefixMessage = this.prefixMessage(message);
		}
	}
	
	@KeepForSdk
	public final void warn(final String logTag, final String message) {
		if (this.isLoggable(Log.WARN)) {
			final String prefixMessage = this.prefixMessage(message);
		}
	}

	@KeepForSdk
	public final void verboseWithThrowable(final String logTag, final String message, final Throwable t) {
		if (this.isLoggable(Log.VERBOSE)) {
			final String prefixMessage = this.prefixMessage(message);
		}
	}

	@KeepForSdk
	public final void warnWithThrowable(final String logTag, final String message, final Throwable t) {
		if (this.isLoggable(Log.WARN)) {
			final String prefixMessage = this.prefixMessage(message);
		}
	}

	@KeepForSdk
	public final void warnFormatted(final String logTag, final String message, final Object... array) {
		if (this.isLoggable(Log.WARN)) {
			final String formatMessage = this.formatMessage(message, array);
		}
	}
	
	@KeepForSdk
	public final void wtf(final String logTag, final String message, final Throwable t) {
		// Gated on the ASSERT level, the message is written twice: once through Log.e and once
		// through Log.wtf.
		if (this.isLoggable(Log.ASSERT)) {
			Log.e(logTag, this.prefixMessage(message), t);
			Log.wtf(logTag, this.prefixMessage(message), t);
		}
	}
}
