/*
 * Runs the server-backed jobs end to end: a game server from stubs/gameserver is started once per
 * class as a child process over a temporary accounts file, and the app's HTTP traffic reaches it
 * through the http.proxyHost and http.proxyPort system properties, which OkHttp and
 * HttpURLConnection both follow. Each test logs in or signs up as a user would, calls idle so the
 * task's onPostExecute runs, then checks the toast, the next screen, the shared MainActivity state
 * and the account line on disk. serverDown swaps the proxy for one that answers 502, to exercise
 * the app's offline path.
 */
package jb.goodluck.com.yuvaraj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import com.squareup.okhttp.ConnectionPool;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The jobs that talk to the game server, against the stand-in in stubs/gameserver. */
public class ServerJobsTest extends AppTestBase {

    static Process server;
    static Path accounts;

    @BeforeClass
    public static void startServer() throws IOException {
        accounts = Files.createTempDirectory("gameserver").resolve("accounts.txt");
        // Fields are tab-separated: first name, username, password, mobile (empty), verified flag,
        // two balances whose sum is the total shown, two more numbers, and the ref code; field 5
        // is the one SAFE_BALANCE follows, as the withdraw test checks.
        Files.write(accounts, Arrays.asList(
                "Sita\tsita\tsecret\t\tno\t2000\t50\t0\t0\tJB1001",
                "Mohan\tmohan\tpw\t\tno\t0\t50\t0\t0\tJB1002",
                "Hari\thari\tpw\t\tno\t1850\t0\t0\t0\tJB1003",
                "Gita\tgita\tpw\t\tno\t0\t50\t0\t0\tJB1004",
                "Kiran\tkiran\told\t\tno\t0\t50\t0\t0\tJB1005"));
        // Port 0 lets the server take any free port; the text after the last ':' of its first
        // output line is used as the port, so a line ending in :41234 gives 41234, and
        // redirectErrorStream merges error output into the same stream.
        server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/gameserver/GameServer.java", "0", accounts.toString()).redirectErrorStream(true).start();
        String listening = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", listening.substring(listening.lastIndexOf(':') + 1));
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    static String account(String username) throws IOException {
        for (String line : Files.readAllLines(accounts)) {
            // Matches field 1, the username, exactly; returns null when no line has it.
            if (line.split("\t")[1].equals(username)) {
                return line;
            }
        }
        return null;
    }

    /** Runs {@code step} with the server down: the proxy answers 502 Bad Gateway with no body. */
    static void serverDown(Runnable step) throws IOException {
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A length of -1 means no response body, so ServerTask's JSON parse fails and it falls
        // back to its could-not-reach message.
        gateway.createContext("/", exchange -> { exchange.sendResponseHeaders(502, -1); exchange.close(); });
        gateway.start();
        String port = System.getProperty("http.proxyPort");
        // OkHttp would reuse pooled connections to the old proxy, so the pool is emptied before
        // the port changes and again after it is restored.
        ConnectionPool.getDefault().evictAll();
        System.setProperty("http.proxyPort", String.valueOf(gateway.getAddress().getPort()));
        try {
            step.run();
        } finally {
            // The real proxy port is restored even when step throws.
            System.setProperty("http.proxyPort", port);
            ConnectionPool.getDefault().evictAll();
            gateway.stop(0);
        }
    }

    static login loginScreen() {
        Activity start = launch();
        press(start, "Login");
        return follow(start, login.class);
    }

    static MainActivity logIn(String username, String password) {
        login screen = loginScreen();
        screen.userName.setText(username);
        screen.passWord.setText(password);
        press(screen, "Login");
        // idle runs the login task's onPostExecute, which starts MainActivity.
        idle();
        return follow(screen, MainActivity.class);
    }

    static <T extends Activity> T fromMenu(Activity screen, int item, Class<T> type) {
        shadowOf(screen).clickMenuItem(item);
        return follow(screen, type);
    }

    @Test
    public void loginShowsAccountOnMainScreenAndBalance() {
        MainActivity game = logIn("sita", "secret");
        assertEquals("Logged In Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("sita", game.username_display.getText().toString());
        // 2050 is sita's 2000 plus 50 from the accounts file.
        assertEquals("2050", game.total_balance_display.getText().toString());

        options choices = fromMenu(game, R.id.action_options, options.class);
        press(choices, "Balance");
        Balance balance = follow(choices, Balance.class);
        assertEquals("2050", balance.total_coins_value.getText().toString());
        assertEquals("JB1001", balance.ref_code.getText().toString());
    }

    @Test
    public void loginRefusesEmptyFieldBeforeCallAndShowsServerMsg() {
        login screen = loginScreen();
        screen.userName.setText("sita");
        press(screen, "Login");
        assertEquals("Please enter correct details and off course non empty :(", ShadowToast.getTextOfLatestToast());
        // progress stays null because the empty-password check stops before any dialog or request.
        assertNull(screen.progress);

        screen.passWord.setText("wrong");
        press(screen, "Login");
        idle();
        assertEquals("Wrong username or password.", ShadowToast.getTextOfLatestToast());
        assertNothingStarted(screen);
    }

    @Test
    public void rememberedLoginFillsNextLoginScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("jbsettings", 0).edit()
                .putString("loginremember", "true").commit();
        logIn("sita", "secret");
        // newProcess resets the static state as a restart would, while SharedPreferences persist,
        // so the next login screen is filled from what was remembered.
        newProcess();
        login next = loginScreen();
        assertEquals("sita", next.userName.getText().toString());
        assertEquals("secret", next.passWord.getText().toString());
    }

    @Test
    public void loggedInPlayShowsServerRoll() throws IOException {
        MainActivity game = logIn("mohan", "pw");
        // One tap bets bet_incrementer, 5, on chidi; mohan's 0 + 50 coins make the starting
        // balance 50.
        press(game, "Chidi");
        press(game, "Play");
        follow(game, Rolling.class);
        // Rolling opens first; the result screen is started only once idle runs the roll task's
        // answer.
        idle();
        result round = follow(game, result.class);

        int[] rolled = {MainActivity.R1, MainActivity.R2, MainActivity.R3, MainActivity.R4, MainActivity.R5, MainActivity.R6};
        int[] ids = {R.id.result_face1, R.id.result_face2, R.id.result_face3, R.id.result_face4, R.id.result_face5, R.id.result_face6};
        int chidi = 0;
        for (int i = 0; i < 6; i++) {
            ImageView face = (ImageView) round.findViewById(ids[i]);
            assertEquals(OfflineJobsTest.FACES.get(rolled[i] - 1).intValue(), shadowOf(face.getDrawable()).getCreatedFromResId());
            chidi += rolled[i] == 4 ? 1 : 0;
        }
        // Two or more chidi pay 5 per chidi, else the 5 is lost: three chidi give 50 + 15 = 65,
        // one gives 45.
        int balance = 50 + (chidi > 1 ? 5 * chidi : -5);
        assertEquals(String.valueOf(balance), round.total_balance_display.getText().toString());
        String[] stored = account("mohan").split("\t");
        // Fields 5 and 6 of the stored line add up to the balance the screen shows.
        assertEquals(balance, Integer.parseInt(stored[5]) + Integer.parseInt(stored[6]));

        press(game, "Chidi");
        // doInBackground runs during the press, so it meets the 502 proxy; idle then shows the
        // failure, and no result screen opens.
        serverDown(() -> press(game, "Play"));
        follow(game, Rolling.class);
        idle();
        assertEquals("Could not reach the server :(", ShadowToast.getTextOfLatestToast());
        assertNothingStarted(game);
    }

    @Test
    public void withdrawCardsLowerBalanceAndShowRefusal() throws IOException {
        MainActivity game = logIn("hari", "pw");
        options choices = fromMenu(game, R.id.action_options, options.class);
        press(choices, "Withdraw");
        WithDraw withdraw = follow(choices, WithDraw.class);

        // hari starts with 1850 in field 5; the default NTC card costs 100 (1850 to 1750) and the
        // Ncell card 50 (1750 to 1700).
        press(withdraw, "Get NTC Card");
        idle();
        pindetails card = follow(withdraw, pindetails.class);
        // A card comes as a 16-digit pin and a 10-digit serial.
        assertTrue(card.pin_number.getText().toString().matches("[0-9]{16}"));
        assertTrue(card.serial_number.getText().toString().matches("[0-9]{10}"));
        assertEquals(1750, MainActivity.SAFE_BALANCE);

        press(withdraw, "Get Ncell Card");
        idle();
        follow(withdraw, pindetails.class);
        assertEquals(1700, MainActivity.SAFE_BALANCE);
        serverDown(() -> press(withdraw, "Get Ncell Card"));
        idle();
        assertEquals("Could not reach the server :(", ShadowToast.getTextOfLatestToast());
        assertNothingStarted(withdraw);
        // The failed request left SAFE_BALANCE unchanged.
        assertEquals(1700, MainActivity.SAFE_BALANCE);

        // Spinner position 2 makes the NTC card cost 1000: 1700 drops to 700, after which a second
        // one is refused and the file keeps 700.
        withdraw.spinner_ntc.setSelection(2);
        press(withdraw, "Get NTC Card");
        idle();
        follow(withdraw, pindetails.class);
        press(withdraw, "Get NTC Card");
        idle();
        assertEquals("Not enough safe coins for this card.", ShadowToast.getTextOfLatestToast());
        assertNothingStarted(withdraw);
        assertEquals(700, MainActivity.SAFE_BALANCE);
        assertEquals("700", account("hari").split("\t")[5]);
    }

    @Test
    public void signupKeepsDataAndOpensFilledLogin() throws IOException {
        Activity start = launch();
        press(start, "Sign Up");
        signup screen = follow(start, signup.class);
        screen.firstName.setText("Ramesh");
        screen.userName.setText("ramesh");
        screen.passWord.setText("pw1");
        press(screen, "Sign Up");
        idle();
        SharedPreferences kept = screen.getSharedPreferences("jbData", 0);
        assertEquals("Ramesh", kept.getString("fname", ""));
        assertEquals("ramesh", kept.getString("username", ""));
        assertEquals("pw1", kept.getString("password", ""));
        login next = follow(screen, login.class);
        assertEquals("ramesh", next.userName.getText().toString());
        assertEquals("pw1", next.passWord.getText().toString());
        // The server appends a line that starts with the three values sent.
        assertTrue(account("ramesh").startsWith("Ramesh\tramesh\tpw1\t"));

        // Pressing again sends the same username, which the server now refuses.
        press(screen, "Sign Up");
        idle();
        assertEquals("The username is empty or taken.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verifyMobileFromOptions() throws IOException {
        MainActivity game = logIn("gita", "pw");
        options choices = fromMenu(game, R.id.action_options, options.class);
        press(choices, "Verify Account");
        VerifyMobile verify = follow(choices, VerifyMobile.class);
        // The app checks only that the field is non-empty, so "98-41" reaches the server, which
        // refuses it.
        verify.mobileNumber.setText("98-41");
        press(verify, "Verify");
        idle();
        assertEquals("Please give a mobile number of digits only.", ShadowToast.getTextOfLatestToast());
        verify.mobileNumber.setText("9841000000");
        press(verify, "Verify");
        idle();
        assertTrue(MainActivity.ACCOUNT_VERIFIED);
        // Fields 3 and 4 now hold the mobile number and "yes".
        assertTrue(account("gita").startsWith("Gita\tgita\tpw\t9841000000\tyes\t"));
    }

    @Test
    public void changePasswordFromSettings() throws IOException {
        MainActivity game = logIn("kiran", "old");
        Settings settings = fromMenu(game, R.id.action_settings, Settings.class);
        press(settings, "Change Password");
        changepassword change = follow(settings, changepassword.class);
        change.oldPassWord.setText("old");
        change.newPassWord.setText("new1");
        press(change, "Change Password");
        idle();
        assertEquals("Your password is changed.", ShadowToast.getTextOfLatestToast());
        assertEquals("new1", MainActivity.CURRENT_PASSWORD);
        assertEquals("new1", change.getSharedPreferences("last_successful_login", 0).getString("password", ""));
        // Field 2 of the stored line now holds the new password.
        assertTrue(account("kiran").startsWith("Kiran\tkiran\tnew1\t"));
    }

    @Test
    public void newScreensRefuseEmptyFieldBeforeAnyCall() {
        launch();
        signup signup = Robolectric.buildActivity(signup.class).setup().get();
        signup.userName.setText("someone");
        signup.passWord.setText("pw");
        press(signup, "Sign Up");
        assertEquals("Please enter correct details and off course non empty :(", ShadowToast.getTextOfLatestToast());
        assertNull(signup.progress);

        // LOGGED_IN and CURRENT_USERNAME are set by hand so VerifyMobile and changepassword pass
        // their login check and stop at the empty field.
        MainActivity.LOGGED_IN = true;
        MainActivity.CURRENT_USERNAME = "gita";
        VerifyMobile verify = Robolectric.buildActivity(VerifyMobile.class).setup().get();
        press(verify, "Verify");
        assertEquals("Please Enter Valid details.", ShadowToast.getTextOfLatestToast());
        assertNull(verify.progress);

        changepassword change = Robolectric.buildActivity(changepassword.class).setup().get();
        change.oldPassWord.setText("pw");
        press(change, "Change Password");
        assertEquals("Please Enter Valid details.", ShadowToast.getTextOfLatestToast());
        assertNull(change.progress);
    }

    @Test
    public void tryAgainLoadsSignupDataAndPullsServerAnswer() {
        launch();
        TryAgain again = Robolectric.buildActivity(TryAgain.class, new Intent(RuntimeEnvironment.getApplication(), TryAgain.class)).setup().get();
        press(again, "Load");
        // No jbData exists yet in this run, so Load finds nothing.
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        again.getSharedPreferences("jbData", 0).edit().putString("fname", "Ramesh")
                .putString("username", "ramesh").putString("password", "pw1").commit();
        press(again, "Load");
        assertEquals("Ramesh", again.firstName.getText().toString());
        assertEquals("ramesh", again.username.getText().toString());
        assertEquals("pw1", again.password.getText().toString());

        // Pull Data runs NetworkAsyncTask, whose request goes through the same proxy, so the game
        // server's JSON comes back whole in the toast and in NetworkAsyncTask.jObj.
        press(again, "Pull Data");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("success json = {\"success\":\"true\",\"accounts\":"));
        assertEquals("true", NetworkAsyncTask.jObj.optString("success"));
    }
}
