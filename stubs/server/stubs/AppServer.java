/*
 * Stand-in for the app's server, which can't be had here. It answers the app's calls from a JSON
 * data file (users, slides and the app's settings; stubs/data.json by default), read anew on
 * each call:
 * POST /login: name and password right gives status true and a new token, else the message why.
 * POST /dashboard: name and that token right gives the settings with status true, the user's
 * wallet and account, and a slide per image of the data file, served at /slides/N by this
 * server; else status false.
 * Run: java stubs.AppServer [data file] [port], on this machine's loopback, port 8765 by default.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {
    private final Path data;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final HttpServer http;

    public AppServer(Path data, int port) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/login", exchange -> answer(exchange, login(request(exchange), read())));
        http.createContext("/dashboard", exchange -> answer(exchange,
                dashboard(request(exchange), read(), exchange.getRequestHeaders().getFirst("Host"))));
        http.createContext("/slides/", this::slide);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        new AppServer(Paths.get(args.length > 0 ? args[0] : "stubs/data.json"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8765);
    }

    public void stop() {
        http.stop(0);
    }

    private JsonObject login(JsonObject request, JsonObject data) {
        JsonObject user = user(request, data);
        JsonObject answer = new JsonObject();
        boolean right = user != null && user.get("password").equals(request.get("password"));
        answer.addProperty("status", right);
        if (right) {
            String token = UUID.randomUUID().toString();
            tokens.put(user.get("username").getAsString(), token);
            answer.addProperty("token", token);
        } else {
            answer.addProperty("message", "Wrong user name or password");
        }
        return answer;
    }

    private JsonObject dashboard(JsonObject request, JsonObject data, String host) {
        JsonObject user = user(request, data);
        JsonElement token = request.get("token");
        if (user == null || token == null || !token.getAsString().equals(tokens.get(user.get("username").getAsString()))) {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", false);
            return answer;
        }
        JsonObject answer = data.getAsJsonObject("settings");
        answer.addProperty("status", true);
        answer.add("wallet", user.get("wallet"));
        answer.add("account", user.get("account"));
        JsonArray slider = new JsonArray();
        for (int i = 0; i < data.getAsJsonArray("slides").size(); i++) {
            JsonObject slide = new JsonObject();
            slide.addProperty("image", "http://" + host + "/slides/" + i);
            slider.add(slide);
        }
        answer.add("slider", slider);
        return answer;
    }

    private static JsonObject user(JsonObject request, JsonObject data) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("username").equals(request.get("username"))) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** GET /slides/N: the N-th image file that the data file lists, from the working folder. */
    private void slide(HttpExchange exchange) throws IOException {
        JsonArray slides = read().getAsJsonArray("slides");
        int index = Integer.parseInt(exchange.getRequestURI().getPath().substring("/slides/".length()));
        byte[] image = Files.readAllBytes(Paths.get(slides.get(index).getAsString()));
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, image.length);
        exchange.getResponseBody().write(image);
        exchange.close();
    }

    private JsonObject read() throws IOException {
        return new JsonParser().parse(Files.readString(data)).getAsJsonObject();
    }

    private static JsonObject request(HttpExchange exchange) {
        return new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void answer(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
