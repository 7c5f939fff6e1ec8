// Stand-in for the host platform: the client side of its transport. A call is an operation and
// its arguments, sent as one serialized Object[] in an HTTP POST to the url base; the answer is
// the serialized result.
package org.quaritix.task;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;

import org.quaritix.util.Logger;

public class NetTask {

    private static String urlBase;

    public static void setUrlBase(String url) {
        urlBase = url;
    }

    /**
     * Answers what the server sent back, or null when it could not be reached.
     */
    public static Object call(Object... request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) URI.create(urlBase).toURL().openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(toBytes(request));
            }
            try (InputStream in = connection.getInputStream()) {
                return fromBytes(in.readAllBytes());
            }
        } catch (IOException | ClassNotFoundException e) {
            Logger.log("call " + request[0] + " to " + urlBase + " failed: " + e);
            return null;
        }
    }

    public static byte[] toBytes(Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        return bytes.toByteArray();
    }

    public static Object fromBytes(byte[] bytes) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        }
    }
}
