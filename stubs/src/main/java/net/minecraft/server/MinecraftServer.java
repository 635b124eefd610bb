// Stand-in for Minecraft's server (not served here): one world, a console source and a command manager;
// tick() fires START_SERVER_TICK and then advances the time of day, stop() fires SERVER_STOPPING.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_3218;

public class MinecraftServer {
    private final class_3218 world;
    private final class_2170 commandManager;
    private final class_2168 console;
    private volatile boolean running = true;

    public MinecraftServer(class_3218 world) {
        this.world = world;
        this.commandManager = new class_2170();
        this.console = new class_2168(this, "Server", 4, null, new class_243(0, 64, 0), System.out::println, System.out::println);
    }

    public class_3218 getWorld() {
        return world;
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    public class_2168 getCommandSource() {
        return console;
    }

    public void tick() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        world.setTimeOfDay(world.method_8532() + 1);
    }

    // What the stop command asks for; the main loop then calls stop().
    public void halt() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
    }
}
