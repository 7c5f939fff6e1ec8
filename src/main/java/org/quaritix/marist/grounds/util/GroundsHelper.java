package org.quaritix.marist.grounds.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.quaritix.entry.Service;
import org.quaritix.entry.User;
import org.quaritix.entry.WorkRequest;
import org.quaritix.entry.WorkSlate;
import org.quaritix.entry.event.Daily;
import org.quaritix.entry.event.Monthly;
import org.quaritix.entry.event.Once;
import org.quaritix.entry.event.Recurring;
import org.quaritix.entry.event.Weekdays;
import org.quaritix.entry.event.Yearly;
import org.quaritix.marist.grounds.worklet.GroundsWorklet;
import org.quaritix.util.WorkDate;
import org.quaritix.worklet.WorkletContext;

public class GroundsHelper {

    /**
     * Given a 'Service' id, returns the corresponding service name.
     * 
     * @param id
     *            a service id
     * @return name of the service whose id is 'id' or null
     */
    public static String getSvcName(Integer id) {
        for (Service service : GroundsWorklet.getInstance().getServicesCache().getCache()) {
            if (service.getId().equals(id)) {
                return service.getName();
            }
        }

        return null;
    }

    /**
     * Obtains that status of whether a work slate is included in 'my'
     * own work slate list.
     * 
     * @param workslate
     *            the work slate
     * @return true if included, otherwise false
     */
    public static boolean isMy(WorkSlate workslate) {
        return isMy(workslate, GroundsWorklet.getInstance().getContext());
    }

    /**
     * Obtains that status of whether a work slate is included in 'my'
     * own work slate list.
     * 
     * @param workslate
     *            the work slate
     * @param context
     *            a Grounds worklet context
     * @return true if included, otherwise false
     */
    public static boolean isMy(WorkSlate workslate, WorkletContext context) {
        User me = (User) context.read("USER");

        for (Integer myId : me.getWorkSlateList()) {
            if (myId.equals(workslate.getId())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Given a work request, obtains the work slate that contains that
     * request.
     * 
     * @param request
     *            the work request
     * @return the work slate that contains the request or null if not
     *         found
     */
    public static WorkSlate getWorkSlate(WorkRequest request) {
        if (request == null || request.getId() == -1) {
            return null;
        }

        ArrayList<WorkSlate> workslates = GroundsWorklet.getInstance().getWorkSlatesCache().getCache();

        for (WorkSlate workslate : workslates) {
            for (Integer keyId : workslate.getWorkRequestList()) {
                if (!keyId.equals(request.getId())) {
                    continue;
                }

                return workslate;
            }
        }

        return null;
    }

    /**
     * Given a work slate id, returns the corresponding work slate
     * object
     * 
     * @param workSlateId
     *            a work slate id
     * @return the corresponding slate object corresponding to the work
     *         slate id or null
     */
    public static WorkSlate getWorkSlate(Integer workSlateId) {
        if (workSlateId == -1) {
            return null;
        }

        ArrayList<WorkSlate> workslates = GroundsWorklet.getInstance().getWorkSlatesCache().getCache();

        for (WorkSlate workslate : workslates) {
            if (workslate.getId().equals(workSlateId)) {
                return workslate;
            }
        }

        return null;
    }

    /**
     * Given a user id, returns the corresponding logname.
     * 
     * @param id
     *            a user id
     * @return name of the user whose id is 'id' or "N/A"
     */
    public static String getLogname(Integer id) {
        ArrayList<User> users = GroundsWorklet.getInstance().getUsersCache().getCache();

        for (User user : users) {
            if (user.getId().equals(id)) {
                return user.getLogname();
            }
        }

        return "N/A";
    }

    /**
     * Calculates the next firing date for a 'Future' event
     * 
     * @param event
     *            a 'Future' event
     */
    public static WorkDate getNextFireDate(Recurring event) {
        Calendar cal = Calendar.getInstance();

        // The Once date keeps its day and is set to 05:15.
        if (event instanceof Once) {
            cal.setTimeInMillis(event.getStarts().getTime());

            cal.set(Calendar.HOUR_OF_DAY, 5);
            cal.set(Calendar.MINUTE, 15);

            return new WorkDate(cal.getTimeInMillis());
        }

        // The other kinds ignore getStarts() and count from the current time.
        if (event instanceof Weekdays) {

            /*
             * We need to transition to tomorrow before we can look at
             * the day of week.
             */
            cal.add(Calendar.DAY_OF_MONTH, 1);

            int day = cal.get(Calendar.DAY_OF_WEEK);
            // Moves Saturday and Sunday on to Monday.
            if (day == Calendar.SUNDAY) {
                cal.add(Calendar.DAY_OF_MONTH, 1);

            } else if (day == Calendar.SATURDAY) {
                cal.add(Calendar.DAY_OF_MONTH, 2);
            }

            cal.set(Calendar.HOUR_OF_DAY, 5);
            cal.set(Calendar.MINUTE, 3);

            return new WorkDate(cal.getTimeInMillis());
        }

        if (event instanceof Daily) {
            cal.add(Calendar.DAY_OF_MONTH, 1);

            cal.set(Calendar.HOUR_OF_DAY, 5);
            cal.set(Calendar.MINUTE, 3);

            return new WorkDate(cal.getTimeInMillis());
        }

        if (event instanceof Monthly) {
            int today = cal.get(Calendar.DAY_OF_MONTH);

            String pattern = event.getPattern();
            // The day of month is the third space-separated field of the pattern; a shorter
            // pattern throws. Example: today 20 and day 5 gives the 5th of next month.
            int day = Integer.parseInt(pattern.split(" ")[2]);

            if (day > today) {
                cal.set(Calendar.DAY_OF_MONTH, day);

            } else {
                cal.add(Calendar.MONTH, 1);
                cal.set(Calendar.DAY_OF_MONTH, day);
            }

            cal.set(Calendar.HOUR_OF_DAY, 5);
            cal.set(Calendar.MINUTE, 5);

            return new WorkDate(cal.getTimeInMillis());
        }

        if (event instanceof Yearly) {
            int today = cal.get(Calendar.DAY_OF_YEAR);

            String pattern = event.getPattern();

            int dayOfMonth = Integer.parseInt(pattern.split(" ")[2]);
            int month = Integer.parseInt(pattern.split(" ")[3]);

            Calendar cal2 = Calendar.getInstance();

            cal2.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            cal2.set(Calendar.MONTH, month - 1);

            int day = cal2.get(Calendar.DAY_OF_YEAR);

            // Compares days of year in the current year: a day of today or earlier goes to next
            // year.
            if (day > today) {
                cal.set(Calendar.DAY_OF_YEAR, day);

            } else {
                cal.add(Calendar.YEAR, 1);
                cal.set(Calendar.DAY_OF_YEAR, day);
            }

            cal.set(Calendar.HOUR_OF_DAY, 5);
            cal.set(Calendar.MINUTE, 6);

            return new WorkDate(cal.getTimeInMillis());
        }

        // Subclasses not listed above fall back to their start date.
        return event.getStarts();
    }

    /**
     * Obtains a collection of work slates.
     * 
     * @param ids
     *            a collection of work slate ids
     * @return list of work slates
     */
    public static ArrayList<WorkSlate> getWorkSlates(List<Integer> ids) {
        // Output follows the order of ids; ids not in the cache are dropped.
        ArrayList<WorkSlate> list = new ArrayList<WorkSlate>();
        ArrayList<WorkSlate> workslates = GroundsWorklet.getInstance().getWorkSlatesCache().getCache();

        for (Integer id : ids) {
            for (WorkSlate workslate : workslates) {
                if (workslate.getId().equals(id)) {
                    list.add(workslate);
                }
            }
        }

        return list;
    }

    /**
     * Extracts seasonal preset lines.
     * 
     * @param lines
     *            lines from a seasonal preset file
     * @param suffix
     *            suffix used to identify certain preset lines
     * @return the lines that end with the suffix
     */
    public static String[] capturePresets(String[] lines, String suffix) {
        ArrayList<String> outputs = new ArrayList<String>();

        /*
         * Scan pattern files and select matching lines
         */
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].endsWith(suffix)) {
                outputs.add(lines[i]);
            }
        }

        // Sized to the number of matches; an empty input or no match gives an empty array.
        String strings[] = new String[outputs.size()];

        for (int i = 0; i < outputs.size(); i++) {
            strings[i] = outputs.get(i);
        }

        return strings;
    }

    /**
     * Removes preset lines given a particular suffix.
     * 
     * @param lines
     *            preset lines loaded from winter or spring preset pre
     *            files
     * @param suffix
     *            suffix used to filter lines
     * @return all non-blank, trimmed lines excluding certain preset
     *         lines
     */
    public static String[] filterPresets(String[] lines, String suffix) {
        ArrayList<String> outputs = new ArrayList<String>();

        /*
         * Scan pattern files and filter out matching lines
         */
        for (int i = 0; i < lines.length; i++) {
            // Matching lines are dropped untrimmed, so a trailing space stops a line from
            // matching.
            if (!lines[i].endsWith(suffix)) {
                String trimmed = lines[i].trim();

                if (trimmed.length() != 0) {
                    outputs.add(trimmed);
                }
            }
        }

        String strings[] = new String[outputs.size()];

        for (int i = 0; i < outputs.size(); i++) {
            strings[i] = outputs.get(i);
        }

        return strings;

    }

    /**
     * Given a 'WorkRequest.Status' determines if that status needs a
     * work slate field to be filled out
     * 
     * @param status
     *            enumerated status
     * @return true if that status needs a work slate field to be
     *         filled out otherwise false
     */
    public static boolean needsWorkSlate(WorkRequest.Status status) {
        if (status == WorkRequest.Status.OPEN || status == WorkRequest.Status.CLOSED) {
            return false;
        }

        return true;
    }

    /**
     * Determine if a status is a 'Future' type request
     * 
     * @param status
     *            enumerated status
     * @return true if 'Future' request otherwise false
     */
    public static boolean isRecurring(WorkRequest.Status status) {
        return (status == WorkRequest.Status.RECURRING || status == WorkRequest.Status.PENDING);
    }
}
