// Stand-in for the host's server: it keeps the repositories "Clearinghouse", "Futures",
// "WorkSlates", "Users" and "Services" in memory, seeded from a plain text data file, and answers
// the calls of NetTask over HTTP on the loopback address. It fires no futures: the host's
// scheduler is not part of it.
// Start: java -cp target/classes org.quaritix.task.StandInServer <port> <data file>
package org.quaritix.task;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.quaritix.entry.Entry;
import org.quaritix.entry.Service;
import org.quaritix.entry.User;
import org.quaritix.entry.WorkSlate;
import org.quaritix.util.Logger;
import org.quaritix.util.WorkDate;

public class StandInServer implements HttpHandler {

    private static final Pattern CLAUSE = Pattern.compile("(\\w+) *(<=|>=|=|<|>) *(.+)");

    private final HashMap<String, TreeMap<Integer, Entry>> repositories = new HashMap<String, TreeMap<Integer, Entry>>();
    private final HashMap<String, String> passwords = new HashMap<String, String>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Path.of(args[1]));
    }

    /**
     * Port 0 takes a free port; the server's address tells which.
     */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        StandInServer server = new StandInServer();
        for (String name : new String[] { "Clearinghouse", "Futures", "WorkSlates", "Users", "Services" }) {
            server.repositories.put(name, new TreeMap<Integer, Entry>());
        }
        for (String line : Files.readAllLines(dataFile)) {
            server.seed(line.trim());
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", server);
        http.start();
        Logger.log("stand-in server listening on " + http.getAddress());
        return http;
    }

    /**
     * One entry a line: "service ID NAME", "slate ID NAME" or
     * "user ID LOGNAME PASSWORD super|plain SLATE,SLATE"; '#' starts a comment.
     */
    private void seed(String line) {
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        String[] f = line.split(" +");
        Integer id = Integer.valueOf(f[1]);
        String name = line.split(" +", 3)[2];
        if (f[0].equals("service")) {
            repositories.get("Services").put(id, new Service(id, name));
        } else if (f[0].equals("slate")) {
            WorkSlate slate = new WorkSlate(id, name);
            slate.setUpdateDate(new WorkDate());
            repositories.get("WorkSlates").put(id, slate);
        } else {
            User user = new User(id, f[2], f[4].equals("super"));
            for (int i = 5; i < f.length; i++) {
                for (String slateId : f[i].split(",")) {
                    user.getWorkSlateList().add(Integer.valueOf(slateId));
                }
            }
            passwords.put(f[2], f[3]);
            repositories.get("Users").put(id, user);
        }
    }

    public synchronized void handle(HttpExchange exchange) throws IOException {
        Object result = null;
        try (InputStream in = exchange.getRequestBody()) {
            result = answer((Object[]) NetTask.fromBytes(in.readAllBytes()));
        } catch (Exception e) {
            Logger.log("stand-in server: " + e);
        }
        byte[] bytes = NetTask.toBytes(result);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(Object[] call) throws ReflectiveOperationException {
        String op = (String) call[0];
        if (op.equals("login")) {
            for (Entry entry : repositories.get("Users").values()) {
                User user = (User) entry;
                if (user.getLogname().equals(call[1]) && call[2].equals(passwords.get(call[1]))) {
                    return user;
                }
            }
            return null;
        }
        if (op.equals("logout")) {
            ((User) repositories.get("Users").get(call[1])).setStamp(new WorkDate());
            return null;
        }
        TreeMap<Integer, Entry> repository = repositories.get((String) call[1]);
        if (op.equals("insert")) {
            Entry entry = (Entry) call[2];
            if (entry.getId() == -1) {
                entry.setId(repository.isEmpty() ? 1 : repository.lastKey() + 1);
            }
            entry.setUpdateDate(new WorkDate());
            repository.put(entry.getId(), entry);
            return entry;
        }
        if (op.equals("fetch")) {
            return repository.get(call[2]);
        }
        if (op.equals("delete")) {
            return repository.remove(call[2]) != null;
        }
        ArrayList<Entry> list = new ArrayList<Entry>();
        for (Entry entry : repository.values()) {
            if (matches(entry, (String) call[2])) {
                list.add(entry);
            }
        }
        return list;
    }

    /**
     * Criteria such as "/list [ serviceId = 1 and updateDate < 1733990400000 and status = 'OPEN' ]":
     * a date compares by its milliseconds, an enum by its name; an empty bracket matches all.
     */
    private boolean matches(Entry entry, String criteria) throws ReflectiveOperationException {
        String clauses = criteria.substring(criteria.indexOf('[') + 1, criteria.lastIndexOf(']')).trim();
        if (clauses.isEmpty()) {
            return true;
        }
        for (String clause : clauses.split(" and ")) {
            Matcher m = CLAUSE.matcher(clause.trim());
            if (!m.matches()) {
                throw new IllegalArgumentException("bad criteria: " + clause);
            }
            String field = m.group(1);
            Object value = entry.getClass().getMethod("get" + Character.toUpperCase(field.charAt(0)) + field.substring(1)).invoke(entry);
            String wanted = m.group(3).trim();
            if (value == null) {
                return false;
            }
            int order;
            if (wanted.startsWith("'")) {
                order = value.toString().compareTo(wanted.substring(1, wanted.length() - 1));
            } else {
                long number = value instanceof Date ? ((Date) value).getTime() : ((Number) value).longValue();
                order = Long.compare(number, Long.parseLong(wanted));
            }
            String op = m.group(2);
            boolean holds = op.equals("=") ? order == 0 : op.equals("<") ? order < 0 : op.equals("<=") ? order <= 0
                    : op.equals(">") ? order > 0 : order >= 0;
            if (!holds) {
                return false;
            }
        }
        return true;
    }
}
