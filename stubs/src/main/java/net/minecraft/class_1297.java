// Stand-in for Minecraft's entity (not served here): position, facing, velocity, fire, command tags and passengers.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_1297 {
    public boolean field_6037;
    private final String type;
    private final String name;
    private final class_243 position;
    private final double eyeHeight;
    private final float yaw;
    private final float pitch;
    private class_243 velocity = new class_243(0, 0, 0);
    private int fireTicks;
    private boolean onFire;
    private boolean removed;
    private final Set<String> tags = new LinkedHashSet<>();
    private final List<class_1297> passengers = new ArrayList<>();

    public class_1297(String type, String name, class_243 position, double eyeHeight, float yaw, float pitch) {
        this.type = type;
        this.name = name;
        this.position = position;
        this.eyeHeight = eyeHeight;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public String getType() {
        return type;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_243 method_19538() {
        return position;
    }

    public class_243 method_33571() {
        return position.method_1019(new class_243(0, eyeHeight, 0));
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_60491(class_243 velocity) {
        this.velocity = this.velocity.method_1019(velocity);
    }

    public void method_33572(boolean onFire) {
        this.onFire = onFire;
    }

    public boolean isOnFire() {
        return onFire;
    }

    public void method_56073(int ticks) {
        fireTicks = ticks;
    }

    public void method_20803(int ticks) {
        fireTicks = ticks;
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public Set<String> method_5752() {
        return tags;
    }

    /**
     * Unlike Minecraft, which refuses a new tag once an entity holds 1024, this stub adds any
     * number.
     */
    public boolean method_5780(String tag) {
        return tags.add(tag);
    }

    /**
     * This list is mutable and callers add riders to it directly; Minecraft returns an immutable
     * passenger list.
     */
    public List<class_1297> method_5736() {
        return passengers;
    }

    // Discards the entity: it leaves its world and its passengers dismount.
    public void method_31472() {
        removed = true;
        passengers.clear();
    }

    public boolean isRemoved() {
        return removed;
    }

    // The line that "data get entity" prints.
    public String describe() {
        return name + " (" + type + "): fire " + fireTicks + ", on fire " + onFire + ", velocity " + velocity
                + ", tags " + tags + ", passengers " + passengers.stream().map(p -> p.name).toList();
    }
}
