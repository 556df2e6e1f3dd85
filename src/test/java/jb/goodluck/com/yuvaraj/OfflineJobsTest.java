/*
 * Drives the app through user steps with no server: fun play bets and rounds, the balance check on
 * bets, the drawer, the action-bar menu, options, help, settings, pin details and the rolling
 * page. funPlay reaches MainActivity the way a user does, and most tests start from it so the
 * shared MainActivity state is that of fun play; other screens are built directly after launch.
 * Faces on the result screen are told apart by the drawable resource each ImageView was created
 * from.
 */
package jb.goodluck.com.yuvaraj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The jobs that need no server: the start, fun play and the screens around them. */
public class OfflineJobsTest extends AppTestBase {

    /**
     * The order is hukum, burja, etta, chidi, jhandi, paan; the fun play test counts faces by
     * their index here, and ServerJobsTest maps a rolled value v to FACES.get(v - 1), so 4 is
     * chidi.
     */
    static final List<Integer> FACES = Arrays.asList(R.drawable.hukum_main, R.drawable.burja_main,
            R.drawable.etta_main, R.drawable.chidi_main, R.drawable.jhandi_main, R.drawable.paan_main);

    static MainActivity funPlay() {
        Activity start = launch();
        press(start, "Fun Play");
        return follow(start, MainActivity.class);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void launchSendsNewUserToStartScreen() {
        Activity screen = launch();
        assertTrue(screen instanceof startscreen);
        assertEquals("Login", text(screen, R.id.login_start_btn));
        assertEquals("Sign Up", text(screen, R.id.signup_start_btn));
        assertEquals("Fun Play", text(screen, R.id.funplay_start_btn));
    }

    @Test
    public void funPlayBetsRollsAndSettles() {
        MainActivity game = funPlay();
        // Fun play shows 500 coins, not the 50 that newProcess puts in TOTAL_BALANCE.
        assertEquals("500", text(game, R.id.total_balance_display));

        press(game, "Hukum");
        // A tap adds bet_incrementer, 5 after newProcess; Cancel clears the bet and hides the
        // label again.
        assertEquals("5 Coins", game.hukum_amount_label.getText().toString());
        assertEquals(View.VISIBLE, game.hukum_amount_label.getVisibility());
        press(game, "Cancel");
        assertEquals(View.INVISIBLE, game.hukum_amount_label.getVisibility());
        assertEquals("Total bets: 0 Coins", text(game, R.id.total_bets_info));
        press(game, "Play");
        assertEquals("Please Bet first to play. Tap Jhandi Burja faces to bet.", ShadowToast.getTextOfLatestToast());
        assertNothingStarted(game);

        // NumberPicker.setValue does not notify its listener, so onValueChange is called by hand
        // to make each tap add 10.
        game.numberPicker1.setValue(10);
        game.onValueChange(game.numberPicker1, 5, 10);
        press(game, "Hukum");
        press(game, "Jhandi");
        press(game, "Jhandi");
        assertEquals("20 Coins", game.jhandi_amount_label.getText().toString());
        press(game, "Play");
        result round = follow(game, result.class);

        int[] count = new int[6];
        for (int id : new int[]{R.id.result_face1, R.id.result_face2, R.id.result_face3,
                R.id.result_face4, R.id.result_face5, R.id.result_face6}) {
            ImageView face = (ImageView) round.findViewById(id);
            count[FACES.indexOf(shadowOf(face.getDrawable()).getCreatedFromResId())]++;
        }
        // Settlement as the test expects it: a face that was bet on and shows twice or more pays
        // the bet times its count, else the bet is lost; with one hukum and three jhandi, 500 - 10
        // + 60 = 550.
        int hukum = count[0] > 1 ? 10 * count[0] : -10;
        int jhandi = count[4] > 1 ? 20 * count[4] : -20;
        assertEquals(String.valueOf(500 + hukum + jhandi), text(round, R.id.total_balance_display));
        assertTrue(ShadowToast.showedToast(hukum > 0 ? "Hukum Paryo" : "Hukum Parena"));
        assertTrue(ShadowToast.showedToast(jhandi > 0 ? "Jhandi Paryo" : "Jhandi Parena"));
        // cheers plays when either bet won, sorry only when both were lost.
        ShadowMediaPlayer won = shadowOf(hukum > 0 || jhandi > 0 ? MainActivity.cheers : MainActivity.sorry);
        assertEquals(ShadowMediaPlayer.State.STARTED, won.getState());

        press(round, "Play Again");
        MainActivity again = follow(round, MainActivity.class);
        assertEquals(String.valueOf(500 + hukum + jhandi), text(again, R.id.total_balance_display));
        // The new balance carries into the next round, while TOTAL_BETS starts again at 0.
        assertEquals(0, MainActivity.TOTAL_BETS);
    }

    @Test
    public void betOverBalanceIsRefused() {
        MainActivity game = funPlay();
        game.numberPicker1.setValue(10);
        game.onValueChange(game.numberPicker1, 5, 10);
        // 50 taps of 10 put the whole 500 on paan, so any further bet would exceed the balance.
        for (int i = 0; i < 50; i++) {
            press(game, "Paan");
        }
        assertEquals("500 Coins", game.paan_amount_label.getText().toString());
        press(game, "Burja");
        assertEquals("Sorry, Balance is not sufficient.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, game.burja_amount_label.getVisibility());
        // The refused Burja tap adds nothing to TOTAL_BETS.
        assertEquals(500, MainActivity.TOTAL_BETS);
    }

    /** Runs the drawer's slide to its end, as frames would, for about a second. */
    static void settle(DrawerLayout drawerLayout) {
        // 60 frames of 16 ms come to 960 ms; computeScroll lets DrawerLayout move its slide one
        // step, and its opened or closed callback fires only once the slide has ended.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawerLayout.computeScroll();
        }
    }

    @Test
    public void drawerSectionSetsTitle() {
        MainActivity game = funPlay();
        DrawerLayout drawerLayout = (DrawerLayout) game.findViewById(R.id.drawer_layout);
        NavigationDrawerFragment drawer = (NavigationDrawerFragment)
                game.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        ListView sections = (ListView) drawer.getView();
        assertEquals(4, sections.getCount());
        for (int position = 0; position < 4; position++) {
            drawerLayout.openDrawer(Gravity.START);
            settle(drawerLayout);
            assertTrue(drawer.isDrawerOpen());
            shadowOf(sections).performItemClick(position);
            settle(drawerLayout);
            assertFalse(drawer.isDrawerOpen());
            // The title is checked only after settle, because it changes once the drawer has fully
            // closed and the menu has been made again.
            assertEquals(sections.getItemAtPosition(position), game.getSupportActionBar().getTitle());
            Menu menu = shadowOf(game).getOptionsMenu();
            for (int item : new int[]{R.id.action_options, R.id.action_settings, R.id.action_logout}) {
                assertNotNull(menu.findItem(item));
            }
        }
        // Position 3 is the last section clicked, so its text is the title left.
        assertEquals("Withdraw", game.getSupportActionBar().getTitle());
    }

    @Test
    public void menuOpensOptionsSettingsAndLogsOut() {
        // funPlay runs first, so each screen below is built in the state fun play leaves.
        funPlay();
        for (Class<? extends Activity> type : Arrays.asList(MainActivity.class, Balance.class,
                Help.class, WithDraw.class, pindetails.class, result.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            // Drops any activity the screen started while being set up, so each follow sees only
            // the one its menu item started.
            shadowOf(screen).getNextStartedActivity();
            shadowOf(screen).clickMenuItem(R.id.action_options);
            follow(screen, options.class);
            shadowOf(screen).clickMenuItem(R.id.action_settings);
            follow(screen, Settings.class);
            shadowOf(screen).clickMenuItem(R.id.action_logout);
            follow(screen, startscreen.class);
        }
    }

    @Test
    public void optionsRefusesWithdrawUnder1000AndOpensBalanceAndHelp() {
        MainActivity game = funPlay();
        shadowOf(game).clickMenuItem(R.id.action_options);
        options screen = follow(game, options.class);
        press(screen, "Withdraw");
        // 500 coins are under the 1000 needed, so Withdraw only toasts and opens nothing.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You must have minimum 1000 coins"));
        assertNothingStarted(screen);
        press(screen, "Load Account");
        assertEquals("Opening Load Account", ShadowToast.getTextOfLatestToast());
        press(screen, "Balance");
        // Balance shows the same 500 that MainActivity displayed.
        assertEquals("500", text(follow(screen, Balance.class), R.id.total_coins_value_label));
        press(screen, "Help");
        follow(screen, Help.class);
    }

    @Test
    public void helpShowsItsFourSections() {
        launch();
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        for (TextView info : new TextView[]{help.about_info, help.playingrules_info,
                help.withdrawamount_info, help.loadingbalance_info}) {
            // isShown needs the view and every parent to be visible, so each section must be
            // visible when the screen opens.
            assertTrue(info.isShown());
            assertFalse(info.getText().toString().isEmpty());
        }
        assertEquals("Playing rules", help.playingrules_label.getText().toString());
    }

    @Test
    public void settingsKeepSwitchesInPrefs() {
        MainActivity game = funPlay();
        shadowOf(game).clickMenuItem(R.id.action_settings);
        Settings settings = follow(game, Settings.class);
        SharedPreferences prefs = settings.getSharedPreferences("jbsettings", 0);

        // SOUND_PLAY starts true from newProcess, so the first click stores "false" and the second
        // "true"; both switches store text, not booleans.
        settings.playsound.performClick();
        assertEquals("false", prefs.getString("soundplay", ""));
        assertFalse(MainActivity.SOUND_PLAY);
        settings.playsound.performClick();
        assertEquals("true", prefs.getString("soundplay", ""));
        assertTrue(MainActivity.SOUND_PLAY);

        settings.loginremember.performClick();
        assertEquals("false", prefs.getString("loginremember", ""));
        settings.loginremember.performClick();
        assertEquals("true", prefs.getString("loginremember", ""));
    }

    @Test
    public void pinDetailsWithoutCard() {
        launch();
        pindetails pins = Robolectric.buildActivity(pindetails.class).setup().get();
        // newProcess cleared WithDraw's pin and serial, so no card exists in this run.
        assertEquals("No serial num available", pins.serial_number.getText().toString());
        assertEquals("No pin available", pins.pin_number.getText().toString());
    }

    @Test
    public void rollingHidesLoadingOncePageFinished() {
        launch();
        Rolling rolling = Robolectric.buildActivity(Rolling.class).setup().get();
        WebView page = (WebView) rolling.findViewById(R.id.jb_webView);
        View loading = rolling.findViewById(R.id.loading_info);
        assertEquals("http://sample-host.example/jb/animation", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, loading.getVisibility());

        // Robolectric's WebView loads no page, so the test calls the client's start and finish
        // callbacks itself; the finish one hides both the loading text and default_image.
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageStarted(page, "http://sample-host.example/jb/animation", null);
        client.onPageFinished(page, "http://sample-host.example/jb/animation");
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, rolling.default_image.getVisibility());
    }
}
