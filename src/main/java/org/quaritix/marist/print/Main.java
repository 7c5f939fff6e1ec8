/*
 * Builds one sample grounds request with a blank work slate and a user count of zero, wraps them
 * as a single-page MainPrinter, and prints it once the user confirms the system print dialog.
 */
package org.quaritix.marist.print;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Arrays;

import org.quaritix.entry.WorkSlate;
import org.quaritix.marist.grounds.GroundsRequest;
import org.quaritix.util.WorkDate;

public class Main {

    public static void main(String[] args) {
        GroundsRequest request = new GroundsRequest();
        WorkSlate ws = new WorkSlate();
        
        request.setId(70);
        request.setRequestedBy("Alex Sample");
        request.setApprovedBy("Jordan Tester");
        request.setLocation("North Hall");
        // This text has no newlines, so PrintBox treats it as one row and prints only its first 59
        // characters on the form.
        request.setDescr("Components Guide: A visual design guide for the LZ components, including detailed explanations of their construction. In the OpenLaszlo 4.3 or higher releases, this information is included in the Software Developer's Guide and no longer exists as a separate manual.Components Guide: A visual design guide for the LZ components, including detailed explanations of their construction. In the OpenLaszlo 4.3 or higher releases, this information is included in the Software Developer's Guide and no longer exists as a separate manual.");
        request.setMaterials("Ubuntu is a free, open source Linux-based operating system that starts with the breadth of Debian and adds regular releases (every six months), a clear focus on the user and usability (it should \"Just Work\""+", " +"TM) and a commitment to security updates with 18 months of support for every release (and with 6.06 LTS and 8.04 LTS you get 3 years on the desktop and 5 on the server!). The current verson is 9.10 the next version 10.04 (LTS) is due out on the 29th of April 2010. ");
        request.setAssignedDate(new WorkDate());
        request.setCompleteDate(new WorkDate());
       
        request.setCreateDate(new WorkDate());
        request.setDamageCause("word12345678910111213141516171819");
        request.setReason("Unknown_byuerbvieurbvbvbukbutyuyuebrvuyyvtwrbfuqbyurbuivyerubuerbrtugbyewbgu");
        request.setEstHours(37.0);
        request.setActHours(40.0);
        
        PrinterJob pjob = PrinterJob.getPrinterJob();

        // The three lists are parallel and each holds one entry, so MainPrinter answers page 0 and
        // returns NO_SUCH_PAGE from page 1 on; the null parent frame is only stored.
        pjob.setPrintable(new MainPrinter(null, new ArrayList<GroundsRequest>(Arrays.asList(request)),
                new ArrayList<WorkSlate>(Arrays.asList(ws)), new ArrayList<Integer>(Arrays.asList(0))));
        // Returns false when the dialog is cancelled, and then nothing is printed.
        boolean doPrint =  pjob.printDialog();
        if(doPrint)
        {
            try
            {
                // Calls MainPrinter.print with rising page indexes until it answers NO_SUCH_PAGE;
                // any PrinterException is swallowed by the empty catch.
                pjob.print();
            }
            catch(PrinterException e ) {} //Printing interrupted
        }    
    }
}
