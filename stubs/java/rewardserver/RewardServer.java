// Stand-in for the game's reward server: a small HTTPS server on 127.0.0.1 at the port that the app
// names, with the key for game-rewards.example that the build makes (given as javax.net.ssl.keyStore).
// A POST of idx (the user) and gameid to /GameData/GameReward.aspx answers, in one line, how many
// rewards wait for that user and game (0 when none) and clears what it hands out.
// By hand: see the README.
package rewardserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

public class RewardServer {
    public static final int PORT = 33364;
    public static final String PATH = "/GameData/GameReward.aspx";

    private final Map<String, Integer> mWaiting = new HashMap<>();
    private HttpsServer mServer;

    /** @param waiting the rewards to hand out, by "user/gameid" */
    public RewardServer(Map<String, Integer> waiting) {
        mWaiting.putAll(waiting);
    }

    public RewardServer start() throws IOException, GeneralSecurityException {
        mServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        mServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        mServer.createContext(PATH, this::handle);
        mServer.start();
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST") || !exchange.getRequestURI().getPath().equals(PATH)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        Integer count;
        synchronized (mWaiting) {
            count = mWaiting.remove(form.get("idx") + "/" + form.get("gameid"));
        }
        byte[] answer = ((count == null ? 0 : count) + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException, GeneralSecurityException {
        Map<String, Integer> waiting = new HashMap<>();
        for (String arg : args) {
            int eq = arg.lastIndexOf('=');
            waiting.put(arg.substring(0, eq), Integer.parseInt(arg.substring(eq + 1)));
        }
        new RewardServer(waiting).start();
        System.out.println("Reward server on 127.0.0.1:" + PORT + PATH + ", holding " + waiting);
    }
}
