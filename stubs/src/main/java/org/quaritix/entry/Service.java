// Stand-in for the host platform: a service the server offers.
package org.quaritix.entry;

public class Service extends Entry {

    private final String name;

    public Service(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
