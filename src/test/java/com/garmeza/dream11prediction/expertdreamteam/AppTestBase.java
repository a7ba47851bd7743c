/*
 * Shared base for the app tests. Each test starts from the launcher through launch, moves from
 * screen to screen with click and next, and drives list refreshes with refresh, pull and waitFor,
 * while ApiServer answers from the data folder named by the stub.data property. The app's static
 * lists are cleared before each test and the data folder is restored after it, so data changed in
 * one test does not reach the next. Helpers that start or tap something call idle, because
 * Robolectric queues main-thread work until the looper runs.
 */
package com.garmeza.dream11prediction.expertdreamteam;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garmeza.dream11prediction.expertdreamteam.MatchListTeam.MatchListActivityTeam;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.Variable;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import standin.ApiServer;

/**
 * Runs the app as a user would: from the launcher, following each started activity, against the
 * stand-in server in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTestBase {
    /**
     * Read once when the class loads, before any test changes the property.
     */
    private static final String DATA = System.getProperty("stub.data");

    @Before
    public void resetApp() throws Exception {
        ApiServer.startOnce();
        // The Variable lists are static. Without clearing them, one test's matches, teams and
        // players would still be present in the next test, and the size-based waits would pass too
        // early.
        Variable.upcomingMatchList.clear();
        Variable.liveMatchList.clear();
        Variable.completedMatchList.clear();
        Variable.teamList.clear();
        Variable.playerList.clear();
        Variable.teamHashList.clear();
        Variable.playerHashList.clear();
    }

    @After
    public void restoreData() {
        // Undoes serve, and any test that points the property elsewhere.
        System.setProperty("stub.data", DATA);
    }

    /** Points the stand-in server at a copy of its data whose matches.json holds the given text. */
    protected static void serveMatches(String matchesJson) throws IOException {
        serve("matches.json", matchesJson);
    }

    /** Points the stand-in server at a copy of its data where each named file holds the text after it. */
    protected static void serve(String... nameAndText) throws IOException {
        // Each call copies into a new temporary folder, so earlier serve calls leave nothing
        // behind. The arguments go in name, text pairs. For example, serve("teams.json", "[]",
        // "players.json", "[]") keeps the default matches.json and empties the other two files.
        Path copy = Files.createTempDirectory("stub-data");
        for (String name : new String[]{"matches.json", "teams.json", "players.json"}) {
            Files.copy(Paths.get(DATA, name), copy.resolve(name));
        }
        for (int i = 0; i < nameAndText.length; i += 2) {
            Files.write(copy.resolve(nameAndText[i]), nameAndText[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("stub.data", copy.toString());
    }

    /** Writes settings where PrefManager reads them; call before the app starts. */
    protected static void prefs(String... keyValues) {
        Context context = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences.Editor editor =
                context.getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE).edit();
        // The arguments are key, value pairs. Keys written earlier are kept, because the editor is
        // never cleared.
        for (int i = 0; i < keyValues.length; i += 2) {
            editor.putString(keyValues[i], keyValues[i + 1]);
        }
        // commit writes before it returns, so an activity launched next reads the values.
        editor.commit();
    }

    /** Starts the launcher activity and returns the home screen it opens. */
    protected static FirstActivityTeam launch() {
        // setup takes the splash through create, start and resume, and the splash finishes itself
        // inside onCreate.
        Activity splash = Robolectric.buildActivity(SplashActivityTeam.class).setup().get();
        assertTrue(splash.isFinishing());
        return (FirstActivityTeam) next(splash);
    }

    /** Creates and shows the activity that the given one started last. */
    protected static Activity next(Activity from) {
        // Takes the started intent off the shadow's record, so each started activity is followed
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The new activity is built with the same intent so its extras reach onCreate; setup
            // runs it until it is resumed.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Activity click(Activity from, int id) {
        from.findViewById(id).performClick();
        idle();
        // Use this only for views whose tap starts an activity, since next needs a started intent.
        return next(from);
    }

    /** Selects a tab of the match list and returns its page. */
    protected static Fragment page(MatchListActivityTeam matches, int tab) {
        ((TabLayout) matches.findViewById(R.id.matchTabLayout)).getTabAt(tab).select();
        idle();
        // FragmentPagerAdapter tags each page with "android:switcher:" plus the pager id and the
        // position, so tab 2 is found under a tag ending in ":2".
        return matches.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
    }

    /** Pulls to refresh in a match tab and waits for the refresh to end and the lists to load. */
    protected static View refresh(MatchListActivityTeam matches, int tab, BooleanSupplier loaded) throws Exception {
        SwipeRefreshLayout swipe = page(matches, tab).getView().findViewById(R.id.mSwipeRefreshLayout);
        pull(swipe);
        // Waits for both the spinner to stop and the caller's condition, because the lists may
        // fill before or after the refresh flag clears.
        waitFor(() -> !swipe.isRefreshing() && loaded.getAsBoolean());
        return page(matches, tab).getView();
    }

    /** The view of a list row, scrolled into sight. */
    protected static View row(View list, int position) {
        ((RecyclerView) list).scrollToPosition(position);
        // The layout manager only holds views for rows that have been laid out, so the scroll and
        // idle must come first. findViewByPosition returns null for a row that is still off
        // screen.
        idle();
        return ((RecyclerView) list).getLayoutManager().findViewByPosition(position);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A pull-to-refresh gesture ends in the layout's refresh listener. */
    protected static void pull(View swipeRefreshLayout) throws Exception {
        // A real drag is not simulated, so the private mListener field is read by reflection and
        // called directly. setRefreshing(true) is set first, as a real pull would set it, so
        // waitFor can tell when the app's handler clears the flag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout) swipeRefreshLayout).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefreshLayout)).onRefresh();
    }

    protected static void idle() {
        // Runs every task already queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, as network answers arrive. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 15 seconds of real time, every 20 ms. Network answers arrive on other
        // threads, and their results reach the views only when idle runs the work they post.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
