// Stand-in for Minecraft's server player (not served here): a living entity with a hunger manager.
package net.minecraft;

public class class_3222 extends class_1309 {
    private final class_1702 hungerManager = new class_1702();

    public class_3222(String name, class_243 position, float yaw, float pitch) {
        super("minecraft:player", name, position, 1.62, yaw, pitch, 20);
    }

    public class_1702 method_7344() {
        return hungerManager;
    }

    @Override
    public String describe() {
        return super.describe() + ", food " + hungerManager.method_7586();
    }
}
