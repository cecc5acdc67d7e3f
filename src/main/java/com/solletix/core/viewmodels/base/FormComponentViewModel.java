/*
 * Extends the component view model contract with form concerns: top status messages, a title,
 * scroll and field value streams, and bind parameters. Its static helpers build the message stream
 * a form shows. Messages close after six seconds, and a new message that replaces a visible one
 * first closes it and then reopens after the animation delay. Navigation clicks also close the
 * message, and each value is tagged with whether it should animate. getStyleClassForMessage
 * derives a theme style class from that tagged stream.
 */
package com.solletix.core.viewmodels.base;

import com.solletix.core.R;
import com.solletix.core.library.components.specs.Component;
import com.solletix.core.library.components.views.FormComponentHostView;
import com.solletix.core.library.reactive.helpers.WithIndex;
import com.solletix.core.library.reactive.helpers.WithPrevious;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.models.StatusMessage;
import com.solletix.core.viewmodels.helpers.Change;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;

public interface FormComponentViewModel<C extends Component> extends ComponentViewModel<C> {

    /**
     * The gap between closing one message and showing the next in reOpenOnConsecutiveMessages.
     */
    long MESSAGE_ANIMATION_DURATION_MS = 250;

    /**
     * Model class for bind parameters. If you want to bind different parameters to subclasses of {@link FormComponentViewModel},
     * you can subclass this model here too.
     */
    class Bindings {

        /**
         * The host view the form is rendered into.
         */
        public final FormComponentHostView<?> view;
        /**
         * Clicks on the toolbar navigation item; effectiveMessages turns each click into a null
         * that closes the current message.
         */
        public final Observable<Object> toolbarNavigationItemClicks;

        public Bindings(FormComponentHostView<?> view, Observable<Object> toolbarNavigationItemClicks) {
            this.view = view;
            this.toolbarNavigationItemClicks = toolbarNavigationItemClicks;
        }
    }

    Observable<StatusMessage> topMessages();

    CharSequence getTitle();

    Observable<String> scrollChanges();

    Observable<FormViewModel.SettableField> fieldValueChanges();

    /**
     * Effective messages take state changes into account, i.e. they only display messages caused by one processing attempt
     * and close when a different screen is opened.
     */
    static Observable<Change<StatusMessage>> effectiveMessages(Observable<StatusMessage> messages, Observable<Object> navigationClicks, Scheduler mainThread) {
        // startWith gives the stream an initial null, so the first emitted Change is "no message"
        // and is not animated.
        return Observable
                .merge(
                        navigationClicks
                                .map(nothing -> (StatusMessage) null)
                                .startWith((StatusMessage) null),
                        reOpenOnConsecutiveMessages(addTimeOut(messages))
                )
                .compose(FormComponentViewModel::animateSubsequent)
                .observeOn(mainThread);
    }

    /**
     * Also publish {@code null} after a certain amount of time after the message has been received.
     */
    static Observable<StatusMessage> addTimeOut(Observable<StatusMessage> messages) {
        // switchMap drops a pending timeout when a new message arrives, so messages at 0 s and 4 s
        // close at 10 s, not 6 s; a null input is passed on and followed by another null six
        // seconds later.
        return messages
                .switchMap(m ->
                        Observable.concat(
                                Observable.just(m),
                                Observable.just((StatusMessage) null).delay(6, TimeUnit.SECONDS)
                        )
                );
    }

    static Observable<StatusMessage> reOpenOnConsecutiveMessages(Observable<StatusMessage> messages) {
        return messages
                .lift(new WithPrevious<>())
                .switchMap(previousAndMessage -> {
                    // A null on either side means nothing was showing or the message is closing,
                    // so the value passes straight through; two non-null messages in a row become
                    // a null and then, 250 ms later, the new message, which a later input cancels
                    // through switchMap.
                    if (previousAndMessage.first == null || previousAndMessage.second == null) {
                        return Observable.just(previousAndMessage.second);
                    } else {
                        return Observable
                                .concat(
                                        Observable.just((StatusMessage) null),
                                        Observable.just(previousAndMessage.second).delay(MESSAGE_ANIMATION_DURATION_MS, TimeUnit.MILLISECONDS)
                                );
                    }
                });
    }

    static Observable<Change<StatusMessage>> animateSubsequent(Observable<StatusMessage> messages) {
        // WithIndex numbers the values from 0, and the flag is false only for index 0, so the
        // initial state appears without animation and every later change animates.
        return messages
              .lift(new WithIndex<>())
              .map(indexWithMessage -> new Change<>(indexWithMessage.second, indexWithMessage.first != 0));
    }

    static Observable<String> getStyleClassForMessage(Observable<Change<StatusMessage>> messages, Resources resources) {
        // Null Changes and closed messages are skipped, so closing a message leaves the last style
        // class in place; distinctUntilChanged drops repeated classes and startWith gives
        // subscribers null before any message.
        return messages
                .filter(body -> body != null && body.value != null)
                .map(body -> {
                    // type 0 is an error message
                    if (body.value.type == StatusMessage.ERROR) {
                        return resources.getString(R.string.theme_identifier_state_error);
                    } else {
                        // TODO: implement info/success screen messages
                        return null;
                    }
                })
                .distinctUntilChanged()
                .startWith((String) null);
    }

}
