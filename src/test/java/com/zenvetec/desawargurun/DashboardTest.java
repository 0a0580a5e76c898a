/*
 * Runs the app end to end in Robolectric against AppServer. Each test signs in through Login,
 * opens Main_Screen with the intent it started, and checks views, stored preferences, toasts and
 * started intents. Before each test the served data is reset to the default. Helpers replace the
 * settings' game list with markets placed before, inside or after their open window relative to
 * the current clock. Because the times are relative to now, the open and closed cases hold at
 * whatever time the suite runs.
 */
package com.zenvetec.desawargurun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smarteist.autoimageslider.SliderView;
import com.sun.net.httpserver.HttpServer;
import com.zenvetec.desawargurun.storage.ShareprefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Sign-in, the dashboard, the market tile, account status, the update panel and logout. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppTestSupport {

    @Before
    public void serveDefaultData() throws Exception {
        // Resets what the server answers, since several tests serve their own games or version,
        // which would otherwise leak into the next test.
        serve(defaultData());
    }

    /** The default data with one game, open and closing at the given times of day. */
    private static void serveGame(String open, String close) throws Exception {
        serveGames("Gali", open, close);
    }

    /** The default data with the given games, each a name, an open and a close time. */
    private static void serveGames(String... nameOpenClose) throws Exception {
        JsonObject data = defaultData();
        JsonArray games = new JsonArray();
        // Steps by three through name, open and close triples, so serveGames("A", "10:00:00",
        // "12:00:00") makes one game; the argument count must be a multiple of three.
        for (int i = 0; i < nameOpenClose.length; i += 3) {
            JsonObject game = new JsonObject();
            game.addProperty("game_name", nameOpenClose[i]);
            // Every game gets the same Hindi name, which is what the gamenamehindi extra is
            // checked against.
            game.addProperty("game_name_hindi", "गली");
            game.addProperty("open_time", nameOpenClose[i + 1]);
            game.addProperty("close_time", nameOpenClose[i + 2]);
            game.addProperty("max_time", nameOpenClose[i + 2]);
            games.add(game);
        }
        // Replaces only the game list inside settings; the rest of the default data stays as it
        // was.
        data.getAsJsonObject("settings").add("game", games);
        serve(data);
    }

    private static String inHours(int hours) {
        return inHours(hours, "HH:mm:ss");
    }

    private static String inHours(int hours, String pattern) {
        // The long literal keeps hours * 3600000 from overflowing an int. For hours = -2 at 14:00,
        // the result is "12:00:00" in the default pattern.
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + hours * 3600_000L));
    }

    @Test
    public void signInStoresTheUserAndOpensTheDashboard() throws Exception {
        // A wrong password starts nothing and shows the server's own message as a toast, through
        // Login's status-false branch.
        assertNull(signIn("demo", "wrong"));
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());

        Intent next = signIn("demo", "demo123");
        assertEquals(Main_Screen.class.getName(), next.getComponent().getClassName());
        Main_Screen screen = open(next);
        assertEquals("demo", ShareprefManager.getExamData("USERNAME", screen));
        // The token is whatever the server issued, so only its 36-character length is fixed here.
        assertEquals(36, ShareprefManager.getExamData("TOKEN", screen).length());
    }

    @Test
    public void dashboardShowsBalanceMarketGamesContactAndSlides() throws Exception {
        // The market opens at 01:00 and closes at 15:00. The tile's subtitle shows the close time
        // in 12-hour form, "03:00 PM", while the list row keeps the raw "01:00:00".
        serveGame("01:00:00", "15:00:00");
        Main_Screen screen = open(signIn("demo", "demo123"));
        assertEquals("₹ 1250", text(screen, R.id.points));
        assertEquals("Gali", text(screen, R.id.tv_title));
        assertEquals("Close Time 03:00 PM", text(screen, R.id.tv_subtitle));
        assertEquals("Help: call or WhatsApp us, 10 AM to 10 PM", text(screen, R.id.contacttext));
        assertEquals("demo", text(screen, R.id.profileuser));
        // Values from the dashboard's nested parts are copied into preferences under keys such as
        // MB and wbank.
        assertEquals("10", ShareprefManager.getExamData("MB", screen));
        assertEquals("BANK0000001", ShareprefManager.getExamData("wbank", screen));

        RecyclerView games = screen.findViewById(R.id.recycler_view);
        assertEquals(1, games.getChildCount());
        assertEquals("Open Time 01:00:00", ((TextView) games.getChildAt(0).findViewById(R.id.open_time)).getText().toString());

        // one.png is 40 px wide, two.png 20: each slide shows the image at its own URL
        SliderView slider = screen.findViewById(R.id.slider);
        assertEquals(2, slider.getChildCount());
        for (int i = 0; i < 2; i++) {
            ImageView slide = (ImageView) slider.getChildAt(i);
            // Picasso loads off the main thread, so each slide is waited on until a bitmap
            // arrives.
            waitFor(() -> slide.getDrawable() instanceof BitmapDrawable);
            assertEquals(i == 0 ? 40 : 20, ((BitmapDrawable) slide.getDrawable()).getBitmap().getWidth());
        }
        // At first the slider shows only its first page; the second is GONE.
        assertEquals(View.VISIBLE, slider.getChildAt(0).getVisibility());
        assertEquals(View.GONE, slider.getChildAt(1).getVisibility());
    }

    @Test
    public void refusedOrFailedCallOnlyClearsTheOverlay() throws Exception {
        Main_Screen screen = open(signIn("demo", "demo123"));
        // A stale token makes the dashboard call come back refused. The new screen then shows an
        // empty title and an empty balance instead of old values.
        ShareprefManager.setExamData("TOKEN", "stale", screen);
        Main_Screen refused = open(new Intent(screen, Main_Screen.class));
        assertEquals("", text(refused, R.id.tv_title));
        assertEquals("", text(refused, R.id.points));

        // With the server stopped, the call fails outright through the onFailure path.
        server.stop();
        try {
            Main_Screen failed = open(new Intent(screen, Main_Screen.class));
            assertEquals("", text(failed, R.id.tv_title));

            // a server error: an HTTP 500 with no body
            HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8765), 0);
            broken.createContext("/", exchange -> {
                // A length of -1 sends no body, so Retrofit sees a 500 and body() is null.
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            });
            broken.start();
            try {
                Main_Screen answered = open(new Intent(screen, Main_Screen.class));
                assertEquals("", text(answered, R.id.tv_title));
                // The same 500 at sign-in reaches Login's null-body branch and shows the generic
                // toast.
                assertNull(signIn("demo", "demo123"));
                assertEquals("Something Went Wrong !", ShadowToast.getTextOfLatestToast());
            } finally {
                // Stopped in finally so port 8765 is free again for the restarted AppServer.
                broken.stop(0);
            }
        } finally {
            // Restarts the shared server for later tests even if an assertion above failed;
            // @AfterClass stops it.
            server = startServer();
        }
    }

    /**
     * Times may come as 12-hour text. Read as 24-hour, "03:00 PM" would be morning: the two games
     * would tie and the first would be picked, and a market and the one 12 hours on would share
     * one open state and show the same close time.
     */
    @Test
    public void twelveHourTimesKeepAfternoonApartFromMorning() throws Exception {
        // At 10:00, Later runs from 08:00 PM to 11:00 PM and Sooner from 08:00 AM to 11:00 AM.
        // Only Sooner is open, and it closes first.
        String later = inHours(13, "hh:mm a"), sooner = inHours(1, "hh:mm a");
        serveGames("Later", inHours(10, "hh:mm a"), later, "Sooner", inHours(-2, "hh:mm a"), sooner);
        Main_Screen screen = open(signIn("demo", "demo123"));
        assertEquals("Sooner", text(screen, R.id.tv_title));
        assertEquals("Close Time " + sooner, text(screen, R.id.tv_subtitle));
        View tile = screen.findViewById(R.id.bgMainmarket);
        // bg_circle_red marks an open market, here and in the open-market test alike.
        assertEquals(R.drawable.bg_circle_red, shadowOf(tile.getBackground()).getCreatedFromResId());

        serveGames("Later", inHours(10, "hh:mm a"), later);
        screen = open(new Intent(screen, Main_Screen.class));
        assertEquals("Close Time " + later, text(screen, R.id.tv_subtitle));
        tile = screen.findViewById(R.id.bgMainmarket);
        // With only Later served, a market that has not opened yet, the tile shows bg_red and
        // Later's close time.
        assertEquals(R.drawable.bg_red, shadowOf(tile.getBackground()).getCreatedFromResId());
    }

    @Test
    public void inactiveAccountHidesTheWalletAndKeepsItShut() throws Exception {
        // guest is the inactive account in the default data.
        Main_Screen screen = open(signIn("guest", "guest123"));
        assertEquals(View.GONE, screen.findViewById(R.id.points).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rules).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.extraa).getVisibility());
        // Tapping section3 and then addmoney starts nothing while the account is inactive.
        screen.findViewById(R.id.section3).performClick();
        screen.findViewById(R.id.addmoney).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void openMarketStartsTheGameAndClosedOneSaysSo() throws Exception {
        // The market opened two hours ago and closes in two, so it is open now.
        String close = inHours(2);
        serveGame(inHours(-2), close);
        Main_Screen screen = open(signIn("demo", "demo123"));
        View tile = screen.findViewById(R.id.bgMainmarket);
        assertEquals(R.drawable.bg_circle_red, shadowOf(tile.getBackground()).getCreatedFromResId());
        tile.performClick();
        Intent game = shadowOf(screen).getNextStartedActivity();
        assertEquals(GameFinal.class.getName(), game.getComponent().getClassName());
        assertEquals("Gali", game.getStringExtra("gamename"));
        assertEquals("गली", game.getStringExtra("gamenamehindi"));
        // The close time is passed on exactly as served, in HH:mm:ss form.
        assertEquals(close, game.getStringExtra("closetime"));

        // Opening an hour from now makes the market not yet open, which should give bg_red, a
        // toast and no new screen.
        serveGame(inHours(1), inHours(2));
        screen = open(new Intent(screen, Main_Screen.class));
        tile = screen.findViewById(R.id.bgMainmarket);
        assertEquals(R.drawable.bg_red, shadowOf(tile.getBackground()).getCreatedFromResId());
        tile.performClick();
        assertEquals("Market Closed!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void newVersionShowsTheUpdatePanel() throws Exception {
        Main_Screen screen = open(signIn("demo", "demo123"));
        assertEquals(View.GONE, screen.findViewById(R.id.updatediv).getVisibility());

        JsonObject data = defaultData();
        // The update panel follows the settings' panna33 value: the default data's value keeps the
        // panel hidden, while 1.1 shows it.
        data.getAsJsonObject("settings").addProperty("panna33", "1.1");
        serve(data);
        screen = open(new Intent(screen, Main_Screen.class));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.updatediv).getVisibility());
        assertEquals("New Version is : 1.1", text(screen, R.id.updatetext2));
        screen.findViewById(R.id.updatebutton).performClick();
        // The update button starts an intent whose data is the app page's address.
        assertEquals("https://desawargurun.example/app", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.refresh).performClick();
        assertEquals(Main_Screen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() throws Exception {
        Main_Screen screen = open(signIn("demo", "demo123"));
        // section15 logs out. It starts Login as a new, cleared task, so back cannot reach the
        // dashboard, and it empties TOKEN and USERNAME.
        screen.findViewById(R.id.section15).performClick();
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        assertEquals("", ShareprefManager.getExamData("TOKEN", screen));
        assertEquals("", ShareprefManager.getExamData("USERNAME", screen));
    }
}
