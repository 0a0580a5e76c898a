/*
 * Signs in, opens the dashboard and prints the title, the balance, each game row and the contact
 * text, rather than asserting anything.
 */
package com.zenvetec.desawargurun;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.AppServer;

/**
 * Starts the app as a user would here (README): the server stand-in on stubs/data.json, the
 * launcher under Robolectric, the sign-in of a user of the data file (-Duser, -Dpassword), then
 * prints what the dashboard shows. Surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        AppServer server = AppTestSupport.startServer();
        try {
            Intent next = AppTestSupport.signIn(System.getProperty("user", "demo"), System.getProperty("password", "demo123"));
            // When sign-in is refused, the toast is the only feedback, so its text is printed. The
            // return still runs the finally block, which stops the server.
            if (next == null) {
                System.out.println("Sign-in refused: " + ShadowToast.getTextOfLatestToast());
                return;
            }
            Main_Screen screen = AppTestSupport.open(next);
            RecyclerView games = screen.findViewById(R.id.recycler_view);
            System.out.println("Market: " + AppTestSupport.text(screen, R.id.tv_title) + ", " + AppTestSupport.text(screen, R.id.tv_subtitle));
            System.out.println("Balance: " + AppTestSupport.text(screen, R.id.points));
            // A RecyclerView holds child views only for the rows it has laid out, so rows beyond
            // those are not printed.
            for (int i = 0; i < games.getChildCount(); i++) {
                TextView name = games.getChildAt(i).findViewById(R.id.game_name);
                TextView open = games.getChildAt(i).findViewById(R.id.open_time);
                TextView close = games.getChildAt(i).findViewById(R.id.close_time);
                System.out.println("Game: " + name.getText() + ", " + open.getText() + ", " + close.getText());
            }
            System.out.println("Contact: " + AppTestSupport.text(screen, R.id.contacttext));
        } finally {
            server.stop();
        }
    }
}
