/*
 * Renders each grounds request as one page of a scanned form. print first fills the per-page
 * fields from the three parallel lists at the page index. It then draws the form image scaled to
 * the page and places each field at fixed coordinates through a PrintHelper. The fields are shared
 * state rewritten on every print call, so they hold only the values of the page being drawn.
 */
package org.quaritix.marist.print;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

import org.quaritix.entry.WorkSlate;
import org.quaritix.marist.grounds.GroundsRequest;
import org.quaritix.util.WorkDate;

public class MainPrinter implements Printable {
	/**
	 * Passed to PrintHelper, whose DrawString repeats every string 264 points below the first, so
	 * each value appears twice on a page.
	 */
	final int YOFFSET = 264;

  	String workNumberS;
    String requestedBy;
    String approvedBy;
    String date;
    String location;
    String causeOfDamage;
    String workRequired;
    String materials;
    WorkDate dateUpdated;
    WorkDate dateAssigned;
    WorkDate dateCompleted;
    String issuedTo;
    String chargeTo; 
    String estHours;
    String actHours;
    String priority;
    String reason;
    String wsName;
    String wsStatus;
    String wsSize;
    String numUsers;

        /**
         * Courier New is monospaced, so each maxChars limit below maps to a fixed printed width.
         */
        Font cNPlain = new Font("Courier New", Font.PLAIN,10);
        private final ArrayList<GroundsRequest> requests;
        private final ArrayList<WorkSlate> workslates;
        private final ArrayList<Integer> numsUsers;
	private final JFrame parent;
        
        //Constructor takes the parent frame and one list entry per page for requests, work slates and user counts
        public MainPrinter(JFrame parent, ArrayList<GroundsRequest> requests, ArrayList<WorkSlate> workslates, ArrayList<Integer> numsUsers){
                // The lists are kept as given, not copied, and index i of each list describes page
                // i.
                this.parent = parent;
                this.requests = requests;
                this.workslates = workslates;
                this.numsUsers = numsUsers;
        }

        public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
       
      	  // Pages are counted by requests alone, so workslates and numsUsers need at least as many
      	  // entries, or get throws IndexOutOfBoundsException.
      	  if(page >= requests.size()) {
          	return Printable.NO_SUCH_PAGE;
          }

      	
      		//Every page we need to refill all of the fields from the lists
      		initPageParameters(requests.get(page), workslates.get(page), numsUsers.get(page)); //PASS IN THE INDEX THAT REFERS TO THE INDEX OF ARRAYLIST
      	
          Graphics2D g2d = (Graphics2D)g;
          g2d.setFont(cNPlain);

          PrintHelper printHelper = new PrintHelper(g2d, YOFFSET);

      
      
      	try (InputStream is = this.getClass().getResourceAsStream("MaristGrounds.png")) {
                BufferedImage image = ImageIO.read(is);
      		
      		// Maps the whole 2550 by 3300 pixel image onto 612 by 792 points, a scale of 0.24 on
      		// both axes, so the form keeps its shape.
      		g.drawImage(image, 0, 0, 612, 792, 0, 0, 2550, 3300, null); //NOTE REQUIRES MaristGrounds.png in this class's package to be installed for loading correctly


      		
                
                //row 44
                printHelper.PrintLine(workNumberS,510, 44,0);
                
                //row 71
                printHelper.PrintLine(requestedBy,29, 71,10);
                printHelper.PrintLine(approvedBy,90, 71,11);
                // Longer text is cut, so a 15-character location prints its first 12; a limit of
                // 0, as for the work number, prints the whole value.
                printHelper.PrintLine(location,307, 71,12); //MAX OF 12 CHARS
                printHelper.PrintLine(causeOfDamage,380, 71,35);
                
                //SINGLES
                printHelper.PrintLine(estHours,422, 206,0);
                printHelper.PrintLine(actHours,423, 218,0);
                printHelper.PrintLine(priority,70, 230,51);
                printHelper.PrintLine(reason,70, 242,51);
                
                //ROWS
                printHelper.PrintLine(wsName,84, 92,16);
                printHelper.PrintLine(wsStatus,218, 92,21);    				
                printHelper.PrintLine(wsSize,424, 92,16);
                printHelper.PrintLine(numUsers,550, 92,5);
                
                //BIG PARTS
                printHelper.PrintLine(chargeTo,88, 208,48);
                printHelper.PrintLine(issuedTo,435, 193,0);
                // A null date draws nothing; other dates print as MM/dd/yyyy h:mm a through the
                // helper's formatter.
                printHelper.PrintDate(dateAssigned, 455, 169,false);
                printHelper.PrintDate(dateCompleted,440, 181,false);
                printHelper.PrintDate(dateUpdated,158, 71,true);
                
                //BOXES
                printHelper.PrintBox(workRequired, 29, 117,10,59);
                printHelper.PrintBox(materials, 379, 117,6,35);
      		

      	} catch (IOException ex) {
                    // After an IOException the form and all fields are skipped, but PAGE_EXISTS is
                    // still returned, so the page goes out blank.
                    Logger.getLogger(MainPrinter.class.getName()).log(Level.SEVERE, null, ex);
                } 


          return Printable.PAGE_EXISTS;
        }
        
        /**
         * This function sets all of the fields before being printed.
         */
        private void initPageParameters(GroundsRequest request, WorkSlate workslate, int nusers){
            
            // getId and getPriority must return non-null values, since toString is called on both.
            workNumberS = request.getId().toString();
            requestedBy = request.getRequestedBy();
            approvedBy = request.getApprovedBy();
            location = request.getLocation();
            causeOfDamage = request.getDamageCause();
            workRequired = request.getDescr();
            materials = request.getMaterials();
            dateUpdated= request.getUpdateDate();
            reason = request.getReason();
            priority = request.getPriority().toString();
            
            //hours are printed in plain double format, e.g. "2.5"
            estHours = Double.toString(request.getEstHours());
            actHours = Double.toString(request.getActHours());
            
            dateAssigned = request.getAssignedDate();
            dateCompleted = request.getCompleteDate();
            numUsers = Integer.toString(nusers);
            chargeTo = request.getChargeTo();   
            
            //WORKSLATE INIT, ACCOUNT FOR NONE VALUE
            if(workslate != null){
                // With a slate, the issued-to field repeats the slate name, and the size is its
                // count of work requests.
                wsName = workslate.getName();
                issuedTo = workslate.getName();
                wsStatus = request.getStatus().toString();
                wsSize = Integer.toString(workslate.getWorkRequestList().size());
            }
            else {
                wsName = "NONE";
                // String concatenation turns a null status into the text null instead of throwing.
                wsStatus = request.getStatus() + "";
                wsSize = "N/A";
                issuedTo = "N/A";
            }         
        }

}
