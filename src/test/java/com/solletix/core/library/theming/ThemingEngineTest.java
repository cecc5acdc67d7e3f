/*
 * Checks that the theming engine applies each rule whose selector matches, both for real views and
 * for subjects described only by selectors. Each rule's action appends a label to the shared
 * applied list, so its contents show which rules matched and in what order. Selectors match by
 * view class, style class or style id, and a hierarchy selector also matches by an ancestor.
 */
package com.solletix.core.library.theming;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solletix.core.library.theming.selectors.HierarchySelector;
import com.solletix.core.library.theming.selectors.Selector;
import com.solletix.core.library.theming.selectors.SimpleSelector;
import com.solletix.core.library.theming.subjects.ManualThemingSubject;
import com.solletix.core.library.theming.subjects.ThemingSubject;
import com.solletix.core.library.theming.themables.Themable;
import com.solletix.core.library.theming.themables.ViewThemable;
import com.solletix.core.library.theming.utils.ThemingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemingEngineTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> applied = new ArrayList<>();
    private final ThemingEngine engine = new ThemingEngine();

    {
        // The instance initializer runs for each test, giving every test a new engine with the
        // same four rules.
        engine.addRule(Selector.Builder.sel(TextView.class).build(), themable -> applied.add("text"));
        engine.addRule(Selector.Builder.sel().c("title").build(), themable -> applied.add("title"));
        // Matches a view with the title class that sits inside a view with the header id; the
        // loose title below is not matched by it.
        engine.addRule(new HierarchySelector<>(Selector.Builder.sel().c("title").build(), Selector.Builder.sel().id("header").build()),
                themable -> applied.add("title in header"));
        // No view in these tests is an ImageView, so "image" never appears.
        engine.addRule(Selector.Builder.sel(ImageView.class).build(), themable -> applied.add("image"));
    }

    @Test
    public void rulesMatchByClassStyleAndAncestorInAddingOrder() {
        FrameLayout header = new FrameLayout(context);
        ThemingUtils.setStyleId(header, "header");
        TextView title = new TextView(context);
        ThemingUtils.addStyleClass(title, "title");
        header.addView(title);

        // Labels come out in the order the rules were added.
        engine.themeView(title);
        assertEquals(Arrays.asList("text", "title", "title in header"), applied);

        // Cleared so the next check sees only the rules that match the loose view.
        applied.clear();
        TextView loose = new TextView(context);
        ThemingUtils.addStyleClass(loose, "title");
        engine.themeView(loose);
        assertEquals(Arrays.asList("text", "title"), applied);
    }

    @Test
    public void describedSubjectsMatchLikeViews() {
        // The selectors run from the top: a view with the header id, then a TextView with the
        // title class. The subject is expected to match the same rules as the real title inside
        // its header.
        ThemingSubject subject = new Described(Arrays.asList(
                Selector.Builder.sel().id("header").build(),
                Selector.Builder.sel(TextView.class).c("title").build()));
        engine.themeSubject(subject);
        assertEquals(Arrays.asList("text", "title", "title in header"), applied);
    }

    /**
     * Subject described by selectors alone. newInstance lets the base class make further subjects
     * of this type, and themable wraps a new plain View for the rule actions.
     */
    private class Described extends ManualThemingSubject {
        Described(List<SimpleSelector<? extends View>> selectors) {
            super(selectors);
        }

        @Override
        protected ThemingSubject newInstance(List<SimpleSelector<? extends View>> selectors) {
            return new Described(selectors);
        }

        @Override
        public Themable themable() {
            return new ViewThemable<>(new View(context));
        }
    }
}
