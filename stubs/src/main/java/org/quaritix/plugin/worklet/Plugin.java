// Stand-in for the host platform: the base of a plug-in, with its context and the caches of the
// server's services, work slates and users.
package org.quaritix.plugin.worklet;

import java.util.ArrayList;

import org.quaritix.entry.Service;
import org.quaritix.entry.User;
import org.quaritix.entry.WorkSlate;
import org.quaritix.util.Helper;
import org.quaritix.worklet.WorkletContext;

public class Plugin {

    protected WorkletContext context;
    private final Cache<Service> servicesCache = new Cache<Service>("Services");
    private final Cache<WorkSlate> workSlatesCache = new Cache<WorkSlate>("WorkSlates");
    private final Cache<User> usersCache = new Cache<User>("Users");

    public WorkletContext getContext() {
        return context;
    }

    public Cache<Service> getServicesCache() {
        return servicesCache;
    }

    public Cache<WorkSlate> getWorkSlatesCache() {
        return workSlatesCache;
    }

    public Cache<User> getUsersCache() {
        return usersCache;
    }

    /**
     * The whole of one repository, as the server had it at the last refresh.
     */
    public class Cache<T> {

        private final String repository;
        private ArrayList<T> cache = new ArrayList<T>();

        Cache(String repository) {
            this.repository = repository;
        }

        public void refresh() {
            cache = Helper.query(repository, "/list [ ]", context);
        }

        public ArrayList<T> getCache() {
            return cache;
        }
    }
}
