// Stand-in for the host platform: the server a plug-in is connected to.
package org.quaritix.plugin.util;

public class Host {

    private final String url;

    public Host(String url) {
        this.url = url;
    }

    public String toString() {
        return url;
    }
}
