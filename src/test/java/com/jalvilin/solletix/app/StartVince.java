/*
 * A single JUnit test, run under VinceTestRunner, that launches MainActivity through RunningApp
 * and waits for the home wall to hold a tile. It then runs two more seconds of frames and prints
 * the bottom tab texts, each laid-out tile's class and texts, and the whole shown view tree.
 */
package com.jalvilin.solletix.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solletix.core.R;
import com.solletix.core.adapters.HomeWallAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The program's start (README: {@code mvn -B -q test -Dtest=StartVince}): the app starts in its host with the
 * backend stand-in, and this prints what its first screen shows.
 */
@RunWith(VinceTestRunner.class)
public class StartVince {

    @Test
    public void start() {
        RunningApp app = RunningApp.launch();
        // Fails after RunningApp's time limit, listing the screen's texts, if no shown
        // HomeWallAdapter list has a child by then.
        app.waitUntil("the home wall", () -> homeWall(app) != null && homeWall(app).getChildCount() > 0);
        app.idle(2000);
        System.out.println("Bottom tabs: " + texts(app.activity().findViewById(R.id.bottom_tab_layout)));
        RecyclerView wall = homeWall(app);
        // The count comes from the adapter, so it can exceed the tiles listed below, which are
        // only the child views laid out.
        System.out.println("Home wall, " + wall.getAdapter().getItemCount() + " tiles:");
        for (int i = 0; i < wall.getChildCount(); i++) {
            View tile = wall.getChildAt(i);
            System.out.println("  " + tile.getClass().getSimpleName() + " " + texts(tile));
        }
        System.out.println("Screen:");
        app.print(System.out);
    }

    private static RecyclerView homeWall(RunningApp app) {
        for (RecyclerView list : app.views(RecyclerView.class)) {
            if (list.getAdapter() instanceof HomeWallAdapter) {
                return list;
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view contributes nothing, and neither do its children.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
