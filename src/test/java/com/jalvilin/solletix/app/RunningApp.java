package com.jalvilin.solletix.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.solletix.core.R;
import com.solletix.core.activities.MainActivity;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The host's part of a run under {@link VinceTestRunner}: starts MainActivity as the launcher does, lets the app
 * run in frames of 16 ms while its network calls come back, and reads and taps the screen as a user would.
 */
public final class RunningApp {

    private static final long WAIT_MILLIS = 30_000;

    public final ActivityController<MainActivity> controller;

    private RunningApp(ActivityController<MainActivity> controller) {
        this.controller = controller;
    }

    /** Starts the app from the launcher and waits for the launch to settle. */
    public static RunningApp launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    public static RunningApp launch(Intent intent) {
        // Frames follow the clock, as on a device, so endless animations (hotspot pulses) do not stall idling.
        ShadowChoreographer.setPaused(true);
        online(true);
        RunningApp app = new RunningApp(Robolectric.buildActivity(MainActivity.class, intent).setup());
        app.idle(1000);
        return app;
    }

    /** Starts MainActivity anew from the state its last instance saved, as Android does after a configuration change. */
    public static RunningApp restore(Intent intent, Bundle savedState) {
        RunningApp app = new RunningApp(Robolectric.buildActivity(MainActivity.class, intent).setup(savedState));
        app.idle(1000);
        return app;
    }

    /** Switches the device's active network between connected and offline. */
    public static void online(boolean online) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        shadowOf(connectivity.getActiveNetworkInfo()).setConnectionStatus(online);
    }

    public MainActivity activity() {
        return controller.get();
    }

    public View root() {
        return activity().getWindow().getDecorView();
    }

    /** Runs the app for this much of its clock, giving background work real time to finish. */
    public void idle(long millis) {
        for (long t = 0; t < millis; t += 16) {
            frame();
        }
    }

    /** Runs the app until the condition holds; fails with what the screen shows when it doesn't. */
    public void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Not reached: " + what + "; the screen shows " + texts());
            }
            frame();
        }
    }

    /** Runs the app until a visible view shows this text. */
    public View waitForText(String text) {
        waitUntil("text \"" + text + "\"", () -> withText(text) != null);
        return withText(text);
    }

    /** One frame: messages and frame callbacks run, then the shown views compute their scroll, as in a draw. */
    private void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        // The host draws no window, and scrollers (a drawer's slide) step only in a draw: that part of it runs here.
        if (root().isShown()) {
            computeScroll(root());
        }
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void computeScroll(View view) {
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) {
                computeScroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Taps the view as a user does and lets the app answer. */
    public void tap(View view) {
        view.performClick();
        idle(500);
    }

    /** Taps the nearest clickable view around the text, as a finger on the text does. */
    public void tapText(String text) {
        tap(clickableAround(waitForText(text)));
    }

    /** A finger down on the middle of the view and up again: for views that read touches, not clicks. */
    public void touch(View view) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(50);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(1000);
    }

    /** A finger on the row (or button) that shows this text: form components hear touches, not clicks. */
    public void touch(String text) {
        touch(clickableAround(waitForText(text)));
    }

    private static View clickableAround(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Waits for the form field with this hint and returns its text field. */
    public EditText field(String hint) {
        waitUntil("field " + hint, () -> views(TextInputLayout.class).stream().anyMatch(f -> hint.contentEquals(f.getHint())));
        return views(TextInputLayout.class).stream().filter(f -> hint.contentEquals(f.getHint())).findFirst().get().getEditText();
    }

    /** Types the text into the form field with this hint, in place of what it held. */
    public void type(String hint, String text) {
        field(hint).setText(text);
        idle(300);
    }

    /** As a guest, from the account tab (opened unless shown): the login form, then the member's hub. */
    public void logIn(String handle, String password) {
        TabLayout tabs = activity().findViewById(R.id.bottom_tab_layout);
        if (tabs.getSelectedTabPosition() != 4) {
            tap(tabs.getTabAt(4).view);
        }
        touch("Profile");
        touch("I already have an account");
        type("Email", handle);
        type("Password", password);
        touch("Log in");
        waitForText("Log out");
    }

    /** The texts of all shown text views, in screen order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (TextView view : views(TextView.class)) {
            if (view.getText().length() > 0) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The shown text view with exactly this text, or null. */
    public TextView withText(String text) {
        for (TextView view : views(TextView.class)) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** Shown views of this type, in screen order. */
    public <T extends View> List<T> views(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root(), type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (!view.isShown()) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Prints the shown view tree with its texts. */
    public void print(PrintStream out) {
        print(root(), "", out);
    }

    private static void print(View view, String indent, PrintStream out) {
        if (!view.isShown()) {
            return;
        }
        out.println(indent + view.getClass().getSimpleName()
                + (view instanceof TextView && ((TextView) view).getText().length() > 0 ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
