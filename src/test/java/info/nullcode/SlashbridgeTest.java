/*
 * Runs the mod's commands end to end against the stub server. loadMod initializes the mod once,
 * and makeServer builds a fresh world for each test: two players, a zombie, a pig, an arrow, and a
 * boat carrying Alex and the pig. run executes a line as a source named Tester at a chosen
 * permission level, with feedback going to out and errors to errors. tick advances queued after
 * commands, and stopServer empties the static queue between tests.
 */
package info.nullcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.loader.ModLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SlashbridgeTest {
    /**
     * JUnit makes a new instance for each test method, so both lists start empty; out also
     * receives say output.
     */
    private final List<String> out = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private class_3218 world;
    private MinecraftServer server;
    private class_3222 steve;
    private class_3222 alex;
    private class_1309 zombie;
    private class_1309 pig;
    private class_1297 arrow;
    private class_1297 boat;

    @BeforeAll
    static void loadMod() throws Exception {
        ModLoader.load();
    }

    @BeforeEach
    void makeServer() {
        world = new class_3218();
        steve = new class_3222("Steve", new class_243(0, 64, 0), 0, 0);
        alex = new class_3222("Alex", new class_243(8, 64, 4), 90, 30);
        zombie = new class_1309("minecraft:zombie", "Zombie", new class_243(-6, 64, 10), 1.74, 180, 0, 20);
        pig = new class_1309("minecraft:pig", "Pig", new class_243(8, 64, 4.5), 0.6, 90, 0, 10);
        arrow = new class_1297("minecraft:arrow", "Arrow", new class_243(2, 66, -3), 0.13, 45, -10);
        boat = new class_1297("minecraft:boat", "Boat", new class_243(8, 63, 4), 0.5, 90, 0);
        // Alex and the pig ride the boat, so recursive despawn can take the pig but must leave the
        // player.
        boat.method_5736().add(alex);
        boat.method_5736().add(pig);
        for (class_1297 e : List.of(steve, alex, zombie, pig, arrow, boat)) {
            world.spawn(e);
        }
        server = new MinecraftServer(world);
    }

    @AfterEach
    void stopServer() {
        // Stopping clears the static Slashbridge.commandList, so a delay queued in one test cannot
        // fire in the next.
        server.stop();
    }

    /**
     * The result is what tests check: 1 for a successful steal, and 0 when the level is too low or
     * a steal source fails.
     */
    private int run(int level, String line) {
        class_2168 source = new class_2168(server, "Tester", level, null, new class_243(0, 64, 0), out::add, errors::add);
        return server.method_3734().method_44252(source, line);
    }

    private int run(String line) {
        return run(4, line);
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) {
            server.tick();
        }
    }

    private List<String> said() {
        // Keeps only say output, dropping feedback such as the after command's Running line.
        return out.stream().filter(line -> line.startsWith("[Tester]")).toList();
    }

    private static void assertVector(double x, double y, double z, class_243 v) {
        assertEquals(x, v.x, 1e-6);
        assertEquals(y, v.y, 1e-6);
        assertEquals(z, v.z, 1e-6);
    }

    @Test
    void loadedModAddsItsCommandsToEachNewServer() {
        List<String> commands = server.method_3734().getDispatcher().getRoot().getChildren().stream()
                .map(CommandNode::getName).toList();
        assertTrue(commands.containsAll(List.of("ignite", "extinguish", "during", "after", "motion", "status", "despawn")));
    }

    @Test
    void igniteAndExtinguish() {
        run("ignite @e[type=zombie] 100");
        assertTrue(zombie.isOnFire());
        assertEquals(100, zombie.getFireTicks());
        run("extinguish @e[type=zombie]");
        assertFalse(zombie.isOnFire());
        assertEquals(0, zombie.getFireTicks());
    }

    @Test
    void duringDayAndNight() {
        // Time of day wraps every 24000, so 25000 counts as 1000 and only day matches; at 12000
        // below, both day and night match.
        world.setTimeOfDay(24000 + 1000);
        run("during day say d1");
        run("during night say n1");
        world.setTimeOfDay(13000);
        run("during day say d2");
        run("during night say n2");
        world.setTimeOfDay(12000);
        run("during day say both");
        run("during night say both");
        assertEquals(List.of("[Tester] d1", "[Tester] n2", "[Tester] both", "[Tester] both"), out);
    }

    @Test
    void duringMoonNeedsPhaseAndNight() {
        // 86000 / 24000 = 3 by integer division, the day the test pairs with waningcrescent, and
        // 14000 into that day is night; the same phase at 1000 is day and prints nothing.
        world.setTimeOfDay(3 * 24000 + 14000);
        run("during moon waningcrescent say phase3");
        run("during moon fullmoon say phase0");
        world.setTimeOfDay(3 * 24000 + 1000);
        run("during moon waningcrescent say daytime");
        assertEquals(List.of("[Tester] phase3"), out);
    }

    @Test
    void afterQueuesAndRunsOnLaterTick() {
        run("after 3 say later");
        assertEquals(List.of("Running say later after 3 ticks."), out);
        assertEquals(1, Slashbridge.commandList.size());
        // Delay 3 has not fired after 3 ticks; it runs on the fourth tick and leaves the queue
        // empty.
        tick(3);
        assertEquals(1, out.size());
        tick(1);
        assertEquals("[Tester] later", out.get(1));
        assertTrue(Slashbridge.commandList.isEmpty());
        assertEquals(1, run("after 5"));
        assertTrue(Slashbridge.commandList.isEmpty());
    }

    @Test
    void afterDelayRules() {
        // Delay 0 still waits for the next tick, and equal delays run in queue order.
        run("after 0 say a");
        run("after 0 say b");
        run("after 2 after 3 say nested");
        run("after 5 say direct");
        tick(1);
        assertEquals(List.of("[Tester] a", "[Tester] b"), said());
        tick(4);
        assertEquals(2, said().size());
        // The nested line prints on the sixth tick, just after direct, because its delays 2 and 3
        // add up to 5.
        tick(1);
        assertEquals(List.of("[Tester] a", "[Tester] b", "[Tester] direct", "[Tester] nested"), said());
    }

    @Test
    void stoppingClearsQueue() {
        run("after 100 say never");
        server.stop();
        assertTrue(Slashbridge.commandList.isEmpty());
    }

    @Test
    void motionAddSetAndScale() {
        // add sums into the velocity, giving (2, 2, 3), and each run prints the vector and a
        // count; scale below multiplies, so (0, 1, 0) times -2 is (0, -2, 0).
        run("motion @e[type=zombie] add world 1 2 3");
        run("motion @e[type=zombie] add world 1 0 0");
        assertVector(2, 2, 3, zombie.method_18798());
        assertTrue(zombie.field_6037);
        assertEquals(List.of("(1.0, 2.0, 3.0)", "Moved 1 entities.", "(1.0, 0.0, 0.0)", "Moved 1 entities."), out);
        run("motion @e[type=zombie] set world 0 1 0");
        assertVector(0, 1, 0, zombie.method_18798());
        run("motion @e[type=zombie] scale -2");
        assertVector(0, -2, 0, zombie.method_18798());
        run("motion @e[type=arrow] add world 0 1 0");
        assertVector(0, 1, 0, arrow.method_18798());
    }

    @Test
    void motionLocalAndXzFollowYawAndPitch() {
        // Alex faces yaw 90 (-x) and pitch 30 (down); the right axis stays level
        double c = Math.cos(Math.toRadians(30));
        // With c = cos 30, local sends its three numbers along forward (-c, -0.5, 0), the tilted
        // up axis (-0.5, c, 0) and right (0, 0, -1), so 1 2 3 gives (-c - 1, -0.5 + 2c, -3).
        double[] local = {-c - 2 * 0.5, -0.5 + 2 * c, -3};
        // xz ignores pitch: 1 0.5 2 goes along (-1, 0, 0), plain y and (0, 0, -1), giving (-1,
        // 0.5, -2).
        run("motion Alex add xz 1 0.5 2");
        assertVector(-1, 0.5, -2, alex.method_18798());
        run("motion Alex add local 1 2 3");
        assertVector(-1 + local[0], 0.5 + local[1], -2 + local[2], alex.method_18798());
        run("motion Alex set local 1 2 3");
        assertVector(local[0], local[1], local[2], alex.method_18798());
        run("motion Alex set xz 1 0.5 2");
        assertVector(-1, 0.5, -2, alex.method_18798());
        run("motion @e[type=arrow] add local 1 0 0");
        // With the arrow's yaw 45 and pitch -10, forward is (-sqrt(0.5) cos 10, sin 10, sqrt(0.5)
        // cos 10); the negative pitch tilts it up.
        double s = Math.sqrt(0.5) * Math.cos(Math.toRadians(10));
        assertVector(-s, Math.sin(Math.toRadians(10)), s, arrow.method_18798());
    }

    @Test
    void motionSeekEyesAndFeet() {
        run("motion @e[type=pig] seek feet Steve 2");
        // From the pig at (8, 64, 4.5) to Steve's feet at (0, 64, 0) is (-8, 0, -4.5), of length
        // sqrt(84.25), scaled here to length 2.
        assertVector(-2 * 8 / Math.sqrt(84.25), 0, -2 * 4.5 / Math.sqrt(84.25), pig.method_18798());
        assertEquals("Moved 1 entities towards Steve.", out.get(0));
        run("motion @e[type=zombie] seek eyes Steve 1");
        // Eyes aims from the zombie's feet at (-6, 64, 10) to Steve's eyes 1.62 above his feet, an
        // offset of (6, 1.62, -10) normalised to length 1.
        double length = Math.sqrt(36 + 1.62 * 1.62 + 100);
        assertVector(6 / length, 1.62 / length, -10 / length, zombie.method_18798());
    }

    @Test
    void statusHealthHungerAbsorption() {
        // Health stops at the max of 20: 20 - 5 = 15, then + 100, = 30 and / 0.5 (which would be
        // 40) all give 20.
        run("status Steve health - 5");
        assertEquals(15, steve.method_6032());
        run("status Steve health + 100");
        assertEquals(20, steve.method_6032());
        run("status Steve health = 30");
        assertEquals(20, steve.method_6032());
        run("status Steve health / 0.5");
        assertEquals(20, steve.method_6032());
        // Hunger holds whole values: = 3.9 stores 3, * 1.5 leaves 3, and / 2 gives 1.
        run("status Steve hunger = 3.9");
        assertEquals(3, steve.method_7344().method_7586());
        run("status Steve hunger * 1.5");
        assertEquals(3, steve.method_7344().method_7586());
        run("status Steve hunger / 2");
        assertEquals(1, steve.method_7344().method_7586());
        run("status Steve absorption = 100");
        run("status Steve absorption * 2");
        assertEquals(200, steve.method_6067());
        run("status @e[type=zombie] hunger = 3");
        run("status @e[type=arrow] health = 3");
        assertEquals(List.of(), errors);
    }

    @Test
    void statusSteal() {
        // steal moves the amount from the second target's stat to the first's: Alex goes from 20
        // to 16.5 and Steve's hunger ends at 23.
        assertEquals(1, run("status Steve hunger steal Alex health 3.5"));
        assertEquals(16.5f, alex.method_6032());
        assertEquals(23, steve.method_7344().method_7586());
        assertEquals(1, run("status Alex health steal Steve hunger 4.7"));
        assertEquals(20, alex.method_6032(), "capped at max health");
        assertEquals(19, steve.method_7344().method_7586());
        alex.setMaxAbsorption(4);
        run("status Alex absorption = 3");
        // A negative amount flows back: the zombie ends at -5, while Alex's 3 + 5 is held at the
        // max of 4.
        assertEquals(1, run("status @e[type=zombie] absorption steal Alex absorption -5"));
        assertEquals(4, alex.method_6067(), "source capped at max absorption");
        assertEquals(-5, zombie.method_6067());
    }

    @Test
    void stealReturnsZeroWhenSourceDoesNotQualify() {
        // None of these sources can give the stat (an arrow's health, a zombie's hunger, Alex's
        // unset absorption), so each returns 0.
        assertEquals(0, run("status Steve health steal @e[type=arrow] health 3"));
        assertEquals(0, run("status Steve health steal @e[type=zombie] hunger 3"));
        assertEquals(0, run("status Steve health steal Alex absorption 3"));
        assertEquals(20, steve.method_6032());
    }

    @Test
    void despawnSingleNeverTakesPlayers() {
        run("despawn @e single");
        assertEquals(List.of(steve, alex), world.getEntities());
        assertEquals("Despawned 4 entities. Ignored 2 players.", out.get(0));
    }

    @Test
    void despawnRecursiveTakesNonPlayerPassengers() {
        class_3222 rider = new class_3222("Rider", new class_243(0, 65, 0), 0, 0);
        steve.method_5736().add(rider);
        world.spawn(rider);
        // The boat goes with its pig passenger; Alex stays and counts as 1 ignored player.
        run("despawn @e[type=boat] recursive");
        assertEquals(List.of(steve, alex, zombie, arrow, rider), world.getEntities());
        assertEquals("Despawned 1 entities and their 1 passengers. Ignored 1 players.", out.get(0));
        run("despawn @a recursive");
        assertEquals("Despawned 0 entities and their 0 passengers. Ignored 3 players.", out.get(1));
    }

    @Test
    void damageTagsScaleCancelOrIgnore() {
        // sb.dx.fall+1.5 multiplies fall damage, named with or without minecraft:, by 1.5: 4
        // becomes 6 and the zombie drops from 20 to 14, while untagged lava deals a plain 4.
        run("tag @e[type=zombie] add sb.dx.fall+1.5");
        run("damage @e[type=zombie] 4 minecraft:fall");
        assertEquals(14, zombie.method_6032());
        run("damage @e[type=zombie] 4 lava");
        assertEquals(10, zombie.method_6032());
        // A negative factor heals: 4 * -0.5 = -2 raises the pig from 5 to 7 and tags it
        // sb.damageheal.
        run("tag @e[type=pig] add sb.dx.fall+-0.5");
        run("status @e[type=pig] health = 5");
        run("damage @e[type=pig] 4 fall");
        assertEquals(7, pig.method_6032());
        assertTrue(pig.method_5752().contains("sb.damageheal"));
        run("tag Steve add sb.dx.lava+0");
        run("damage Steve 4 lava");
        assertTrue(steve.method_5752().contains("sb.damageheal"), "0 cancels too");
        run("tag Alex add sb.dx.fall+0.5");
        run("damage Alex 4 fall");
        assertEquals(18, alex.method_6032(), "scaled at full health");
        // Tags without a number are skipped, so the +0.5 tag still halves 4 to 2, taking Alex from
        // 18 to 16.
        run("tag Alex add sb.dx.fall");
        run("tag Alex add sb.dx.fall+half");
        run("damage Alex 4 fall");
        assertEquals(16, alex.method_6032(), "tags without a number skipped");
        assertEquals(List.of(), errors);
    }

    @Test
    void permissionNeededBelowLevelTwo() {
        for (String line : List.of("ignite Steve 10", "extinguish Steve", "motion Steve set world 0 1 0",
                "status Steve health = 1", "despawn @e single")) {
            assertEquals(0, run(1, line), line);
        }
        assertEquals(5, errors.size());
        assertFalse(steve.isOnFire());
        assertEquals(20, steve.method_6032());
        assertEquals(6, world.getEntities().size());
        world.setTimeOfDay(1000);
        // during and after work at level 0, and after 1 fires on the second tick.
        run(0, "during day after 1 say low");
        tick(2);
        assertEquals(List.of("Running say low after 1 ticks.", "[Tester] low"), out);
    }
}
