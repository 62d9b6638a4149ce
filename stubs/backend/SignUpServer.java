/*
 * Stand-in for the app's sign-up backend: an HTTP server inside the app's own process, at the
 * address of R.string.api_base_url, so AuthApi's POST "signUp" is answered here. It creates the
 * account in the Firebase Auth stand-in and writes the new user's profile and subjects through the
 * Firebase Database stand-in, as the real backend does on its side. Errors answer 400 with
 * {"error":{"code":"400","message":...}}, the shape RxErrorHandlingCallAdapterFactory reads.
 */
package backend;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.melverio.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class SignUpServer {

    /**
     * Reminder settings every new account starts with: one day before, at 17:00 (1020 minutes),
     * the values the app itself saves for a new anonymous user.
     */
    private static final int DEFAULT_REMINDER_DAYS = 1;
    private static final int DEFAULT_REMINDER_MINUTES = 1020;

    /**
     * Key under which the running server is kept in the system properties.
     */
    private static final String SERVER_PROPERTY = "backend.SignUpServer";

    private SignUpServer() {
    }

    /**
     * Starts the server once per process; a later call only makes sure the running server answers
     * through this copy of the class.
     */
    public static synchronized void start(Context context) {
        URI baseUrl = URI.create(context.getString(R.string.api_base_url));
        InetSocketAddress address = new InetSocketAddress(baseUrl.getHost(), baseUrl.getPort());
        String signUpPath = (baseUrl.getPath().endsWith("/") ? baseUrl.getPath() : baseUrl.getPath() + "/") + "signUp";

        // The running server is kept in the system properties, which every class loader of the
        // process shares. A copy of this class in another class loader (such as another test
        // sandbox) points it at its own handler, so requests reach the Firebase stand-ins of the
        // app that started it last.
        Object running = System.getProperties().get(SERVER_PROPERTY);
        if (running instanceof HttpServer) {
            HttpServer server = (HttpServer) running;
            server.removeContext(signUpPath);
            server.createContext(signUpPath, SignUpServer::handleSignUp);
            return;
        }

        // The server's dispatcher thread takes its daemon flag from the thread that starts it, so
        // it is started from a daemon thread and never keeps the process alive by itself.
        HttpServer[] created = new HttpServer[1];
        IOException[] failure = new IOException[1];
        Thread starter = new Thread(() -> {
            try {
                HttpServer server = HttpServer.create(address, 0);
                server.createContext(signUpPath, SignUpServer::handleSignUp);
                server.start();
                created[0] = server;
            } catch (IOException e) {
                failure[0] = e;
            }
        }, "SignUpServer-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while starting the sign-up server", e);
        }
        if (failure[0] != null) {
            throw new IllegalStateException("Could not start the sign-up server on " + address, failure[0]);
        }
        System.getProperties().put(SERVER_PROPERTY, created[0]);
    }

    private static void handleSignUp(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendError(exchange, 405, "Method not allowed");
                return;
            }

            JsonObject body;
            try (InputStream in = exchange.getRequestBody()) {
                JsonElement parsed = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (!parsed.isJsonObject()) {
                    sendError(exchange, 400, "The request body must be a JSON object");
                    return;
                }
                body = parsed.getAsJsonObject();
            } catch (JsonParseException e) {
                sendError(exchange, 400, "The request body is not valid JSON");
                return;
            }

            // The JSON keys are the SerializedName values of SignUpRequest.
            String email = requiredString(body, "email");
            String name = requiredString(body, "name");
            String password = requiredString(body, "password");
            String dashboardColour = requiredString(body, "dashboard_color");
            String missing = email == null ? "email" : name == null ? "name"
                    : password == null ? "password" : dashboardColour == null ? "dashboard_color" : null;
            if (missing != null) {
                sendError(exchange, 400, "Missing field: " + missing);
                return;
            }

            // Subjects are optional; each one given needs a name and a colour.
            JsonArray subjects = new JsonArray();
            if (body.has("subjects") && !body.get("subjects").isJsonNull()) {
                if (!body.get("subjects").isJsonArray()) {
                    sendError(exchange, 400, "Field subjects must be a list");
                    return;
                }
                subjects = body.getAsJsonArray("subjects");
                for (JsonElement subject : subjects) {
                    if (!subject.isJsonObject()
                            || requiredString(subject.getAsJsonObject(), "name") == null
                            || requiredString(subject.getAsJsonObject(), "color") == null) {
                        sendError(exchange, 400, "Each subject needs a name and a color");
                        return;
                    }
                }
            }

            String uid;
            try {
                uid = FirebaseAuth.getInstance().createAccount(email, password);
            } catch (IllegalArgumentException e) {
                // A taken e-mail: the auth stand-in's message says so.
                sendError(exchange, 400, e.getMessage());
                return;
            }

            DatabaseReference root = FirebaseDatabase.getInstance().getReference();

            Map<String, Object> settings = new HashMap<>();
            settings.put("tasks_reminder_days", DEFAULT_REMINDER_DAYS);
            settings.put("tasks_reminder_minutes", DEFAULT_REMINDER_MINUTES);

            Map<String, Object> user = new HashMap<>();
            user.put("name", name);
            user.put("email", email);
            user.put("dashboard_color", dashboardColour);
            user.put("settings", settings);
            user.put("created_at", ServerValue.TIMESTAMP);
            root.child("users").child(uid).setValue(user);

            DatabaseReference userSubjects = root.child("subjects").child(uid);
            for (JsonElement element : subjects) {
                JsonObject subject = element.getAsJsonObject();
                Map<String, Object> course = new HashMap<>();
                course.put("name", subject.get("name").getAsString());
                course.put("color", subject.get("color").getAsString());
                course.put("created_at", ServerValue.TIMESTAMP);
                userSubjects.push().setValue(course);
            }

            JsonObject response = new JsonObject();
            response.addProperty("uid", uid);
            send(exchange, 200, response);
        } finally {
            exchange.close();
        }
    }

    /**
     * The value of key when it is a non-blank string, otherwise null.
     */
    private static String requiredString(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isString()) {
            return null;
        }
        String string = value.getAsString();
        return string.trim().isEmpty() ? null : string;
    }

    private static void sendError(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", String.valueOf(code));
        error.addProperty("message", message);
        JsonObject response = new JsonObject();
        response.add("error", error);
        send(exchange, code, response);
    }

    private static void send(HttpExchange exchange, int code, JsonObject response) throws IOException {
        byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
