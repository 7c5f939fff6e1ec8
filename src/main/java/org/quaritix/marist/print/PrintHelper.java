package org.quaritix.marist.print;

import java.awt.Graphics2D;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;

import org.quaritix.marist.grounds.util.SeasonalPresets;
import org.quaritix.util.WorkDate;

 public class PrintHelper {
    private Graphics2D g2d;
    private int yOffset;
    private static final int LINE_HEIGHT = 10;
    /**
     * One FieldPosition is reused by every date format call on this helper.
     */
    private FieldPosition pos = new FieldPosition(0);
    /**
     * Dates always include the time, for example 04/29/2010 3:05 PM.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy h:mm a");
        
    public PrintHelper(Graphics2D g2d, int yOffset)
    {
    	this.g2d = g2d;
		this.yOffset = yOffset;
    } 
    
    public void DrawString(String line, int xPos, int yPos)
    {
    	g2d.drawString(line,xPos,yPos);
    	// The second copy lands yOffset points lower, on the lower half of the sheet.
    	g2d.drawString(line, xPos,yPos + yOffset);
    }
    
    /**
     * This method outputs a single line, cut to maxChars characters (0 means no limit)
     * @param line
     * @param xPos
     * @param yPos
     * @param maxChars
     */
    public void PrintLine(String line, int xPos, int yPos, int maxChars)
    {
    	// A null field prints a visible marker, so the form never has a silent blank.
    	if(line == null)
    		DrawString("NULL STRING, Please report error.", xPos, yPos);
    	else if(line.length() > maxChars && maxChars != 0)
    		DrawString(line.substring(0, maxChars), xPos, yPos);
    	else
    		DrawString(line, xPos, yPos);  	
    }
    
    public void PrintBox(String input, int xPos, int yPos, int maxLines, int maxChars)
    {
       	// Splits on newlines, so each text line fills one row of the box, cut at maxChars. Lines
       	// beyond maxLines are dropped. A null field prints PrintLine's marker on its first row.
       	String[] lines = input == null ? new String[] { null } : fragmentLine(input); //sanitizes [sp] and [wi]
       	int lineCount = 0;
       	//Print every line of the box, up to a max number of lines
       	for(int i = 0; i < maxLines && i < lines.length; i++)
       	{
       		// Rows are spaced 10 points apart. For example, with a start y of 117, row 3 lands at
       		// 137.
       		PrintLine(lines[i], xPos, yPos + lineCount*LINE_HEIGHT, maxChars);
       		lineCount++;
       	}
    }
    
    
    /**
     * Method fragments a line into its lines, cutting each at [sp] or [wi]
     * @return the cut lines
     */
    private String[] fragmentLine(String line)
    {
        String[] lines = line.split("\n");
        for (int i = 0; i < lines.length; i++) {
            // Text from [sp] onward is removed first, then text from [wi] onward in whatever
            // remains.
            int sindex = lines[i].indexOf(SeasonalPresets.SUFFIX_SPRING);
            if (sindex != -1) {
                lines[i] = lines[i].substring(0, sindex);
            }
            int windex = lines[i].indexOf(SeasonalPresets.SUFFIX_WINTER);
            if (windex != -1) {
                lines[i] = lines[i].substring(0, windex);
            }
        }
        
        return lines;
    }
    
    public void PrintDate(WorkDate workDate, int xPos, int yPos, boolean showTime)
    {
        // A missing date leaves its field blank rather than printing the null marker.
        if(workDate == null)
            return;
        
        StringBuffer buffer = formatter.format(workDate, new StringBuffer(), pos);
        PrintLine(buffer.toString(),xPos,yPos,0);
    }

}
