// Stand-in for a Fabric dedicated server (not served here), doing the host's part only: loads the mods,
// makes a small world and a server, ticks it 20 times a second and runs console lines between ticks.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import net.fabricmc.loader.ModLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        ModLoader.load();
        MinecraftServer server = new MinecraftServer(world());
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (Exception ignored) {
                // the end of input is handled below
            }
            lines.add("stop");
        }, "console");
        console.setDaemon(true);
        console.start();
        System.out.println("Server started; type commands, or stop");
        long next = System.nanoTime();
        while (server.isRunning()) {
            for (String line = lines.poll(); line != null && server.isRunning(); line = lines.poll()) {
                if (!line.isBlank()) {
                    server.method_3734().method_44252(server.getCommandSource(), line.strip());
                }
            }
            server.tick();
            next += TimeUnit.MILLISECONDS.toNanos(50);
            long wait = next - System.nanoTime();
            if (wait > 0) {
                TimeUnit.NANOSECONDS.sleep(wait);
            }
        }
        server.stop();
    }

    // Two players, a zombie and a pig, an arrow, and a boat carrying Alex and the pig; time of day 0.
    static class_3218 world() {
        class_3218 world = new class_3218();
        class_3222 steve = new class_3222("Steve", new class_243(0, 64, 0), 0, 0);
        class_3222 alex = new class_3222("Alex", new class_243(8, 64, 4), 90, 30);
        class_1309 zombie = new class_1309("minecraft:zombie", "Zombie", new class_243(-6, 64, 10), 1.74, 180, 0, 20);
        class_1309 pig = new class_1309("minecraft:pig", "Pig", new class_243(8, 64, 4.5), 0.6, 90, 0, 10);
        class_1297 arrow = new class_1297("minecraft:arrow", "Arrow", new class_243(2, 66, -3), 0.13, 45, -10);
        class_1297 boat = new class_1297("minecraft:boat", "Boat", new class_243(8, 63, 4), 0.5, 90, 0);
        steve.setMaxAbsorption(16);
        alex.setMaxAbsorption(16);
        boat.method_5736().add(alex);
        boat.method_5736().add(pig);
        for (class_1297 e : new class_1297[] {steve, alex, zombie, pig, arrow, boat}) {
            world.spawn(e);
        }
        return world;
    }
}
