// Stand-in for the host platform: the values it shares with a plug-in, by key.
package org.quaritix.worklet;

import java.util.HashMap;

public class WorkletContext {

    private static final WorkletContext instance = new WorkletContext();
    private final HashMap<String, Object> values = new HashMap<String, Object>();
    private Integer svcId = -1;

    public static WorkletContext getInstance() {
        return instance;
    }

    public Object read(String key) {
        return values.get(key);
    }

    public void publish(String key, Object value) {
        values.put(key, value);
    }

    public Integer getSvcId() {
        return svcId;
    }

    public void setSvcId(Integer svcId) {
        this.svcId = svcId;
    }
}
