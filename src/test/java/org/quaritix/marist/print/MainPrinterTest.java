/*
 * Renders pages of MainPrinter into 612 by 792 RGB images, the size of the default PageFormat in
 * points, and looks for ink in bands around text baselines. Three requests go in, so pages 0 to 2
 * exist and page 3 does not. On the first two pages the description must appear cut to the box's
 * width, on two rows 264 apart.
 */
package org.quaritix.marist.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.quaritix.entry.WorkSlate;
import org.quaritix.marist.grounds.GroundsRequest;

public class MainPrinterTest {

    /**
     * True when any pixel in columns x0 to x1 - 1, and in rows from 10 above to 2 below the
     * baseline, is not pure white; the mask drops the top byte that getRGB returns.
     */
    private static boolean inked(BufferedImage page, int x0, int x1, int baseline) {
        for (int x = x0; x < x1; x++) {
            for (int y = baseline - 10; y <= baseline + 2; y++) {
                if ((page.getRGB(x, y) & 0xffffff) != 0xffffff) {
                    return true;
                }
            }
        }
        return false;
    }

    private static GroundsRequest request(int id) {
        GroundsRequest request = new GroundsRequest();
        request.setId(id);
        // A description of 100 characters is longer than the 59 the box holds, so an uncut line
        // would leave ink past the box.
        request.setDescr("n".repeat(100));
        request.setMaterials("");
        return request;
    }

    @Test
    public void printsOnePagePerRequestWithEachFieldTwiceCutAtTheFormsLimits() throws Exception {
        GroundsRequest noMaterials = new GroundsRequest();
        noMaterials.setId(3);
        MainPrinter printer = new MainPrinter(null, new ArrayList<GroundsRequest>(Arrays.asList(request(1), request(2), noMaterials)),
                new ArrayList<WorkSlate>(Arrays.asList(new WorkSlate(1, "Crew A"), null, null)), new ArrayList<Integer>(Arrays.asList(2, 0, 0)));

        for (int index = 0; index < 2; index++) {
            BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = page.createGraphics();
            // A printer's graphics draws in black; an image's starts in white.
            g.setColor(Color.BLACK);
            assertEquals(Printable.PAGE_EXISTS, printer.print(g, new PageFormat(), index));

            // The work-required box starts at x 29 on the row of y 117 and holds 59 characters.
            int end = 29 + g.getFontMetrics(new Font("Courier New", Font.PLAIN, 10)).stringWidth("n".repeat(59));
            // Keeps the band that must stay blank, from end + 2 to the right edge, from being
            // empty.
            assertTrue(end < 600);
            // Each field prints twice, the second copy 264 points below the first.
            for (int baseline : new int[] { 117, 117 + 264 }) {
                assertTrue(inked(page, 29, end, baseline));
                assertFalse(inked(page, end + 2, 612, baseline));
            }
        }

        // The third request has no materials, so their box shows the null marker.
        BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.BLACK);
        assertEquals(Printable.PAGE_EXISTS, printer.print(g, new PageFormat(), 2));
        assertTrue(inked(page, 379, 612, 117));
        // Index 3 is one past the three requests.
        assertEquals(Printable.NO_SUCH_PAGE, printer.print(g, new PageFormat(), 3));
    }
}
