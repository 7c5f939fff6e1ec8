package org.quaritix.marist.grounds;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.quaritix.entry.WorkRequest.Status;
import org.quaritix.entry.WorkSlate;
import org.quaritix.marist.grounds.ui.GroundsFrame;
import org.quaritix.task.NetTask;
import org.quaritix.task.StandInServer;
import org.quaritix.util.Helper;
import org.quaritix.util.WorkDate;
import org.quaritix.worklet.WorkletContext;

import com.sun.net.httpserver.HttpServer;

/**
 * Starts a fresh stand-in server for each test, starts the program as its users do, and presses
 * the buttons of its windows and option panes.
 */
public abstract class GroundsTestSupport {

    protected final WorkletContext context = WorkletContext.getInstance();
    private HttpServer server;
    protected String url;
    /** The messages of the option panes pressed, in order. */
    protected final List<String> messages = new ArrayList<String>();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0, Path.of("src/test/resources/data.txt"));
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        // The url base is static, so it has to point at this test's server before the frame
        // starts.
        NetTask.setUrlBase(url);
    }

    @After
    public void stopAll() throws Exception {
        // Disposing runs on the event thread and is waited for, so no window of this test is left
        // for the next test's waitFor or press to find.
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
        server.stop(0);
    }

    /**
     * Starts GroundsFrame with its four arguments and answers the option panes of its start.
     */
    protected GroundsFrame startFrame(String logname, String password, String... answers) throws Exception {
        GroundsFrame.main(new String[] { logname, password, url, "1" });
        // Each answer presses one option pane in the order they show; a null answer closes that
        // pane's window instead.
        for (String answer : answers) {
            press(answer);
        }
        return waitFor(GroundsFrame.class);
    }

    protected <T extends Window> T waitFor(Class<T> type) throws Exception {
        // Polls 200 times, 50 ms apart, so about 10 seconds before the test fails.
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    return type.cast(window);
                }
            }
            Thread.sleep(50);
        }
        fail("no " + type.getSimpleName() + " showed");
        return null;
    }

    /**
     * Presses a button of the option pane that shows, or closes its window when the button is null,
     * and answers its message.
     */
    protected String press(String button) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                // Only showing windows are searched, since a pane that has been pressed can still
                // be listed by Window.getWindows after it hides.
                JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class, null) : null;
                if (pane != null) {
                    if (button == null) {
                        // The close is posted on the event thread rather than sent from the test
                        // thread, in the same way a click is.
                        SwingUtilities.invokeLater(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
                    } else {
                        click(pane, button);
                    }
                    // Waiting until the window hides keeps the next press from finding and
                    // pressing this same pane again.
                    while (window.isShowing()) {
                        Thread.sleep(20);
                    }
                    messages.add(pane.getMessage().toString());
                    return pane.getMessage().toString();
                }
            }
            Thread.sleep(50);
        }
        fail("no option pane showed to press " + button);
        return null;
    }

    /**
     * Clicks a button by its text, later on the event thread, as a modal dialog may open from it.
     */
    protected void click(Container container, String text) {
        AbstractButton button = find(container, AbstractButton.class, text);
        SwingUtilities.invokeLater(button::doClick);
    }

    protected void clickLater(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    private static <T extends Component> T find(Component component, Class<T> type, String text) {
        // A text is only compared when T is a button type. With another type and a text, the cast
        // fails. The search is depth first and returns the first match in component order.
        if (type.isInstance(component) && (text == null || text.equals(((AbstractButton) component).getText()))) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs on the event thread and waits, so what it queued later has run too.
     */
    protected static void onEdt(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
        SwingUtilities.invokeAndWait(() -> { });
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws Exception {
        // Only fields declared on the owner's own class are found. An inherited field gives
        // NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /**
     * Stores a request of service 1 with a status and, unless null, on a work slate.
     */
    protected GroundsRequest saveRequest(Status status, Integer slateId) {
        GroundsRequest request = new GroundsRequest();
        request.setServiceId(1);
        request.setStatus(1, status);
        request.setAssignedDate(slateId == null ? null : new WorkDate());
        // The insert gives the request its id, which must exist before it is listed on the slate.
        Helper.insert(request, "Clearinghouse", context);
        if (slateId != null) {
            // The fetched slate already has an id, so inserting it again replaces the stored slate
            // under that id.
            WorkSlate slate = slate(slateId);
            slate.getWorkRequestList().add(request.getId());
            Helper.insert(slate, "WorkSlates", context);
        }
        return request;
    }

    protected WorkSlate slate(Integer id) {
        return (WorkSlate) Helper.fetch("WorkSlates", id, context);
    }
}
