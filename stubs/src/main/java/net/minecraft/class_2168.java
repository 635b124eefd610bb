// Stand-in for Minecraft's command source (not served here): who runs a command, with what permission
// level and where, and where its feedback and errors go.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final String name;
    private final int level;
    private final class_1297 entity;
    private final class_243 position;
    private final Consumer<String> output;
    private final Consumer<String> errors;

    public class_2168(MinecraftServer server, String name, int level, class_1297 entity, class_243 position,
                      Consumer<String> output, Consumer<String> errors) {
        this.server = server;
        this.name = name;
        this.level = level;
        this.entity = entity;
        this.position = position;
        this.output = output;
        this.errors = errors;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public class_3218 method_9225() {
        return server.getWorld();
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        // broadcastToOps is ignored here, while Minecraft also relays such feedback to operators.
        output.accept(feedback.get().getString());
    }

    public void sendError(String message) {
        errors.accept(message);
    }

    public String getName() {
        return name;
    }

    public class_1297 getEntity() {
        return entity;
    }

    public class_243 getPosition() {
        return position;
    }
}
