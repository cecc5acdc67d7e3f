/*
 * Turns a Bundle of dialog settings into an AlertDialog builder and reports the user's choice as a
 * one-shot Boolean stream. Settings round-trip through toBundle() and the Bundle constructor using
 * the KEY_ constants. getBuilder() must run before onDismiss(), because it stores the parsed
 * settings whose id tags every result. Button clicks go to confirmSubject as (id, choice) pairs,
 * dismissals go to dismissSubject as the id, and onResult() merges both streams into the first
 * answer.
 */
package com.solletix.core.viewmodels;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.util.Tuple;

import java.util.Objects;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ConfirmationDialogViewModel {
	public static final String KEY_ID = "key_id";
	public static final String KEY_TITLE = "key_title";
	public static final String KEY_MESSAGE = "key_message";
	public static final String KEY_CANCEL = "key_cancel";
	public static final String KEY_CONFIRM = "key_confirm";
	public static final String KEY_IS_POSITIVE = "key_is_positive";
	public static final String KEY_IS_CANCELABLE = "key_is_cancelable";
	public static final String KEY_CONFIRM_WARNING = "key_confirm_warning";
	private final Resources resources;

	/**
	 * These are PublishSubjects, so results emitted before onResult() is subscribed are not
	 * replayed.
	 */
	private PublishSubject<Tuple<String, Boolean>> confirmSubject;
	private PublishSubject<String> dismissSubject;

	private Settings settings;

	@Inject
	public ConfirmationDialogViewModel(Resources resources) {
		this.resources = resources;

		this.confirmSubject = PublishSubject.create();
		this.dismissSubject = PublishSubject.create();
	}

	public AlertDialog.Builder getBuilder(Bundle bundle, Context context) {
		// Kept in a field because the button listeners and onDismiss() read settings.id after this
		// method returns.
		this.settings = new Settings(bundle);

		// The message is resolved unconditionally, while the title and cancel text are skipped
		// when they equal NO_TEXT.
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setMessage(resources.getString(settings.message));

		if (settings.title != Settings.NO_TEXT) {
			builder.setTitle(resources.getString(settings.title));
		}

		if (settings.cancelButtonText != Settings.NO_TEXT) {
			// The cancel action sits in the neutral slot and reports false with the dialog's id.
			builder.setNeutralButton(resources.getString(settings.cancelButtonText), (di, i) -> this.confirmSubject.onNext(new Tuple<>(settings.id, false)));
		}

		DialogInterface.OnClickListener confirmListener = (di, i) -> this.confirmSubject.onNext(new Tuple<>(settings.id, true));

		// actionIsPositive only picks the positive or negative slot for the confirm button; either
		// slot reports true.
		if (settings.actionIsPositive) {
			builder.setPositiveButton(resources.getString(settings.confirmButtonText), confirmListener);
		} else {
			builder.setNegativeButton(resources.getString(settings.confirmButtonText), confirmListener);
		}

		return builder;
	}

	public Observable<Boolean> onResult() {
		// Takes the first answer from any dialog, a click's Boolean or false on dismissal, and
		// then completes.
		return this.confirmSubject
				.map(t -> t.second)
				.mergeWith(this.dismissSubject.map(s -> false))
				.first();
	}

	public Observable<Boolean> onResult(String key) {
		// Works like onResult() but ignores events for other ids; Objects.equals lets a null key
		// match a dialog whose id is null.
		return this.confirmSubject
				.filter(t -> Objects.equals(t.first, key))
				.map(t2 -> t2.second)
				.mergeWith(this.dismissSubject.filter(t -> Objects.equals(t, key)).map(t -> false))
				.first();
	}

	public static boolean isCancelable(Bundle bundle) {
		// Bundle.getBoolean returns false when the key is absent.
		return bundle.getBoolean(KEY_IS_CANCELABLE);
	}


	public void onDismiss() {
		this.dismissSubject.onNext(settings.id);
	}

	public static class Settings {
		private final String id;
		public final int title;
		public final int message;
		public final int cancelButtonText;
		public final int confirmButtonText;
		public final boolean actionIsPositive;
		public final boolean isCancelable;
		public final boolean isConfirmWarning;

		/**
		 * The convenience constructors fill in defaults down the chain: cancelable true, id null,
		 * confirm warning false.
		 */
		public Settings(int title, int message, int cancelButtonText, int confirmButtonText, boolean actionIsPositive) {
			this(title, message, cancelButtonText, confirmButtonText, actionIsPositive, true);
		}

		public Settings(int title, int message, int cancelButtonText, int confirmButtonText, boolean actionIsPositive, boolean isCancelable) {
			this(null, title, message, cancelButtonText, confirmButtonText, actionIsPositive, isCancelable);
		}

		public Settings(String id, int title, int message, int cancelButtonText, int confirmButtonText, boolean actionIsPositive, boolean isCancelable) {
			this(id, title, message, cancelButtonText, confirmButtonText, actionIsPositive, isCancelable, false);
		}

		public Settings(String id, int title, int message, int cancelButtonText, int confirmButtonText, boolean actionIsPositive,
						boolean isCancelable, boolean isConfirmWarning) {
			this.id = id;
			this.title = title;
			this.message = message;
			this.cancelButtonText = cancelButtonText;
			this.confirmButtonText = confirmButtonText;
			this.actionIsPositive = actionIsPositive;
			this.isCancelable = isCancelable;
			this.isConfirmWarning = isConfirmWarning;
		}

		/**
		 * Bundle.getInt yields 0 for a missing key, so only bundles made by toBundle() carry
		 * NO_TEXT through.
		 */
		public Settings(Bundle settings) {
			this(settings.getString(KEY_ID),
					settings.getInt(KEY_TITLE),
					settings.getInt(KEY_MESSAGE),
					settings.getInt(KEY_CANCEL),
					settings.getInt(KEY_CONFIRM),
					settings.getBoolean(KEY_IS_POSITIVE),
					settings.getBoolean(KEY_IS_CANCELABLE),
					settings.getBoolean(KEY_CONFIRM_WARNING)
			);
		}

		/**
		 * Marks an optional text resource as absent; getBuilder() checks it for the title and the
		 * cancel text.
		 */
		public static int NO_TEXT = -1;

		public Bundle toBundle() {
			Bundle bundle = new Bundle();

			bundle.putString(KEY_ID, id);
			bundle.putInt(KEY_TITLE, title);
			bundle.putInt(KEY_MESSAGE, message);
			bundle.putInt(KEY_CANCEL, cancelButtonText);
			bundle.putInt(KEY_CONFIRM, confirmButtonText);
			bundle.putBoolean(KEY_IS_POSITIVE, actionIsPositive);
			bundle.putBoolean(KEY_IS_CANCELABLE, isCancelable);
			bundle.putBoolean(KEY_CONFIRM_WARNING, isConfirmWarning);

			return bundle;
		}
	}

	public boolean isConfirmWarning(Bundle arguments) {
		return arguments.getBoolean(KEY_CONFIRM_WARNING);
	}
}
