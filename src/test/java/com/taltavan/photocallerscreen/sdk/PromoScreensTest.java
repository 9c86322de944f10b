/*
 * Exercises the promo flow. The splash fetches two feeds from a local MockWebServer serving files
 * under stubs/promo. It fills the static lists Const.crossPlatformData, Common.crossPlatformData
 * and Common.sdkAdData, then opens ActivitySkip, or HomeActivity when nothing usable arrives. The
 * server address reaches the app through the promo.server system property. Other tests fill
 * Const.crossPlatformData directly and drive the Skip, Exit and ThankYou grids. setUp resets the
 * static lists because they outlive each test.
 */
package com.taltavan.photocallerscreen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltavan.photocallerscreen.Common;
import com.taltavan.photocallerscreen.R;
import com.taltavan.photocallerscreen.caller.Activity.HomeActivity;
import com.taltavan.photocallerscreen.caller.ProgressView;
import com.taltavan.photocallerscreen.sdkData.AppPrefrence;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Jobs 1-4: the splash with both promo feeds, the Skip grid, the exit grid and the exit
 * confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoScreensTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Both feed bodies are fields that the dispatcher reads at request time, so a test can edit
     * them before launching the splash.
     */
    private String mainAdFeed;
    private String sdkFeed;

    @Before
    public void setUp() throws Exception {
        // The paths are resolved against the process working directory.
        mainAdFeed = new String(Files.readAllBytes(Paths.get("stubs/promo/prelax_sdk/Web-services/Displayrecord.php")));
        sdkFeed = new String(Files.readAllBytes(Paths.get("stubs/promo/sdk/feed.json")));
        // Raising the level to WARNING hides MockWebServer's per-request info logging.
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Paths starting with /sdk/ get the sdk feed, and every other path gets the main
                // feed.
                return new MockResponse().setBody(request.getPath().startsWith("/sdk/") ? sdkFeed : mainAdFeed);
            }
        });
        server.start();
        // url("/") gives the base address ending in a slash.
        System.setProperty("promo.server", server.url("/").toString());
        // The static lists are replaced or cleared so entries from an earlier test do not inflate
        // the counts.
        Const.crossPlatformData = new ArrayList<>();
        Common.crossPlatformData.clear();
        Common.sdkAdData.clear();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // The property is cleared so no later test points at the stopped server.
        System.clearProperty("promo.server");
    }

    /** Runs the splash until it opens the next screen and returns that screen's intent. */
    private Intent launch(int expectedRequests) throws Exception {
        Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // The feeds are fetched off the main thread, so this polls up to 200 times 20 ms (4 s)
        // until the expected number of requests has arrived. With 0 it moves on at once.
        for (int i = 0; i < 200 && server.getRequestCount() < expectedRequests; i++) {
            Thread.sleep(20);
        }
        Intent next = null;
        // Each round sleeps 10 ms so background callbacks can post, then advances the main looper
        // 100 ms so delayed navigation can run. It returns null if nothing starts within 200
        // rounds.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Collects the app names in list order, so lists can be compared by name.
     */
    private static List<String> names(List<? extends CrossPlatformDatum> list) {
        List<String> names = new ArrayList<>();
        for (CrossPlatformDatum datum : list) {
            names.add(datum.getAppName());
        }
        return names;
    }

    @Test
    public void launchFetchesBothFeedsAndOpensTheSkipGrid() throws Exception {
        // Two requests are awaited, one for each feed.
        Intent next = launch(2);

        assertEquals(ActivitySkip.class.getName(), next.getComponent().getClassName());
        // cross-platform entries first, then the hotlinks, then the account apps
        List<String> all = names(Const.crossPlatformData);
        // The first two entries are checked in order, but the next three and the last two are
        // checked only as sets, so their internal order may vary.
        assertEquals(7, all.size());
        assertEquals(List.of("Demo Recipes", "Demo Timer"), all.subList(0, 2));
        assertTrue(all.subList(2, 5).containsAll(List.of("Demo Puzzle", "Demo Notes", "Demo Weather")));
        assertTrue(all.subList(5, 7).containsAll(List.of("Demo Flashlight", "Demo Compass")));
        // the sdk feed: its first two hotlinks, in server order
        assertEquals(List.of("Sample Chess", "Sample Diary"), names(Common.sdkAdData));
        // Common.crossPlatformData must hold 6 entries, and the feed's app id must end up in
        // AppPrefrence.
        assertEquals(6, Common.crossPlatformData.size());
        assertEquals("test-app-id", new AppPrefrence(RuntimeEnvironment.getApplication()).getAM_AppID());
    }

    @Test
    public void aSplashMadeAgainFillsTheListsOnceOpensOneScreenAndCloses() throws Exception {
        // recreate destroys the first splash and builds a second one, which is why four requests
        // are awaited below.
        ActivityController<Splash_Activity> splash = Robolectric.buildActivity(Splash_Activity.class).setup();
        // The second child of the layout root under android.R.id.content is taken to be the
        // ProgressView.
        ViewGroup splashScreen = (ViewGroup) ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0);
        ProgressView dots = (ProgressView) splashScreen.getChildAt(1);
        splash.recreate();
        // the closed splash's dots stop ticking
        assertFalse(dots.mHandler.hasCallbacks(dots.mRunnable));
        for (int i = 0; i < 200 && server.getRequestCount() < 4; i++) {
            Thread.sleep(20);
        }
        // The extra 200 ms lets the last responses land. Seven seconds of main-looper time then
        // run any delayed navigation.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        // Two fetch rounds must still leave 6 entries rather than 12, so the second fill may not
        // duplicate the first.
        assertEquals(6, Common.crossPlatformData.size());
        assertEquals(ActivitySkip.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // Only one screen may open: a second poll of started activities must be empty.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void withoutHotlinksSdkAdDataHoldsEveryEntry() throws Exception {
        // Renaming the key leaves the sdk feed without its hotlink array. sdkAdData is then
        // expected to hold all 4 entries, with the same names in the same order as
        // Common.crossPlatformData.
        sdkFeed = sdkFeed.replace("\"All_hotlink\"", "\"unused\"");

        launch(2);

        assertEquals(4, Common.sdkAdData.size());
        assertEquals(names(Common.crossPlatformData), names(Common.sdkAdData));
    }

    @Test
    public void anEmptyOrFailedFeedStillReachesHome() throws Exception {
        // An empty JSON object has none of the expected keys, but the splash must still reach
        // home.
        sdkFeed = "{}";
        assertEquals(HomeActivity.class.getName(), launch(2).getComponent().getClassName());

        server.shutdown();
        // With the server stopped, every fetch fails, and launch(0) skips the wait for requests.
        assertEquals(HomeActivity.class.getName(), launch(0).getComponent().getClassName());
    }

    /**
     * Replaces the promo list with names only, each packaged as com.example plus the lower-cased
     * name. For example, "Beta" becomes com.example.beta, which the store URI check relies on.
     */
    private static void fill(String... names) {
        Const.crossPlatformData = new ArrayList<>();
        for (String name : names) {
            CrossPlatformDatum datum = new CrossPlatformDatum();
            datum.setAppName(name);
            datum.setPackageName("com.example." + name.toLowerCase());
            Const.crossPlatformData.add(datum);
        }
    }

    private static RecyclerView grid(Activity activity) {
        // All three promo screens share the rvSkip grid, which must have three columns.
        RecyclerView grid = activity.findViewById(R.id.rvSkip);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        return grid;
    }

    @Test
    public void skipGridOpensTheStoreAndSkipGoesHome() {
        fill("Alpha", "Beta");
        ActivitySkip skip = Robolectric.buildActivity(ActivitySkip.class).setup().get();

        RecyclerView grid = grid(skip);
        assertEquals(2, grid.getChildCount());
        View second = grid.getChildAt(1);
        assertEquals("Beta", ((TextView) second.findViewById(R.id.name)).getText().toString());
        second.findViewById(R.id.img).performClick();
        Intent store = shadowOf(skip).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.beta", store.getDataString());
        // a device with no store app: the tap opens nothing and the grid stays
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        second.findViewById(R.id.img).performClick();
        assertFalse(skip.isFinishing());

        // Skip must open home and finish the grid.
        skip.findViewById(R.id.btnSkip).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(skip).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skip.isFinishing());
    }

    @Test
    public void exitGridShowsThePromoAppsOrGoesHomeWithoutThem() {
        fill("Alpha", "Beta", "Gamma", "Delta");
        ActivityExit exit = Robolectric.buildActivity(ActivityExit.class).setup().get();
        assertEquals(4, grid(exit).getChildCount());
        // With entries present, the exit screen stays and starts nothing, while an empty list
        // sends it straight home.
        assertEquals(null, shadowOf(exit).getNextStartedActivity());

        fill();
        exit = Robolectric.buildActivity(ActivityExit.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitConfirmationAsksOnBackAndYesThanksAndClosesTheApp() {
        fill("Alpha");
        ActivityThankYou thankYou = Robolectric.buildActivity(ActivityThankYou.class).setup().get();
        View d1 = thankYou.findViewById(R.id.d1);
        // The confirmation panel d1 stays hidden until back is pressed, and back shows it without
        // finishing the screen.
        assertEquals(View.GONE, d1.getVisibility());
        assertEquals(1, grid(thankYou).getChildCount());

        thankYou.onBackPressed();
        assertEquals(View.VISIBLE, d1.getVisibility());
        assertTrue(!thankYou.isFinishing());

        thankYou.findViewById(R.id.btn_yes).performClick();
        Intent thanks = shadowOf(thankYou).getNextStartedActivity();
        assertEquals(ActivityThanks.class.getName(), thanks.getComponent().getClassName());
        // The thanks screen is built from the intent that was actually started. It must still be
        // open at first and finish after 2 seconds of main-looper time.
        Activity last = Robolectric.buildActivity(ActivityThanks.class, thanks).setup().get();
        assertTrue(!last.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(last.isFinishing());

        ActivityThankYou again = Robolectric.buildActivity(ActivityThankYou.class).setup().get();
        // No must close the confirmation screen without starting any other activity.
        again.findViewById(R.id.btn_no).performClick();
        assertTrue(again.isFinishing());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }
}
