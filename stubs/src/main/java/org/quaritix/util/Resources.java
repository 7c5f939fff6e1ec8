// Stand-in for the host platform: the images it shares with plug-ins.
package org.quaritix.util;

import javax.swing.ImageIcon;

public class Resources {

    public static ImageIcon logoSmall = new ImageIcon();
}
