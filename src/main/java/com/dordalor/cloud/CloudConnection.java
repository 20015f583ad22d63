/*
 * Talks to the cloud server over HttpURLConnection. signIn trades an email and password for a
 * token, and each instance method sends that token to log out, list libraries, check a library
 * password or upload a file. Every call goes through request, which sends a GET or a POST
 * depending on whether a body is given. Request also turns any status of 400 or more into an
 * IOException carrying the reply text. Each call blocks until the whole reply has been read.
 */
package com.dordalor.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The app's HTTP client of its cloud server; a refusal throws with the server's message. */
public class CloudConnection {

    /** A library of the account, shown in the list by its name. */
    public static class Library {
        public final String id;
        public final String name;
        public final boolean encrypted;

        /**
         * getString and getBoolean throw when id, name or encrypted is missing or of the wrong
         * type, and that aborts listLibraries as a whole.
         */
        Library(JSONObject json) throws JSONException {
            id = json.getString("id");
            name = json.getString("name");
            encrypted = json.getBoolean("encrypted");
        }

        @Override
        public String toString() {
            // An ArrayAdapter shows toString() as the row text, so the list shows the library's
            // name.
            return name;
        }
    }

    private final Account account;

    public CloudConnection(Account account) {
        this.account = account;
    }

    public static Account signIn(String server, String email, String password) throws IOException, JSONException {
        String reply = request(server + "/api/auth-token", null, form("username", email) + "&" + form("password", password));
        return new Account(server, email, new JSONObject(reply).getString("token"));
    }

    public void signOut() throws IOException {
        // The empty-string body still makes this a POST, because request only checks the body for
        // null.
        request(account.server + "/api/logout", account.token, "");
    }

    public List<Library> listLibraries() throws IOException, JSONException {
        List<Library> libraries = new ArrayList<>();
        // A null body makes this a GET, and the reply must parse as a JSON array of library
        // objects.
        JSONArray array = new JSONArray(request(account.server + "/api/repos", account.token, null));
        for (int i = 0; i < array.length(); i++) {
            libraries.add(new Library(array.getJSONObject(i)));
        }
        return libraries;
    }

    public void checkLibraryPassword(String repoID, String password) throws IOException {
        // The reply is ignored. The call fails only when the status is 400 or more, which throws
        // with the server's text.
        request(account.server + "/api/repos/" + repoID + "/password", account.token, form("password", password));
    }

    public void upload(String repoID, String targetDir, File file) throws IOException {
        // dir and name travel in the query string while the file's raw bytes form the POST body.
        // The whole file is read into memory before sending.
        request(account.server + "/api/repos/" + repoID + "/upload?" + form("dir", targetDir) + "&" + form("name", file.getName()),
                account.token, Files.readAllBytes(file.toPath()));
    }

    private static String form(String key, String value) {
        // Encodes the value as UTF-8 form data, so an & or = inside a value cannot split the pair,
        // while the key itself is not encoded. For example, "/Camera Uploads" becomes
        // %2FCamera+Uploads.
        return key + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** A GET without a body, else a POST of the form or the bytes. */
    private static String request(String url, String token, Object body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (token != null) {
            connection.setRequestProperty("Authorization", "Token " + token);
        }
        if (body != null) {
            // Enabling output and writing a body makes HttpURLConnection send a POST instead of a
            // GET.
            connection.setDoOutput(true);
            // A byte array is sent as it is, and any other body is sent as the UTF-8 bytes of its
            // toString().
            connection.getOutputStream().write(body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        // Statuses under 400 read the normal stream and the rest read the error stream. The stream
        // is closed and the connection disconnected in every case.
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (status >= 400) {
                // The reply text becomes the exception message, which the dialogs and toasts show
                // to the user.
                throw new IOException(reply);
            }
            return reply;
        } finally {
            connection.disconnect();
        }
    }
}
