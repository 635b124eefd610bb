// Stand-in for Minecraft's damage source (not served here): a name such as "fall" and its damage type.
package net.minecraft;

public class class_1282 {
    public record DamageType(String name) {
    }

    private final String name;

    public class_1282(String name) {
        this.name = name;
    }

    public String method_5525() {
        return name;
    }

    public DamageType method_48792() {
        return new DamageType(name);
    }
}
