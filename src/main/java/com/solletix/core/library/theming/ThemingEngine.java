/*
 * Stores theming rules and applies them to views. addRule numbers each rule and files it in
 * buckets keyed by view class, style id and each style class. ruleSetsMatchingSubject gathers
 * candidates from the buckets for the subject's class chain, id and classes, orders them by index,
 * and keeps those whose selector fully matches. themeSubject runs the declarations in that order
 * between the themable's before and after callbacks. init installs the inflater factory and the
 * hierarchy listener on an activity.
 */
package com.solletix.core.library.theming;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.LayoutInflaterCompat;

import com.solletix.core.library.theming.selectors.Selector;
import com.solletix.core.library.theming.subjects.ThemingSubject;
import com.solletix.core.library.theming.subjects.ViewThemingSubject;
import com.solletix.core.library.theming.themables.Themable;
import com.solletix.core.library.theming.themables.ViewThemable;
import com.solletix.core.library.theming.utils.ThemingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A theming engine which applies rules with CSS like selectors to views.
 */
@Singleton
public class ThemingEngine {

    /**
     * A rule with several keys sits in several buckets; a rule whose selector has no class, id or
     * classes sits in none, so it is never a candidate.
     */
    private Map<String, SortedSet<Rule>> styleIdRuleBuckets = new HashMap<>();
    private Map<String, SortedSet<Rule>> styleClassRuleBuckets = new HashMap<>();
    private Map<Class<? extends View>, SortedSet<Rule>> viewClassRuleBuckets = new HashMap<>();

    /**
     * Grows by one for each added rule, so a later rule sorts after an earlier one and its
     * declaration runs later, overriding shared properties.
     */
    private int nextIndex;

    @Inject
    public ThemingEngine() {
    }

    public <V extends View, T extends ViewThemable<V>> void addRule(Selector<V> selector, Declaration<T> declarationBlock) {
        Rule rule = new Rule(selector, declarationBlock);
        rule.setIndex(nextIndex);

        nextIndex++;

        if (rule.selector.getViewClass() != null) {
            addToBucket(viewClassRuleBuckets, rule.selector.getViewClass(), rule);
        }

        if (rule.selector.getStyleId() != null) {
            addToBucket(styleIdRuleBuckets, rule.selector.getStyleId(), rule);
        }

        if (rule.selector.getStyleClasses() != null) {
            for (String styleClass : rule.selector.getStyleClasses()) {
                addToBucket(styleClassRuleBuckets, styleClass, rule);
            }
        }
    }

    private static <K> void addToBucket(Map<K, SortedSet<Rule>> buckets, K key, Rule rule) {
        SortedSet<Rule> rules = buckets.get(key);

        if (rules == null) {
            // Orders by insertion index; indices are unique within the engine, so the same rule
            // filed twice under one key is kept once.
            rules = new TreeSet<>((rule1, rule2) -> {
                return rule1.getIndex() - rule2.getIndex();
            });
            buckets.put(key, rules);
        }

        rules.add(rule);
    }

    protected <V extends View> List<Rule> ruleSetsMatchingSubject(ThemingSubject subject) {
        List<Rule> rules = new ArrayList<>();

        //use the tree set to sort rules
        TreeSet<Rule> matchingRules = new TreeSet<>((rule1, rule2) -> {
            return rule1.getIndex() - rule2.getIndex();
        });

        Class<?> viewClass = subject.viewClass();

        // Walks up the subject's superclasses while they are still Views; for a Button this checks
        // the Button, TextView and View buckets, so a rule for TextView also applies.
        while (View.class.isAssignableFrom(viewClass)) {
            SortedSet<Rule> classBasedRules = viewClassRuleBuckets.get(viewClass);

            if (classBasedRules != null) {
                // A rule found in several buckets compares equal to itself by index and is stored
                // once.
                matchingRules.addAll(classBasedRules);
            }

            viewClass = viewClass.getSuperclass();
        }

        // A subject with no style id looks up the null key, which never holds rules.
        SortedSet<Rule> idBasedRules = styleIdRuleBuckets.get(subject.styleId());

        if (idBasedRules != null) {
            matchingRules.addAll(idBasedRules);
        }

        for (String styleClass : subject.styleClasses()) {
            SortedSet<Rule> styleClassBasedRules = styleClassRuleBuckets.get(styleClass);

            if (styleClassBasedRules != null) {
                matchingRules.addAll(styleClassBasedRules);
            }
        }

        for (Rule rule : matchingRules) {
            // A bucket hit checks only one key; matches() also checks the selector's other
            // criteria and any ancestor conditions.
            if (rule.selector.matches(subject)) {
                rules.add(rule);
            }
        }

        return rules;
    }

    public <V extends View> void themeView(V themableView) {
        themeSubject(new ViewThemingSubject<>(themableView));
    }

    public void themeSubject(ThemingSubject subject) {
        List<Rule> rules = ruleSetsMatchingSubject(subject);
        Themable themable = subject.themable();

        themable.willApplyRules(rules);

        for (Rule rule : rules) {
            themable.willApplyRule(rule);

            // A failing declaration is logged with its index and skipped, and didApplyRule still
            // runs, so the remaining rules are applied.
            try {
                rule.declaration.call(themable);
            } catch (Exception e) {
                Log.e("ThemingEngine", "Failed to apply theming rule " + rule.getIndex(), e);
            }

            themable.didApplyRule(rule);
        }

        themable.didApplyRules(rules);
        // Called once, after all rules and callbacks, so the themable is not used afterwards.
        themable.recycle();
    }

    public static void init(AppCompatActivity activity) {
        HierarchyListener listener = new HierarchyListener();
        // The factory is constructed before setFactory runs, so it captures the inflater's
        // previous factory rather than itself.
        LayoutInflaterCompat.setFactory(activity.getLayoutInflater(),
                new CustomLayoutInflaterFactory(activity, listener));
        // The same listener instance is shared by the inflater factory and the window's decor
        // view.
        ThemingUtils.prepareViewGroupListeners((ViewGroup) activity.getWindow().getDecorView(), listener);
    }
}
