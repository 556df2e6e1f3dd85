/*
 * Stand-in for the game's server (the real one is not to be had here): a small HTTP server on
 * loopback that answers the app's calls from a plain text file of accounts. The app reaches it
 * through the JVM's proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so every
 * host name the app uses lands here and requests are routed by path alone.
 *
 * Start: java stubs/gameserver/GameServer.java PORT ACCOUNTS_FILE   (PORT 0 picks a free one)
 * It prints "GameServer listening on 127.0.0.1:PORT" once it answers.
 *
 * ACCOUNTS_FILE has one account a line, its fields separated by tabs: first name, username,
 * password, mobile, verified (yes/no), safe, pending, total bets, total bonus, referral code.
 * It is read at start and written anew on each change.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GameServer {

    static final String[] FACES = {"Hukum", "Burja", "Etta", "Chidi", "Jhandi", "Paan"};
    static final Random random = new Random();
    static Map<String, String[]> accounts = new LinkedHashMap<>();
    static Path file;

    // field positions in an account line
    static final int FNAME = 0, USERNAME = 1, PASSWORD = 2, MOBILE = 3, VERIFIED = 4, SAFE = 5,
            PENDING = 6, BETS = 7, BONUS = 8, REF = 9;

    public static void main(String[] args) throws IOException {
        file = Path.of(args[1]);
        if (Files.exists(file)) {
            for (String line : Files.readAllLines(file)) {
                if (!line.isBlank()) {
                    String[] account = line.split("\t", -1);
                    accounts.put(account[USERNAME], account);
                }
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", GameServer::handle);
        server.start();
        System.out.println("GameServer listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String body;
        String type = "application/json";
        switch (path) {
            case "/jb/signup": body = signup(q); break;
            case "/jb/login": body = login(q); break;
            case "/jb/bet": body = bet(q); break;
            case "/jb/withdrawpin": body = withdrawpin(q); break;
            case "/jb/verifymobile": body = verifymobile(q); break;
            case "/jb/changepassword": body = changepassword(q); break;
            case "/jb/myaction":
                body = json("success", "true", "accounts", String.valueOf(accounts.size()));
                break;
            case "/jb/animation":
                type = "text/html";
                body = "<html><body><h1>Rolling the dice...</h1></body></html>";
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String signup(Map<String, String> q) throws IOException {
        String username = q.getOrDefault("username", "");
        if (username.isEmpty() || accounts.containsKey(username)) {
            return refuse("The username is empty or taken.");
        }
        String ref = "JB" + (100000 + random.nextInt(900000));
        accounts.put(username, new String[]{q.getOrDefault("fname", ""), username,
                q.getOrDefault("password", ""), "", "no", "0", "50", "0", "0", ref});
        save();
        return json("success", "true", "info_msg", "Welcome " + username + ", your account is open with 50 coins.");
    }

    static String login(Map<String, String> q) {
        String[] account = accounts.get(q.getOrDefault("username", ""));
        if (account == null || !account[PASSWORD].equals(q.getOrDefault("password", ""))) {
            return refuse("Wrong username or password.");
        }
        List<String> fields = balances(account);
        fields.addAll(List.of("ref_code", account[REF], "ntcenabledornot", "yes", "ncellenabledornot", "yes",
                "skyenabledornot", "yes", "smartenabledornot", "yes", "utlenabledornot", "yes",
                "account_verified", account[VERIFIED]));
        return json(fields.toArray(new String[0]));
    }

    static String bet(Map<String, String> q) throws IOException {
        String[] account = accounts.get(q.getOrDefault("username", ""));
        if (account == null) {
            return refuse("Unknown user.");
        }
        int[] bets = new int[6];
        int total = 0;
        for (int i = 0; i < 6; i++) {
            bets[i] = Integer.parseInt(q.getOrDefault("bet" + (i + 1), "0"));
            total += bets[i];
        }
        int safe = Integer.parseInt(account[SAFE]);
        int pending = Integer.parseInt(account[PENDING]);
        if (total > safe + pending) {
            return refuse("Your bets are more than your balance.");
        }
        int[] faces = new int[6];
        int[] count = new int[6];
        for (int i = 0; i < 6; i++) {
            faces[i] = random.nextInt(6) + 1;
            count[faces[i] - 1]++;
        }
        // a face shown twice or more pays its bet times its count, else loses its bet
        int won = 0, lost = 0;
        for (int i = 0; i < 6; i++) {
            if (count[i] > 1) {
                won += bets[i] * count[i];
            } else {
                lost += bets[i];
            }
        }
        int fromPending = Math.min(lost, pending);
        account[PENDING] = String.valueOf(pending - fromPending);
        account[SAFE] = String.valueOf(safe + won - (lost - fromPending));
        account[BETS] = String.valueOf(Integer.parseInt(account[BETS]) + total);
        save();
        List<String> fields = balances(account);
        for (int i = 0; i < 6; i++) {
            fields.addAll(List.of("r" + (i + 1), String.valueOf(faces[i])));
        }
        fields.addAll(List.of("info_msg", "You won " + won + " and lost " + lost + " coins."));
        return json(fields.toArray(new String[0]));
    }

    static String withdrawpin(Map<String, String> q) throws IOException {
        String[] account = accounts.get(q.getOrDefault("username", ""));
        int amount = Integer.parseInt(q.getOrDefault("amount", "0"));
        if (account == null || amount > Integer.parseInt(account[SAFE])) {
            return refuse("Not enough safe coins for this card.");
        }
        account[SAFE] = String.valueOf(Integer.parseInt(account[SAFE]) - amount);
        save();
        String company = q.getOrDefault("company", "");
        return json("success", "true", "info_msg", "Your " + company + " card of " + amount + " is ready.",
                "pin", digits(16), "serial", digits(10));
    }

    static String verifymobile(Map<String, String> q) throws IOException {
        String[] account = accounts.get(q.getOrDefault("username", ""));
        String mobile = q.getOrDefault("mobile", "");
        if (account == null || !mobile.matches("[0-9]+")) {
            return refuse("Please give a mobile number of digits only.");
        }
        account[MOBILE] = mobile;
        account[VERIFIED] = "yes";
        save();
        return json("success", "true", "info_msg", "Your mobile " + mobile + " is verified.");
    }

    static String changepassword(Map<String, String> q) throws IOException {
        String[] account = accounts.get(q.getOrDefault("username", ""));
        String newpassword = q.getOrDefault("newpassword", "");
        if (account == null || !account[PASSWORD].equals(q.getOrDefault("oldpassword", "")) || newpassword.isEmpty()) {
            return refuse("Wrong old password, or the new one is empty.");
        }
        account[PASSWORD] = newpassword;
        save();
        return json("success", "true", "info_msg", "Your password is changed.");
    }

    static List<String> balances(String[] account) {
        int safe = Integer.parseInt(account[SAFE]);
        int pending = Integer.parseInt(account[PENDING]);
        return new ArrayList<>(List.of("success", "true", "username", account[USERNAME],
                "total_balance", String.valueOf(safe + pending), "safe_balance", account[SAFE],
                "pending_balance", account[PENDING], "total_bets", account[BETS],
                "total_bonus", account[BONUS], "due", "0"));
    }

    static String refuse(String msg) {
        return json("success", "false", "msg", msg);
    }

    static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    static void save() throws IOException {
        List<String> lines = new ArrayList<>();
        for (String[] account : accounts.values()) {
            lines.add(String.join("\t", account));
        }
        Files.write(file, lines);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    static String json(String... keysAndValues) {
        StringBuilder s = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            s.append(i == 0 ? "" : ",").append(quote(keysAndValues[i])).append(':').append(quote(keysAndValues[i + 1]));
        }
        return s.append('}').toString();
    }

    static String quote(String value) {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
