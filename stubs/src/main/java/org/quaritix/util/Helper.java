// Stand-in for the host platform: the calls a plug-in makes to the server, and small helpers.
package org.quaritix.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.quaritix.entry.Entry;
import org.quaritix.entry.User;
import org.quaritix.task.NetTask;
import org.quaritix.worklet.WorkletContext;

public class Helper {

    private static final Pattern DATE = Pattern.compile("(\\d\\d?) ?/ ?(\\d\\d?) ?/ ?(\\d{4})");

    /**
     * Publishes the user under "USER" when the server accepts the logname and password.
     */
    public static boolean login(String logname, String password, WorkletContext context) {
        User user = (User) NetTask.call("login", logname, password);
        if (user == null) {
            return false;
        }
        context.publish("USER", user);
        return true;
    }

    public static void logout(User user, WorkletContext context) {
        NetTask.call("logout", user.getId());
    }

    public static User whoAmI(WorkletContext context) {
        return (User) context.read("USER");
    }

    public static boolean isSuperUser(WorkletContext context) {
        return isSuperUser(whoAmI(context));
    }

    public static boolean isSuperUser(User user) {
        return user.isSuperUser();
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> query(String repository, String criteria, WorkletContext context) {
        Object result = NetTask.call("query", repository, criteria);
        return result == null ? new ArrayList<T>() : (ArrayList<T>) result;
    }

    public static Object fetch(String repository, Integer id, WorkletContext context) {
        return NetTask.call("fetch", repository, id);
    }

    /**
     * Stores the entry; the entry then carries the id and update date that the server gave it.
     */
    public static boolean insert(Entry entry, String repository, WorkletContext context) {
        Entry stored = (Entry) NetTask.call("insert", repository, entry);
        if (stored == null) {
            return false;
        }
        entry.setId(stored.getId());
        entry.setUpdateDate(stored.getUpdateDate());
        return true;
    }

    public static boolean delete(Entry entry, String repository, WorkletContext context) {
        return Boolean.TRUE.equals(NetTask.call("delete", repository, entry.getId()));
    }

    public static Object copy(Object object) {
        try {
            return NetTask.fromBytes(NetTask.toBytes(object));
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Reads "MM / DD / YYYY" or "MM/DD/YYYY" as the start of that day; anything else gives null.
     */
    public static WorkDate toDate(String text) {
        Matcher m = DATE.matcher(text.trim());
        if (!m.matches()) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setLenient(false);
        cal.set(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(1)) - 1, Integer.parseInt(m.group(2)));
        try {
            return new WorkDate(cal.getTimeInMillis());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
