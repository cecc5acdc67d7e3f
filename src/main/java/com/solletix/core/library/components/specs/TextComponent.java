/*
 * Describes a text component for a TextView: it holds the text, an optional line limit and an
 * optional link, and applies them in update. Text is rewritten only when it changes from the
 * previous component, and the line limit with end ellipsis is applied only alongside that rewrite.
 * When both an identifier and a link exist, a tap sends an OnOpenExternalLink event paired with
 * the identifier through onReceivedEvent; otherwise the view is made non-clickable. The static
 * helper underLineEmphasis builds styled text from [em]…[/em] markers for use as this component's
 * text. Equality and hash code depend on the text alone.
 */
package com.solletix.core.library.components.specs;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.solletix.core.library.components.ComponentEvent;
import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.ComponentViewClass;
import com.solletix.core.library.theming.selectors.SimpleSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;

import rx.Subscription;
import rx.functions.Func1;

public class TextComponent extends Component<TextComponent, TextView> {

	/**
	 * Also the only field equals and hashCode consider.
	 */
	public final CharSequence text;
	/**
	 * Opened via an event on tap, but only if the component also has an identifier.
	 */
	public final String url;
	/**
	 * Null leaves the view's line count and ellipsis untouched.
	 */
	private final Integer lines;

	private TextComponent(String identifier, CharSequence text, Integer lines,
	                      ComponentLayout componentLayout,
	                      Func1<Context, SimpleSelector<? extends View>> theme,
	                      String link) {
		super(identifier, new ViewConfiguration(ComponentViewClass.TEXT_VIEW), componentLayout, theme);
		this.text = text;
		this.lines = lines;
		this.url = link;
	}

	public static TextComponent create(CharSequence text) {
		return create(text, ComponentLayout.WRAP_CONTENT, null);
	}

	public static TextComponent create(CharSequence text,
	                                   Func1<Context, SimpleSelector<? extends View>> theme) {
		return create(text, ComponentLayout.WRAP_CONTENT, theme);
	}

	public static TextComponent create(CharSequence text, ComponentLayout componentLayout,
	                                   Func1<Context, SimpleSelector<? extends View>> theme) {
		// Without an identifier the link branch in update can never run, so the resulting text is
		// not clickable.
		return new TextComponent(null, text, null, componentLayout, theme, null);
	}

	public static TextComponent create(String identifier, CharSequence text,
	                                   ComponentLayout componentLayout,
	                                   Func1<Context, SimpleSelector<? extends View>> theme) {
		return new TextComponent(identifier, text, null, componentLayout, theme, null);
	}

	public static TextComponent create(String identifier, CharSequence text,
	                                   Integer lines,
	                                   ComponentLayout componentLayout,
	                                   Func1<Context, SimpleSelector<? extends View>> theme) {
		return new TextComponent(identifier, text, lines, componentLayout, theme, null);
	}

	public static TextComponent create(CharSequence text, ComponentLayout componentLayout,
	                                   Func1<Context, SimpleSelector<? extends View>> theme,
	                                   String link) {
		return new TextComponent(null, text, null, componentLayout, theme, link);
	}

	public static TextComponent create(String identifier, CharSequence text,
	                                   ComponentLayout componentLayout,
	                                   Func1<Context, SimpleSelector<? extends View>> theme,
	                                   String link) {
		return new TextComponent(identifier, text, null, componentLayout, theme, link);
	}

	@Override
	public Subscription update(TextView v, TextComponent oldComponent) {
		// Objects.equals treats two null texts as equal, so a null text is written only on first
		// mount.
		if (oldComponent == null || !Objects.equals(text, oldComponent.text)) {
			v.setText(text);
			// Because this sits inside the text-change check, a new lines value with unchanged
			// text is not applied.
			if(lines != null) {
				v.setLines(lines);
				v.setEllipsize(TextUtils.TruncateAt.END);
			}
		}
		if(identifier != null && url != null) {
			// The event is paired with this component's identifier and handed to onReceivedEvent
			// instead of dispatchEvent.
			v.setOnClickListener(view -> {
				Pair<String, ComponentEvent> ev = new Pair<String, ComponentEvent>(identifier, new ComponentEvent.OnOpenExternalLink(url));
				onReceivedEvent(ev);
			});
		} else {
			// Clears any listener left by an earlier link-bearing component on a reused view.
			v.setOnClickListener(null);
			v.setClickable(false);
		}
		// No subscription is held, since the click listener is replaced or cleared on each update.
		return null;
	}

	// Strips [em]...[/em] markers and underlines the text between them
	public static CharSequence underLineEmphasis(String string) {
		// The reluctant .*? makes each match stop at the nearest [/em], so several emphasised
		// pieces in one string stay separate.
		Pattern pattern = Pattern.compile("\\[em](.*?)\\[/em]");
		Matcher matcher = pattern.matcher(string);
		CharSequence couple;
		SpannableString spanString = SpannableString.valueOf(string);
		List<HighlightedText> matches = new ArrayList<>();
		while (matcher.find()) {
			// Keeps both ranges for each match: the whole marker span and the inner text in group
			// 1.
			HighlightedText h = new HighlightedText(
					matcher.start(), matcher.end(),
					matcher.start(1), matcher.end(1)
			);
			matches.add(h);
		}
		// With no markers the input comes back unchanged, wrapped as a SpannableString.
		if (matches.isEmpty()) {
			return spanString;
		}
		// Starts with everything before the first opening marker. For "a [em]b[/em] c" the match
		// spans 2 to 12 and the inner text 6 to 7, so this takes "a ".
		couple = spanString.subSequence(0, matches.get(0).flagStart);
		for(int i = 0; i < matches.size(); i++) {
			HighlightedText ht = matches.get(i);
			// The underline is set on the full string first so the subSequence calls below carry
			// it along into the result.
			spanString.setSpan(new UnderlineSpan(), ht.textStart, ht.textEnd,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			CharSequence betweenCharSequence;
			// Plain text between matches runs from this match's end to the next match's start;
			// after the last match it runs to the end of the string.
			if (i < matches.size() -1) {
				betweenCharSequence = spanString.subSequence(ht.flagEnd, matches.get(i+1).flagStart);
			}
			else {
				betweenCharSequence = spanString.subSequence(ht.flagEnd, spanString.length());
			}
			// Appends the inner text without its markers and then the gap that follows. In the
			// example this gives "a " + "b" + " c", so the result is "a b c" with only "b"
			// underlined.
			couple = TextUtils.concat(couple, spanString.subSequence(ht.textStart, ht.textEnd),
					betweenCharSequence);
		}
		return couple;
	}
	/**
	 * Offsets from a single regex match: flagStart and flagEnd bound the whole [em]…[/em] marker,
	 * while textStart and textEnd bound the inner text.
	 */
	static class HighlightedText {
		int flagStart;
		int flagEnd;
		int textStart;
		int textEnd;
		HighlightedText(int flagStart, int flagEnd, int textStart, int textEnd) {
			this.flagStart = flagStart;
			this.flagEnd = flagEnd;
			this.textStart = textStart;
			this.textEnd = textEnd;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		TextComponent component = (TextComponent) o;

		// Only text is compared, so components that differ in url, lines or identifier still count
		// as equal.
		return text != null ? text.equals(component.text) : component.text == null;

	}

	@Override
	public int hashCode() {
		// Consistent with equals, because it hashes the text alone.
		return text != null ? text.hashCode() : 0;
	}

	@Override
	public Component<?, ?>[] getChildren() {
		return null;
	}
}
