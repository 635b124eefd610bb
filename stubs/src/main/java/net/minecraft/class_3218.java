// Stand-in for Minecraft's server world (not served here): its entities and the time of day.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 {
    private final List<class_1297> entities = new ArrayList<>();
    private long timeOfDay;

    public void spawn(class_1297 entity) {
        entities.add(entity);
    }

    // The entities that have not been discarded, in the order spawned.
    public List<class_1297> getEntities() {
        return entities.stream().filter(e -> !e.isRemoved()).toList();
    }

    public long method_8532() {
        return timeOfDay;
    }

    public void setTimeOfDay(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    // This stand-in's rule: night is time of day mod 24000 in 13000..22999.
    public boolean method_23886() {
        long time = timeOfDay % 24000;
        return time >= 13000 && time < 23000;
    }
}
