/*
 * Each test starts from a dashboard opened after signing in as demo, clicks views, and checks the
 * Intent that Robolectric records as the next started activity. click returns that Intent, or null
 * when the click started nothing, and the WhatsApp and call tests depend on that null. assertOpens
 * checks the target class and the extras for one view. install adds apps to Robolectric's package
 * manager so that a later click takes a different branch, and chosen unwraps a chooser Intent.
 * Because each click consumes one recorded Intent, the clicks must run in the order shown.
 */
package com.zenvetec.desawargurun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenvetec.desawargurun.model.DashboardNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** What Main_Screen's targets start, its overlays and back, contact, share and permissions. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {
    private Main_Screen screen;

    @Before
    public void openDashboard() throws Exception {
        // JUnit builds a new test instance for each test, so every test gets a newly opened screen
        // and no overlay or dialog carries over from an earlier test.
        screen = open(signIn("demo", "demo123"));
    }

    private Intent click(int id) {
        screen.findViewById(id).performClick();
        // getNextStartedActivity removes the oldest recorded Intent from the queue, so each check
        // sees only its own click. This holds only if a click starts at most one activity; a
        // second one would be seen by the next click.
        return shadowOf(screen).getNextStartedActivity();
    }

    private void assertOpens(int id, Class<?> target, String... extras) {
        Intent intent = click(id);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        // The extras alternate between key and value, so ("type", "Bid History") checks
        // getStringExtra("type"). An odd count throws at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Only the package name is set. Each call adds one more app, so later clicks in the same
        // test see every app installed so far.
        shadowOf(screen.getPackageManager()).installPackage(info);
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The action is asserted first so that a click that did not start a chooser fails here,
        // rather than returning a null wrapped Intent.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void opensWithItsLayoutAndAsksForNotifications() {
        assertEquals(View.VISIBLE, screen.findViewById(R.id.navs).getVisibility());
        // getLastRequestedPermission holds the most recent permission request, so the notification
        // permission must be the first entry of the latest request made while the screen opened.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void targetsOpenTheirScreensWithTheirExtras() {
        assertOpens(R.id.section3, Wallet.class);
        assertOpens(R.id.addmoney, AddPoint.class);
        assertOpens(R.id.section7, History.class, "type", "Winning History", "types", "winning", "para", "0");
        assertOpens(R.id.section8, History.class, "type", "Bid History", "types", "bid", "para", "0");
        // An expected "" checks that the extra exists and is empty, because getStringExtra gives
        // null for a missing key.
        assertOpens(R.id.section0, History.class, "xyz", "0", "type", "");
        assertOpens(R.id.chartnew, cha.class);
        assertOpens(R.id.section9, Bank.class);
        assertOpens(R.id.section12, GameRates.class, "games", "0");
        assertOpens(R.id.b2, WithdrawStatement.class);
        assertOpens(R.id.section33, WithdrawPoint.class);
        assertOpens(R.id.withdraw, WithdrawPoint.class);
        // These three views restart the dashboard itself. Since getFlags is compared with
        // assertEquals, CLEAR_TOP must be the only flag set.
        for (int id : new int[]{R.id.refreshh, R.id.section1, R.id.b1}) {
            Intent restart = click(id);
            assertEquals(Main_Screen.class.getName(), restart.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
        }
        // Only the first element is checked, so the dashboard must pass a non-empty list;
        // otherwise get(0) throws.
        List<?> notifications = (List<?>) click(R.id.rules).getSerializableExtra("list");
        assertTrue(notifications.get(0) instanceof DashboardNotification);
        assertEquals("https://results.example/", click(R.id.results).getDataString());
    }

    @Test
    public void overlaysCloseOnBackThenExitIsAsked() {
        // Opening the profile from the menu hides the menu panel, and back then closes the profile
        // instead of asking to exit.
        screen.findViewById(R.id.menu).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.extra).getVisibility());
        screen.findViewById(R.id.section2).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.profilescreen).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.extra).getVisibility());
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.profilescreen).getVisibility());
        screen.findViewById(R.id.b4).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.contactscreen).getVisibility());
        screen.findViewById(R.id.b5).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.contactscreen).getVisibility());

        // With no overlay left open, back shows the exit dialog. idle runs the tasks posted to the
        // main looper after a button click, so isFinishing is read only after the dismissal has
        // been handled.
        screen.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void whatsAppGoesToTheAppsThatAreInstalled() {
        // With neither app installed, no activity starts and a toast is shown, yet whatsappscreen
        // still starts an Intent aimed at the Business package.
        assertNull(click(R.id.whatsapp));
        assertEquals("WhatsApp or WhatsApp Business is not installed.", ShadowToast.getTextOfLatestToast());
        assertEquals("com.whatsapp.w4b", click(R.id.whatsappscreen).getPackage());

        // With only Business installed, the click goes straight to it. The link carries the phone
        // number and the text, with spaces encoded as +, and the text ends with the sign-in name
        // demo.
        install("com.whatsapp.w4b");
        Intent business = click(R.id.whatsapp);
        assertEquals("com.whatsapp.w4b", business.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=919000000001&text=Hii+My+No+is+demo", business.getDataString());

        // Once both apps are installed, the chooser puts plain WhatsApp as its main target and
        // Business as its first initial Intent, and whatsappscreen now prefers plain WhatsApp.
        install("com.whatsapp");
        Intent chooser = click(R.id.whatsapp);
        assertEquals("com.whatsapp", chosen(chooser).getPackage());
        assertEquals("com.whatsapp.w4b", ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getPackage());
        assertEquals("com.whatsapp", click(R.id.whatsappscreen).getPackage());
    }

    @Test
    public void callAsksForThePermissionFirstAndTelegramOpensItsLink() {
        // Without CALL_PHONE the first click starts nothing and only requests the permission.
        // After the grant, the same click dials directly.
        assertNull(click(R.id.callscreen));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = click(R.id.callscreen);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:919000000002", call.getDataString());

        assertEquals("https://telegram.example/desawargurun", click(R.id.telescreen).getDataString());
        assertEquals("https://telegram.example/desawargurun", click(R.id.clickTeligram).getDataString());
    }

    @Test
    public void bothShareButtonsSendTheAppLink() {
        // Only the end of the shared text is checked, so any text may come before the link, but
        // the link must be followed by exactly two newlines.
        for (int id : new int[]{R.id.section13, R.id.b3}) {
            Intent share = chosen(click(id));
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://desawargurun.example/app\n\n"));
        }
    }
}
