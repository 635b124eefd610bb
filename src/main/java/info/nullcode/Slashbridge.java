/*
 * Registers a set of server commands, a damage hook and a tick-driven queue with Fabric API, all
 * from onInitialize, which runs once when the mod loads; the registered lambdas run only later,
 * when their events fire. The after command's redirect modifier appends entries to the static
 * commandList, the start-of-tick handler counts each entry down and dispatches its stored string,
 * and the server-stopping handler empties the list. The during command forwards the rest of its
 * input to the dispatcher root, letting it run only when a check on method_8532 of method_9225
 * (and, for the moon branches, method_23886) succeeds. The ALLOW_DAMAGE handler reads "sb.dx."
 * strings on each damaged entity and adjusts or cancels matching hits, while motion, status,
 * ignite, extinguish and despawn act directly on the entities their arguments resolve to.
 */
package info.nullcode;

import com.mojang.brigadier.RedirectModifier;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1702;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric calls onInitialize on this ModInitializer. The private static helpers below build
 * Brigadier redirect modifiers, and the command tree creates a separate modifier instance for each
 * forward branch.
 */
public class Slashbridge implements ModInitializer {
    public static final String MOD_ID = "slashbridge";
    /**
     * Apart from the load message, the damage handler writes two info lines through LOGGER for
     * each tag string it inspects.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    // Queued delayed commands: {context, remaining ticks, command string}
    public static ArrayList<Object[]> commandList = new ArrayList<>();

    // Cuts the command following "after <delay>" out of the input and queues it instead of running it now
    private static RedirectModifier<class_2168> delayQueueModifier() {
        // Brigadier applies this modifier only when input continues past the delay argument; with
        // nothing after the delay, the delay node's own executes runs instead. The lambda sees the
        // entire raw input, not just the part after the delay, so it scans for the first token
        // equal to after. Returning an empty list leaves the forwarded command with no sources, so
        // nothing runs now and the entry waits in commandList.
        return context -> {
            // \\s matches a single whitespace character, so consecutive spaces produce empty
            // tokens. Those are joined back with single spaces below, so the two spaces in "say
            // hi" survive into the queued text.
            String[] tokens = context.getInput().split("\\s");
            String recut = "";
            int timer = 0;
            for (int i=0; i<tokens.length; i++) {
                // matches needs the whole token to equal after, so a word such as afterwards is
                // not taken. Only the first match counts. In "during day after 20 say hi" the
                // tokens before it are dropped from the queued text, and during's own modifier has
                // already been applied before this one.
                if (tokens[i].matches("after")) {
                    // The token right after the keyword is the delay Brigadier has already parsed
                    // as an int, so parseInt sees the same digits. For "after 20 say hi", timer
                    // becomes 20 and recut starts as say.
                    timer = Integer.parseInt(tokens[i + 1]);
                    recut = tokens[i + 2];
                    // Skips the keyword, the delay and the first command word, then appends every
                    // remaining token after a single space, so "after 20 give @s stone 2" queues
                    // "give @s stone 2".
                    i = i + 3;
                    while (i < tokens.length) {
                        recut = recut + " " + tokens[i];
                        i++;
                    }
                    // Stopping the scan here keeps any later after tokens inside the queued text.
                    // "after 20 after 10 say hi" queues "after 10 say hi", and when that runs this
                    // modifier fires again and queues "say hi" for another 10.
                    break;
                }
            }
            // The whole CommandContext is kept so the tick handler can dispatch later with the
            // same source object. Slot 1 must stay an Integer because the tick handler unboxes it
            // with an (int) cast.
            Object[] nextCommand = {context, timer, recut};
            commandList.add(nextCommand);
            // timer and recut are reassigned above, so they are not effectively final and cannot
            // be captured by the supplier lambda; this final copy can. The message reports the
            // stored delay, not the exact tick on which the command runs; the tick handler's
            // countdown decides that.
            final String feedback = "Running "+recut+" after "+timer+" ticks.";
            // The text is built lazily by a supplier passed to method_9226 with true as the second
            // argument. Every summary message below follows the same pattern.
            context.getSource().method_9226(()-> class_2561.method_43470(feedback), true);
            return List.of();
        };
    }
    /**
     * Builds a modifier that passes the source through only while method_8532 of method_9225,
     * modulo 24000, lies in [min, max] with both ends inclusive. The day branch uses 0 to 12000
     * and night uses 12000 to 24000, so exactly 12000 satisfies both. The remainder can never
     * reach 24000.
     */
    private static RedirectModifier<class_2168> timeOfDayModifier(int min, int max) {
        return context -> {
            // Java's % keeps the sign of the left operand, so a negative method_8532 gives a
            // negative remainder that falls outside both ranges. Example: 30500 gives 6500, which
            // counts as day.
            long timeOfDay = context.getSource().method_9225().method_8532() % 24000;
            // Returning the unchanged source lets the forwarded command run once. An empty list
            // suppresses it without raising an error.
            if (timeOfDay >= min && timeOfDay <= max) {
                return List.of(context.getSource());
            } else {
                return List.of();
            }
        };
    }
    /**
     * moon is an index from 0 to 7. The during moon literals map fullmoon to 0 through
     * waxinggibbous to 7, in the order they are registered.
     */
    private static RedirectModifier<class_2168> moonModifier(int moon) {
        return context -> {
            // Integer division by 24000 counts the whole 24000 spans in method_8532, and the
            // remainder by 8 gives the index. For 50000, 50000 / 24000 is 2, and 2 % 8 is 2, which
            // matches lastquarter.
            long phase = context.getSource().method_9225().method_8532() / 24000;
            phase = phase % 8;
            // Both conditions must hold: the index must match and method_23886 must return true.
            // As in the time check, a negative method_8532 yields a negative index that never
            // matches any branch.
            if (phase == moon && context.getSource().method_9225().method_23886()) {
                return List.of(context.getSource());
            } else {
                return List.of();
            }
        };
    }

    /**
     * Registers four handlers in this order: the queue countdown, the queue reset on stop, the
     * damage hook and the command tree. It then logs a load line. None of the registered lambdas
     * run inside this method.
     */
    @Override
    public void onInitialize() {


        // Runs at the start of every server tick and walks commandList, counting each entry down
        // and dispatching those whose counter has run out.
        ServerTickEvents.START_SERVER_TICK.register(
                server -> {
                    // An index loop is used instead of an iterator because entries are removed
                    // mid-walk and a dispatched command may append new entries. The size is
                    // re-read on each pass, so an entry queued by a command dispatched here is
                    // also visited on the same tick.
                    int i=0;
                    while (i<commandList.size()) {
                        // The unchecked casts rely on the layout written by delayQueueModifier:
                        // slot 0 holds a CommandContext, slot 1 an Integer and slot 2 a String.
                        CommandContext<class_2168> context = (CommandContext<class_2168>) commandList.get(i)[0];
                        int timer = (int) commandList.get(i)[1];
                        String command = (String) commandList.get(i)[2];
                        // The decremented value is stored before the check, but the check reads
                        // the old value. With a delay of 20, an entry reads 20 on the first pass
                        // that sees it and 0 on the twenty-first pass, so it runs on that pass. A
                        // delay of 0, or any negative delay, runs on the first pass.
                        Object[] update = {context, timer - 1, command};
                        commandList.set(i, update);
                        if (timer <= 0) {
                            // The stored string is handed to method_44252, reached from the stored
                            // source, together with that same source. The command therefore runs
                            // with the source captured when it was queued, not with any current
                            // one.
                            context.getSource().method_9211().method_3734().method_44252(context.getSource(), command);
                            // remove(i) shifts the next entry into slot i, so i is not advanced in
                            // this branch. Advancing it here would skip that entry for this tick.
                            commandList.remove(i);
                        } else {
                            i++;
                        }
                    }
                }
        );
        // commandList is static. Without this clear, entries would survive into a later server
        // start in the same process, still holding contexts from the stopped server.
        ServerLifecycleEvents.SERVER_STOPPING.register(
                server -> {
                    commandList.clear();
                }
        );
            // Tags of the form "sb.dx.<damage type>+<multiplier>" scale incoming damage of that type
            ServerLivingEntityEvents.ALLOW_DAMAGE.register(((livingEntity, damageSource, amount) -> {
                // Each string from method_5752 of the damaged entity is checked in turn. A tag
                // whose branch returns false ends the handler at once, so the tags after it are
                // not looked at for that hit.
                for (String s: livingEntity.method_5752()) {
                    // contains finds the marker anywhere in the string, and replace strips every
                    // occurrence of it. "sb.dx.fall+0.5" becomes "fall+0.5", which splits into the
                    // type fall and the multiplier text 0.5. Any parts after a second + are
                    // ignored.
                    if(s.contains("sb.dx.")) {
                        String[] cutStrings = s.replace("sb.dx.", "").split("\\+");
                        // The multiplier is parsed before the type is compared. A tag with no "+",
                        // or whose text after "+" is not a float, is skipped.
                        float multiplier;
                        try {
                            multiplier = Float.parseFloat(cutStrings[1]);
                        } catch (ArrayIndexOutOfBoundsException | NumberFormatException ex) {
                            continue;
                        }
                        // The type text must equal method_5525 of the damage source exactly,
                        // including case. The first log line below prints that same value for each
                        // inspected tag.
                        if (damageSource.method_5525().equals(cutStrings[0])) {
                            // A zero or negative multiplier replaces the hit with a change applied
                            // directly, then cancels the hit. With amount 4 and multiplier -0.5,
                            // method_6033 receives method_6032 plus 2; with multiplier 0 the value
                            // is unchanged. Nothing in this branch compares the result with
                            // method_6063.
                            if (multiplier <= 0) {
                                livingEntity.method_6033(livingEntity.method_6032() - amount*multiplier);
                                // The literal sb.damageheal is passed to method_5780 every time
                                // this branch cancels a hit.
                                livingEntity.method_5780("sb.damageheal");
                                return false;
                            } else if (livingEntity.method_6032() - (amount * multiplier - amount) > livingEntity.method_6063()) {
                                // Health added back above max health would be capped, so here the hit
                                // is cancelled and only amount*multiplier is taken.
                                livingEntity.method_6033(livingEntity.method_6032() - amount*multiplier);
                                // Returning false keeps the normal damage path from running for
                                // this hit. Example: method_6032 20, method_6063 20, amount 4,
                                // multiplier 0.5. Then 20 - (2 - 4) is 22, which is above 20, so
                                // 18 is set and the hit is cancelled.
                                return false;
                            } else {
                                // Only the difference is applied here, and the original amount
                                // still goes through when the handler returns true. Example:
                                // amount 4, multiplier 2, method_6032 20. The value becomes 16
                                // here, and the 4-point hit then lands, for 8 in total, which is
                                // amount times multiplier.
                                livingEntity.method_6033(livingEntity.method_6032() - (amount * multiplier - amount));
                            }
                        }
                    }
                    // These two lines sit in the loop body, outside the tag check, so they log
                    // once for every inspected string, matching or not. A tag skipped by the parse
                    // failure above logs nothing, and neither does one whose branch returned
                    // false.
                    Slashbridge.LOGGER.info(damageSource.method_5525());
                    Slashbridge.LOGGER.info(damageSource.method_48792().toString());
                }
                // No matching tag, or only positive multipliers whose added-back health stays within
                // max health, lets the damage proceed. Several matching tags stack, each one
                // adjusting health in turn.
                return true;
            }));
        // Fabric passes the dispatcher to this callback, and every command below is added to it
        // here. Each branch built with requires and method_9259(2) admits only sources for which
        // that call returns true.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // ignite <target> <ticks> calls method_33572(true) and then method_56073 with the tick
            // count on every entity resolved from target.
            dispatcher.register(class_2170.method_9247("ignite")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9244("target", class_2186.method_9306())
                            .then(class_2170.method_9244("ticks", IntegerArgumentType.integer()).executes(context -> {
                                // ticks is read once, before the loop.
                                // IntegerArgumentType.integer() has no bounds, so zero and
                                // negative values reach method_56073 unchanged.
                                final int t = IntegerArgumentType.getInteger(context, "ticks");
                                for (class_1297 e : class_2186.method_9317(context, "target")) {
                                    e.method_33572(true);
                                    e.method_56073(t);
                                }
                                // The result is 1 regardless of how many entities were resolved.
                                return 1;
                            }))));
            // extinguish <target> calls method_33572 with false, the opposite of ignite's flag,
            // and then passes 0 to method_20803 for each resolved entity.
            dispatcher.register(class_2170.method_9247("extinguish")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9244("target", class_2186.method_9306()).executes(context -> {
                        for (class_1297 e : class_2186.method_9317(context, "target")) {
                            e.method_33572(false);
                            e.method_20803(0);
                        }
                        return 1;
                    })));
            // during has no requires clause of its own, but the forwarded command is still parsed
            // against the root, so that command's own requires check applies. Each branch forwards
            // the remaining input with fork false and lets the modifier decide whether it runs.
            // For example, "during night say hi" runs say hi only when the remainder lies between
            // 12000 and 24000.
            dispatcher.register(class_2170.method_9247("during")
                    .then(class_2170.method_9247("day")
                            .forward(dispatcher.getRoot(),timeOfDayModifier(0,12000),false))
                    .then(class_2170.method_9247("night")
                            .forward(dispatcher.getRoot(),timeOfDayModifier(12000,24000),false))
                    .then(class_2170.method_9247("moon")
                            .then(class_2170.method_9247("fullmoon")
                                    .forward(dispatcher.getRoot(),moonModifier(0),false))
                            .then(class_2170.method_9247("waninggibbous")
                                    .forward(dispatcher.getRoot(),moonModifier(1),false))
                            .then(class_2170.method_9247("lastquarter")
                                    .forward(dispatcher.getRoot(),moonModifier(2),false))
                            .then(class_2170.method_9247("waningcrescent")
                                    .forward(dispatcher.getRoot(),moonModifier(3),false))
                            .then(class_2170.method_9247("newmoon")
                                    .forward(dispatcher.getRoot(),moonModifier(4),false))
                            .then(class_2170.method_9247("waxingcrescent")
                                    .forward(dispatcher.getRoot(),moonModifier(5),false))
                            .then(class_2170.method_9247("firstquarter")
                                    .forward(dispatcher.getRoot(),moonModifier(6),false))
                            .then(class_2170.method_9247("waxinggibbous")
                                    .forward(dispatcher.getRoot(),moonModifier(7),false))));
            // after <delay> has two paths. With nothing after the delay, only the executes below
            // runs; it returns 1 and queues nothing. With more input, the forward to the root
            // applies delayQueueModifier. The rest of the input is still parsed right away, so a
            // command that fails to parse is rejected immediately and never queued.
            dispatcher.register(class_2170.method_9247("after")
                    .then(class_2170.method_9244("delay", IntegerArgumentType.integer())
                            .forward(dispatcher.getRoot(), delayQueueModifier(),false)
                    .executes(context -> {
                        return 1;
                    })));
            // motion <targets> has four modes: add, set, scale and seek. add and set each take a
            // world, local or xz vector. add passes it to method_60491, set passes it to
            // method_18799, scale works from method_18798, and seek aims at another entity. Every
            // branch sets field_6037 to true on class_1309 targets after changing them.
            dispatcher.register(class_2170.method_9247("motion")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9244("targets", class_2186.method_9306())
                            .then(class_2170.method_9247("add")
                                    .then(class_2170.method_9247("world")
                                            .then(class_2170.method_9244("x", DoubleArgumentType.doubleArg())
                                                    .then(class_2170.method_9244("y", DoubleArgumentType.doubleArg())
                                                            .then(class_2170.method_9244("z", DoubleArgumentType.doubleArg())
                                                                    .executes(context -> {
                                                                        // Targets are resolved once and reused for the
                                                                        // summary count. The count therefore includes
                                                                        // entities of every kind, not only class_1309 ones.
                                                                        Collection<? extends class_1297> targets = class_2186.method_9317(context, "targets");
                                                                        // The vector is built once, outside the loop,
                                                                        // because it does not depend on the entity. x, y and
                                                                        // z are used as given.
                                                                        final class_243 velocity = new class_243(
                                                                                DoubleArgumentType.getDouble(context, "x"),
                                                                                DoubleArgumentType.getDouble(context, "y"),
                                                                                DoubleArgumentType.getDouble(context, "z"));
                                                                        for (class_1297 e : targets) {
                                                                            // Both branches make the same method_60491 call.
                                                                            // class_1309 targets also get field_6037 set and a
                                                                            // message with the vector text, sent to method_9226
                                                                            // with false as the second argument, unlike the
                                                                            // summary.
                                                                            if (e instanceof class_1309 l) {
                                                                                l.method_60491(velocity);
                                                                                l.field_6037 = true;
                                                                                context.getSource().method_9226(()->class_2561.method_43470(velocity.toString()),false);
                                                                            } else {
                                                                                e.method_60491(velocity);
                                                                            }
                                                                        }
                                                                        // The summary reports targets.size(). For example,
                                                                        // three resolved targets give "Moved 3 entities."
                                                                        // even when none of them is a class_1309.
                                                                        final String feedback = "Moved "+targets.size()+" entities.";
                                                                        context.getSource().method_9226(()->class_2561.method_43470(feedback),true);
                                                                        return 1;
                                                                    })))))
                                    .then(class_2170.method_9247("local")
                                            .then(class_2170.method_9244("forward", DoubleArgumentType.doubleArg())
                                                    .then(class_2170.method_9244("up", DoubleArgumentType.doubleArg())
                                                            .then(class_2170.method_9244("right", DoubleArgumentType.doubleArg())
                                                                    .executes(context -> {
                                                                        // The local vector is rebuilt for each entity
                                                                        // because it depends on that entity's method_36454
                                                                        // and method_36455 values.
                                                                        Collection<? extends class_1297> targets = class_2186.method_9317(context, "targets");
                                                                        for (class_1297 e : targets) {
                                                                            float yaw = e.method_36454();
                                                                            float pitch = e.method_36455();
                                                                            // The forward axis comes from method_1030 with the
                                                                            // entity's own pitch and yaw values, combined with
                                                                            // the forward argument through method_1021. Because
                                                                            // pitch is included, this axis follows the entity's
                                                                            // pitch as well as its yaw.
                                                                            final class_243 forward = class_243.method_1030(pitch, yaw).method_1021(
                                                                                    DoubleArgumentType.getDouble(context, "forward"));
                                                                            // Adding 90 to yaw, at pitch 0, turns the facing vector
                                                                            // a quarter turn sideways to give the level right axis.
                                                                            final class_243 right = class_243.method_1030(0, yaw + 90).method_1021(
                                                                                    DoubleArgumentType.getDouble(context, "right"));
                                                                            // The up axis uses the same method_1030 call with
                                                                            // pitch lowered by 90, so it moves together with the
                                                                            // forward axis as pitch changes. For a pitch of 30
                                                                            // the call receives -60.
                                                                            final class_243 up = class_243.method_1030(pitch - 90, yaw).method_1021(
                                                                                    DoubleArgumentType.getDouble(context, "up"));
                                                                            // The three axis vectors are summed with method_1019
                                                                            // into one vector for this entity, which then goes
                                                                            // to method_60491 like the world vector.
                                                                            class_243 velocity = forward.method_1019(up).method_1019(right);
                                                                            if (e instanceof class_1309 l) {
                                                                                l.method_60491(velocity);
                                                                                l.field_6037 = true;
                                                                                context.getSource().method_9226(()->class_2561.method_43470(velocity.toString()),false);
                                                                            } else {
                                                                                e.method_60491(velocity);
                                                                            }
                                                                        }
                                                                        final String feedback = "Moved "+targets.size()+" entities.";
                                                                        context.getSource().method_9226(()->class_2561.method_43470(feedback),true);
                                                                        return 1;
                                                                    })))))
                                    .then(class_2170.method_9247("xz")
                                            .then(class_2170.method_9244("forward", DoubleArgumentType.doubleArg())
                                                    .then(class_2170.method_9244("y", DoubleArgumentType.doubleArg())
                                                            .then(class_2170.method_9244("right", DoubleArgumentType.doubleArg())
                                                                    .executes(context -> {
                                                                        // The xz mode fixes pitch at 0 for both horizontal
                                                                        // axes, so method_36455 is never read here and only
                                                                        // method_36454 affects the direction.
                                                                        Collection<? extends class_1297> targets = class_2186.method_9317(context, "targets");
                                                                        for (class_1297 e : targets) {
                                                                            float yaw = e.method_36454();
                                                                            float pitch = 0;
                                                                            final class_243 forward = class_243.method_1030(pitch, yaw).method_1021(
                                                                                    DoubleArgumentType.getDouble(context, "forward"));
                                                                            final class_243 right = class_243.method_1030(pitch, yaw + 90).method_1021(
                                                                                    DoubleArgumentType.getDouble(context, "right"));
                                                                            // The vertical part is not derived from the entity
                                                                            // at all: y goes straight into the second component
                                                                            // of a new class_243.
                                                                            final class_243 up = new class_243(0,DoubleArgumentType.getDouble(context, "y"),0);
                                                                            class_243 velocity = forward.method_1019(up).method_1019(right);
                                                                            // Here method_60491 is called before the type check,
                                                                            // for every entity. This has the same effect as the
                                                                            // split branches in the world and local modes.
                                                                            e.method_60491(velocity);
                                                                            if (e instanceof class_1309 l) {
                                                                                l.field_6037 = true;
                                                                                context.getSource().method_9226(()->class_2561.method_43470(velocity.toString()),false);
                                                                            }
                                                                        }
                                                                        final String feedback = "Moved "+targets.size()+" entities.";
                                                                        context.getSource().method_9226(()->class_2561.method_43470(feedback),true);
                                                                        return 1;
                                                                    })))))
                                    )

                            .then(class_2170.method_9247("set")
                                    .then(class_2170.method_9247("world")
                                            .then(class_2170.method_9244("x", DoubleArgumentType.doubleArg())
                                                    .then(class_2170.method_9244("y", DoubleArgumentType.doubleArg())
                                                            .then(class_2170.method_9244("z", DoubleArgumentType.doubleArg())
                                                                    .executes(context -> {
                                                                        // set world passes the given vector to method_18799
                                                                        // for every target. Unlike add world, it sends no
                                                                        // per-entity message.
                                                                        Collection<? extends class_1297> targets = class_2186.method_9317(context, "targets");
                                                                        final class_243 velocity = new class_243(
                                                                                DoubleArgumentType.getDouble(context, "x"),
                                                                                DoubleArgumentType.getDouble(context, "y"),
                                                                                DoubleArgumentType.getDouble(context, "z"));
                                                                        for (class_1297 e : targets) {
                                                                            // The same class_243 instance is passed to every
                                                                            // target.
                                                                            e.method_18799(velocity);
                                                                            if (e instanceof class_1309 l) {
                                                                                l.field_6037 = true;
                                                                            }
                                                                        }
                                                                        final String feedback = "Moved "+targets.size()+" entities.";
                                                                        context.getSource().method_9226(()->class_2561.method_43470(feedback),true);
                                                                        return 1;
                                                                    })))))
                                    .then(class_2170.method_9247("local")
                                            .then(class_2170.method_9244("forward", DoubleArgumentType.doubleArg())
                                                    .then(class_2170.method_9244("up", DoubleArgumentType.doubleArg())
                                                            .then(class_2170.method_9244("right", DoubleArgumentType.doubleArg())
                                                                    .executes(context -> {
                                                                        // Uses the same axis construction as add local, but
                                                                        // the sum goes to method_18799 instead of
                                                                        // method_60491.
                                                                        Collection<? extends class_1297> targets = class_2186.method_9317(context, "targets");
                                                                        for (class_1297 e : targets) {
                                                                            float yaw = e.method_36454();
                                                                            float pitch = e.method_36455();
                                                                            final class_243 forward = class_243.method_1030(pitch, yaw).method_1021(
                                                                                    DoubleArgumentType.getDouble(context, "forward"));
                                                                            final class_243 right = class_243.method_1030(0, yaw + 90).method_1021(
                                                                                    DoubleArgumentType.getDouble(context, "right"));
                                                                            final class_243 up = class_243.method_1030(pitch - 90, yaw).method_1021(
                                                                                    DoubleArgumentType.getDouble(context, "up"));
                                                                            class_243 velocity = forward.method_1019(up).method_1019(right);
                                                                            e.method_18799(velocity);
                                                                            if (e instanceof class_1309 l) {
                                                                                l.field_6037 = true;
                                                                            }
                                                                        }
                                                                        final String feedback = "Moved "+targets.size()+" entities.";
                                                                        context.getSource().method_9226(()->class_2561.method_43470(feedback),true);
                                                                        return 1;
                                                                    })))))
                                    .then(class_2170.method_9247("xz")
                                            .then(class_2170.method_9244("forward", DoubleArgumentType.doubleArg())
                                                    .then(class_2170.method_9244("y", DoubleArgumentType.doubleArg())
                                                            .then(class_2170.method_9244("right", DoubleArgumentType.doubleArg())
                                                                    .executes(context -> {
                                                                        // Uses the same level axes and raw y as add xz, with
                                                                        // the sum passed to method_18799.
                                                                        Collection<? extends class_1297> targets = class_2186.method_9317(context, "targets");
                                                                        for (class_1297 e : targets) {
                                                                            float yaw = e.method_36454();
                                                                            float pitch = 0;
                                                                            final class_243 forward = class_243.method_1030(pitch, yaw).method_1021(
                                                                                    DoubleArgumentType.getDouble(context, "forward"));
                                                                            final class_243 right = class_243.method_1030(pitch, yaw + 90).method_1021(
                                                                                    DoubleArgumentType.getDouble(context, "right"));
                                                                            final class_243 up = new class_243(0,DoubleArgumentType.getDouble(context, "y"),0);
                                                                            class_243 velocity = forward.method_1019(up).method_1019(right);
                                                                            e.method_18799(velocity);
                                                                            if (e instanceof class_1309 l) {
                                                                                l.field_6037 = true;
                                                                            }
                                                                        }
                                                                        final String feedback = "Moved "+targets.size()+" entities.";
                                                                        context.getSource().method_9226(()->class_2561.method_43470(feedback),true);
                                                                        return 1;
                                                                    })))))
                                    )
                            .then(class_2170.method_9247("scale")
                                    .then(class_2170.method_9244("mult",DoubleArgumentType.doubleArg())
                                            .executes(
                                                    context -> {
                                                        // scale takes method_18798 of each entity, passes it
                                                        // with mult to method_1021 and hands the result to
                                                        // method_18799. mult has no bounds, so zero and
                                                        // negative factors are accepted.
                                                        Collection<? extends class_1297> targets = class_2186.method_9317(context, "targets");
                                                        for (class_1297 e : targets) {
                                                            e.method_18799(
                                                                    e.method_18798().method_1021(
                                                                            DoubleArgumentType.getDouble(context, "mult")
                                                                    )
                                                            );
                                                            if (e instanceof class_1309 l) {
                                                                l.field_6037 = true;
                                                            }
                                                        }
                                                        final String feedback = "Moved "+targets.size()+" entities.";
                                                        context.getSource().method_9226(()->class_2561.method_43470(feedback),true);
                                                        return 1;
                                                    }
                                            )))
                            .then(class_2170.method_9247("seek")
                                    .then(class_2170.method_9247("eyes")
                                        .then(class_2170.method_9244("entity", class_2186.method_9309())
                                                .then(class_2170.method_9244("speed", DoubleArgumentType.doubleArg())
                                                        .executes(
                                                                context -> {
                                                                    // seek eyes moves each target relative to
                                                                    // method_33571 of the single entity resolved from
                                                                    // the entity argument. speed is read once, before
                                                                    // the loop.
                                                                    Collection<? extends class_1297> targets = class_2186.method_9317(context, "targets");
                                                                    class_1297 seek = class_2186.method_9313(context, "entity");
                                                                    double speed = DoubleArgumentType.getDouble(context,"speed");
                                                                    for (class_1297 e : targets) {
                                                                        // The difference from the target's method_19538 to
                                                                        // the sought point goes through method_1029, then
                                                                        // through method_1021 with speed, and the result is
                                                                        // passed to method_60491.
                                                                        class_243 diff = seek.method_33571().method_1020(e.method_19538()).method_1029();
                                                                        e.method_60491(diff.method_1021(speed));
                                                                        if (e instanceof class_1309 l) {
                                                                            l.field_6037 = true;
                                                                        }
                                                                    }
                                                                    // The summary names the sought entity through
                                                                    // method_5477().getString(), after the count.
                                                                    final String feedback = "Moved "+targets.size()+" entities towards "+seek.method_5477().getString()+".";
                                                                    context.getSource().method_9226(()->class_2561.method_43470(feedback),true);
                                                                    return 1;
                                                                }
                                                        ))))
                                    .then(class_2170.method_9247("feet")
                                            .then(class_2170.method_9244("entity", class_2186.method_9309())
                                                    .then(class_2170.method_9244("speed", DoubleArgumentType.doubleArg())
                                                            .executes(
                                                                    context -> {
                                                                        // feet is identical to eyes except that the sought
                                                                        // point is the entity's method_19538 instead of
                                                                        // method_33571, so both ends of the difference use
                                                                        // method_19538.
                                                                        Collection<? extends class_1297> targets = class_2186.method_9317(context, "targets");
                                                                        class_1297 seek = class_2186.method_9313(context, "entity");
                                                                        double speed = DoubleArgumentType.getDouble(context,"speed");
                                                                        for (class_1297 e : targets) {
                                                                            class_243 diff = seek.method_19538().method_1020(e.method_19538()).method_1029();
                                                                            e.method_60491(diff.method_1021(speed));
                                                                            if (e instanceof class_1309 l) {
                                                                                l.field_6037 = true;
                                                                            }
                                                                        }
                                                                        final String feedback = "Moved "+targets.size()+" entities towards "+seek.method_5477().getString()+".";
                                                                        context.getSource().method_9226(()->class_2561.method_43470(feedback),true);
                                                                        return 1;
                                                                    }
                                                            ))))
                                    )
                            )
            );
            // status <target> changes one entity at a time, in three groups: health, hunger and
            // absorption. Each group takes =, +, -, * or / with an amount, or steal with a source
            // and a kind. Most branches return 1 even when the target's type did not match and
            // nothing changed. Only the steal branches return 0, and only when the source check
            // fails.
            dispatcher.register(
                    class_2170.method_9247("status")
                            .requires(source -> source.method_9259(2))
                            .then(class_2170.method_9244("target", class_2186.method_9309())
                                    .then(class_2170.method_9247("health")
                                            .then(class_2170.method_9247("=")
                                                    .then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                            context -> {
                                                                // Acts only on class_1309 targets. The amount is
                                                                // narrowed to float and capped at method_6063, so "=
                                                                // 100" with method_6063 at 20 passes 20 to
                                                                // method_6033. No lower bound is applied.
                                                                class_1297 e = class_2186.method_9313(context, "target");
                                                                double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                if (e instanceof class_1309 l) {
                                                                    l.method_6033(Math.min((float) amt, l.method_6063()));
                                                                }
                                                                return 1;
                                                            }
                                                    )))
                                            .then(class_2170.method_9247("steal")
                                                    .then(class_2170.method_9244("source", class_2186.method_9309())
                                                            .then(class_2170.method_9247("health").then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                                    context -> {
                                                                        // Lowers the source's method_6032 and raises the
                                                                        // target's, each capped at its own method_6063. The
                                                                        // source loses the amount even when the target is
                                                                        // not a class_1309, and the amount is not limited by
                                                                        // the source's current value.
                                                                        class_1297 e = class_2186.method_9313(context, "target");
                                                                        class_1297 s = class_2186.method_9313(context, "source");
                                                                        double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                        if (s instanceof class_1309 ls) {
                                                                            ls.method_6033(Math.min(ls.method_6032() - (float) amt, ls.method_6063()));
                                                                            if (e instanceof class_1309 le) {
                                                                                le.method_6033(Math.min(le.method_6032() + (float) amt, le.method_6063()));
                                                                            }
                                                                            return 1;
                                                                        } else {
                                                                            return 0;
                                                                        }
                                                                    }
                                                            )))
                                                            .then(class_2170.method_9247("hunger").then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                                    context -> {
                                                                        // The source must be a class_3222. Its method_7586
                                                                        // drops by the amount truncated to int, while the
                                                                        // target's method_6032 rises by the full float
                                                                        // amount. So 2.9 takes 2 from the source and adds
                                                                        // 2.9 to the target, within method_6063.
                                                                        class_1297 e = class_2186.method_9313(context, "target");
                                                                        class_1297 s = class_2186.method_9313(context, "source");
                                                                        double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                        if (s instanceof class_3222 ps) {
                                                                            class_1702 hunger = ps.method_7344();
                                                                            hunger.method_7580(hunger.method_7586()-(int) amt);
                                                                            if (e instanceof class_1309 le) {
                                                                                    le.method_6033(Math.min(le.method_6032()+(float)amt,le.method_6063()));
                                                                            }
                                                                            return 1;
                                                                        } else {
                                                                            return 0;
                                                                        }
                                                                    }
                                                            )))
                                                            .then(class_2170.method_9247("absorption").then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                                    context -> {
                                                                        // Runs only when the source is a class_1309 whose
                                                                        // method_6067 is above 0. That value is lowered by
                                                                        // the amount and capped at method_52541 before it
                                                                        // goes to method_6073. The target's method_6032
                                                                        // rises by the whole amount even if the source had
                                                                        // less: a source at 1 with amount 5 still adds 5.
                                                                        class_1297 e = class_2186.method_9313(context, "target");
                                                                        class_1297 s = class_2186.method_9313(context, "source");
                                                                        double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                        if (s instanceof class_1309 ls && ls.method_6067() > 0f) {
                                                                            ls.method_6073(Math.min(ls.method_6067() - (float) amt, ls.method_52541()));
                                                                            if (e instanceof class_1309 le) {
                                                                                le.method_6033(Math.min(le.method_6032() + (float) amt, le.method_6063()));
                                                                            }
                                                                            return 1;
                                                                        } else {
                                                                            return 0;
                                                                        }
                                                                    }
                                                            )))))
                                            .then(class_2170.method_9247("+")
                                                    .then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                            context -> {
                                                                class_1297 e = class_2186.method_9313(context, "target");
                                                                double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                if (e instanceof class_1309 l) {
                                                                    // Capped only from above. Example: method_6032 15,
                                                                    // method_6063 20, amount 10 gives min(25, 20), so 20
                                                                    // goes to method_6033.
                                                                    l.method_6033(Math.min(l.method_6032() + (float) amt, l.method_6063()));
                                                                }
                                                                return 1;
                                                            }
                                                    )))
                                            .then(class_2170.method_9247("-")
                                                    .then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                            context -> {
                                                                class_1297 e = class_2186.method_9313(context, "target");
                                                                double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                if (e instanceof class_1309 l) {
                                                                    // Only the upper cap applies, so an amount larger
                                                                    // than the current value passes a negative number to
                                                                    // method_6033, and a negative amount adds instead.
                                                                    l.method_6033(Math.min(l.method_6032() - (float) amt, l.method_6063()));
                                                                }
                                                                return 1;
                                                            }
                                                    )))
                                            .then(class_2170.method_9247("*")
                                                    .then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                            context -> {
                                                                class_1297 e = class_2186.method_9313(context, "target");
                                                                double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                if (e instanceof class_1309 l) {
                                                                    // Example: 8 times 1.5 gives 12, and an amount of 0
                                                                    // gives 0; any result above method_6063 is cut to
                                                                    // it.
                                                                    l.method_6033(Math.min(l.method_6032() * (float) amt, l.method_6063()));
                                                                }
                                                                return 1;
                                                            }
                                                    )))
                                            .then(class_2170.method_9247("/")
                                                    .then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                            context -> {
                                                                class_1297 e = class_2186.method_9313(context, "target");
                                                                double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                if (e instanceof class_1309 l) {
                                                                    // Example: 10 / 4 gives 2.5. An amount of 0 makes
                                                                    // float division return infinity for a positive
                                                                    // value, which Math.min then replaces with
                                                                    // method_6063.
                                                                    l.method_6033(Math.min(l.method_6032() / (float) amt, l.method_6063()));
                                                                }
                                                                return 1;
                                                            }
                                                    ))))
                                    .then(
                                            class_2170.method_9247("hunger")
                                                    .then(class_2170.method_9247("=")
                                                            .then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                                    context -> {
                                                                        // The hunger group acts only on class_3222 targets,
                                                                        // through the class_1702 from method_7344. It reads
                                                                        // method_7586 and writes method_7580 using int
                                                                        // arithmetic. Amounts are truncated toward zero, so
                                                                        // "= 7.9" passes 7, and no bounds are applied.
                                                                        class_1297 e = class_2186.method_9313(context, "target");
                                                                        double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                        if (e instanceof class_3222 pe) {
                                                                            class_1702 hunger = pe.method_7344();
                                                                            hunger.method_7580((int) amt);
                                                                        }
                                                                        return 1;
                                                                    }
                                                            )))
                                                    .then(class_2170.method_9247("steal")
                                                            .then(class_2170.method_9244("source", class_2186.method_9309())
                                                                    .then(class_2170.method_9247("health").then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                                            context -> {
                                                                                // Lowers the source's method_6032 by the float
                                                                                // amount and raises a class_3222 target's
                                                                                // method_7586 by the truncated amount. So 3.5 takes
                                                                                // 3.5 from the source and adds 3.
                                                                                class_1297 e = class_2186.method_9313(context, "target");
                                                                                class_1297 s = class_2186.method_9313(context, "source");
                                                                                double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                                if (s instanceof class_1309 ls) {
                                                                                    ls.method_6033(Math.min(ls.method_6032() - (float) amt, ls.method_6063()));
                                                                                    if (e instanceof class_3222 pe) {
                                                                                        class_1702 hunger = pe.method_7344();
                                                                                        hunger.method_7580(hunger.method_7586()+(int) amt);
                                                                                    }
                                                                                    return 1;
                                                                                } else {
                                                                                    return 0;
                                                                                }
                                                                            }
                                                                    )))
                                                                    .then(class_2170.method_9247("hunger").then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                                            context -> {
                                                                                // Both sides use the truncated amount: with 4.7 the
                                                                                // source loses 4 and the target gains 4. The source
                                                                                // is changed even when the target is not a
                                                                                // class_3222.
                                                                                class_1297 e = class_2186.method_9313(context, "target");
                                                                                class_1297 s = class_2186.method_9313(context, "source");
                                                                                double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                                if (s instanceof class_3222 ps) {
                                                                                    class_1702 hunger = ps.method_7344();
                                                                                    hunger.method_7580(hunger.method_7586()-(int) amt);

                                                                                    if (e instanceof class_3222 pe) {
                                                                                        class_1702 targetHunger = pe.method_7344();
                                                                                        targetHunger.method_7580(targetHunger.method_7586() + (int) amt);
                                                                                    }
                                                                                    return 1;
                                                                                } else {
                                                                                    return 0;
                                                                                }
                                                                            }
                                                                    )))
                                                                    .then(class_2170.method_9247("absorption").then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                                            context -> {
                                                                                // Uses the same positive-method_6067 check and
                                                                                // method_52541 cap as the health steal. A class_3222
                                                                                // target gains the truncated amount on method_7586.
                                                                                class_1297 e = class_2186.method_9313(context, "target");
                                                                                class_1297 s = class_2186.method_9313(context, "source");
                                                                                double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                                if (s instanceof class_1309 ls && ls.method_6067() > 0f) {
                                                                                    ls.method_6073(Math.min(ls.method_6067() - (float) amt, ls.method_52541()));
                                                                                    if (e instanceof class_3222 pe) {
                                                                                        class_1702 hunger = pe.method_7344();
                                                                                        hunger.method_7580(hunger.method_7586()+(int) amt);
                                                                                    }
                                                                                    return 1;
                                                                                } else {
                                                                                    return 0;
                                                                                }
                                                                            }
                                                                    )))))
                                                    .then(class_2170.method_9247("+")
                                                            .then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                                    context -> {
                                                                        class_1297 e = class_2186.method_9313(context, "target");
                                                                        double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                        if (e instanceof class_3222 pe) {
                                                                            class_1702 hunger = pe.method_7344();
                                                                            // Example: 10 plus 2.9 passes 12 to method_7580.
                                                                            hunger.method_7580(hunger.method_7586()+(int) amt);
                                                                        }
                                                                        return 1;
                                                                    }
                                                            )))
                                                    .then(class_2170.method_9247("-")
                                                            .then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                                    context -> {
                                                                        class_1297 e = class_2186.method_9313(context, "target");
                                                                        double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                        if (e instanceof class_3222 pe) {
                                                                            class_1702 hunger = pe.method_7344();
                                                                            // Example: 10 minus 3.9 passes 7 to method_7580.
                                                                            hunger.method_7580(hunger.method_7586()-(int) amt);
                                                                        }
                                                                        return 1;
                                                                    }
                                                            )))
                                                    .then(class_2170.method_9247("*")
                                                            .then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                                    context -> {
                                                                        class_1297 e = class_2186.method_9313(context, "target");
                                                                        double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                        if (e instanceof class_3222 pe) {
                                                                            class_1702 hunger = pe.method_7344();
                                                                            // The amount is truncated before multiplying, so 1.5
                                                                            // acts as 1 and leaves the value unchanged, and 0.5
                                                                            // acts as 0.
                                                                            hunger.method_7580(hunger.method_7586()*(int) amt);
                                                                        }
                                                                        return 1;
                                                                    }
                                                            )))
                                                    .then(class_2170.method_9247("/")
                                                            .then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                                    context -> {
                                                                        class_1297 e = class_2186.method_9313(context, "target");
                                                                        double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                        if (e instanceof class_3222 pe) {
                                                                            class_1702 hunger = pe.method_7344();
                                                                            // Integer division truncates, so 10 / 3 passes 3.
                                                                            // Any amount strictly between -1 and 1 truncates to
                                                                            // 0, and int division by 0 throws
                                                                            // ArithmeticException.
                                                                            hunger.method_7580(hunger.method_7586()/(int) amt);
                                                                        }
                                                                        return 1;
                                                                    }
                                                            ))))
                                    .then(class_2170.method_9247("absorption")
                                            .then(class_2170.method_9247("=")
                                                    .then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                            context -> {
                                                                // The absorption group reads method_6067 and writes
                                                                // method_6073 on class_1309 targets with float
                                                                // amounts. No branch here caps the target's value,
                                                                // so "= 100" passes 100 unchanged.
                                                                class_1297 e = class_2186.method_9313(context, "target");
                                                                double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                if (e instanceof class_1309 l) {
                                                                    l.method_6073((float) amt);
                                                                }
                                                                return 1;
                                                            }
                                                    )))
                                            .then(class_2170.method_9247("steal")
                                                    .then(class_2170.method_9244("source", class_2186.method_9309())
                                                            .then(class_2170.method_9247("health").then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                                    context -> {
                                                                        // The source loses method_6032 as in the other
                                                                        // health steals. The target's method_6067 rises by
                                                                        // the full amount, with no cap.
                                                                        class_1297 e = class_2186.method_9313(context, "target");
                                                                        class_1297 s = class_2186.method_9313(context, "source");
                                                                        double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                        if (s instanceof class_1309 ls) {
                                                                            ls.method_6033(Math.min(ls.method_6032() - (float) amt, ls.method_6063()));
                                                                            if (e instanceof class_1309 le) {
                                                                                le.method_6073(le.method_6067() + (float) amt);
                                                                            }
                                                                            return 1;
                                                                        } else {
                                                                            return 0;
                                                                        }
                                                                    }
                                                            )))
                                                            .then(class_2170.method_9247("hunger").then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                                    context -> {
                                                                        // The source must be a class_3222 and loses the
                                                                        // truncated amount from method_7586. The target
                                                                        // gains the full float amount on method_6067.
                                                                        class_1297 e = class_2186.method_9313(context, "target");
                                                                        class_1297 s = class_2186.method_9313(context, "source");
                                                                        double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                        if (s instanceof class_3222 ps) {
                                                                            class_1702 hunger = ps.method_7344();
                                                                            hunger.method_7580(hunger.method_7586()-(int) amt);

                                                                            if (e instanceof class_1309 le) {
                                                                                le.method_6073(le.method_6067() + (float) amt);
                                                                            }
                                                                            return 1;
                                                                        } else {
                                                                            return 0;
                                                                        }
                                                                    }
                                                            )))
                                                            .then(class_2170.method_9247("absorption").then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                                    context -> {
                                                                        // Runs only when the source's method_6067 is
                                                                        // positive. The source's result is capped at its
                                                                        // method_52541, while the target gains the full
                                                                        // amount with no cap.
                                                                        class_1297 e = class_2186.method_9313(context, "target");
                                                                        class_1297 s = class_2186.method_9313(context, "source");
                                                                        double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                        if (s instanceof class_1309 ls && ls.method_6067() > 0f) {
                                                                            ls.method_6073(Math.min(ls.method_6067() - (float) amt, ls.method_52541()));
                                                                            if (e instanceof class_1309 le) {
                                                                                le.method_6073(le.method_6067() + (float) amt);
                                                                            }
                                                                            return 1;
                                                                        } else {
                                                                            return 0;
                                                                        }
                                                                    }
                                                            )))))
                                            .then(class_2170.method_9247("+")
                                                    .then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                            context -> {
                                                                class_1297 e = class_2186.method_9313(context, "target");
                                                                double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                if (e instanceof class_1309 l) {
                                                                    // A negative amount subtracts from method_6067
                                                                    // instead of adding.
                                                                    l.method_6073(l.method_6067()+(float) amt);
                                                                }
                                                                return 1;
                                                            }
                                                    )))
                                            .then(class_2170.method_9247("-")
                                                    .then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                            context -> {
                                                                class_1297 e = class_2186.method_9313(context, "target");
                                                                double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                if (e instanceof class_1309 l) {
                                                                    // Without a floor, an amount larger than method_6067
                                                                    // passes a negative value to method_6073.
                                                                    l.method_6073(l.method_6067()-(float) amt);
                                                                }
                                                                return 1;
                                                            }
                                                    )))
                                            .then(class_2170.method_9247("*")
                                                    .then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                            context -> {
                                                                class_1297 e = class_2186.method_9313(context, "target");
                                                                double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                if (e instanceof class_1309 l) {
                                                                    // Example: 4 times 0.5 passes 2 to method_6073.
                                                                    l.method_6073(l.method_6067()*(float) amt);
                                                                }
                                                                return 1;
                                                            }
                                                    )))
                                            .then(class_2170.method_9247("/")
                                                    .then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg()).executes(
                                                            context -> {
                                                                class_1297 e = class_2186.method_9313(context, "target");
                                                                double amt = DoubleArgumentType.getDouble(context, "amount");
                                                                if (e instanceof class_1309 l) {
                                                                    // Float division: an amount of 0 passes infinity, or
                                                                    // NaN when method_6067 is 0, directly to
                                                                    // method_6073, because this group applies no cap.
                                                                    l.method_6073(l.method_6067() / (float) amt);
                                                                }
                                                                return 1;
                                                            }
                                                            ))))));
            // despawn <targets> single or recursive calls method_31472 on resolved entities that
            // are not class_3222 and counts class_3222 entities as ignored. Both modes report
            // their counts and return 1.
            dispatcher.register(
                    class_2170.method_9247("despawn")
                            .requires(source -> source.method_9259(2))
                            .then(class_2170.method_9244("targets", class_2186.method_9306())
                                    .then(class_2170.method_9247("single").executes(
                                        context ->{
                                            // Single mode does not visit passengers. Two
                                            // non-class_3222 targets plus one class_3222 target
                                            // give "Despawned 2 entities. Ignored 1 players."
                                            Collection<? extends class_1297> targets = class_2186.method_9317(context, "targets");
                                            int despawned = 0;
                                            int ignored = 0;
                                            for (class_1297 e:targets) {
                                                if (!(e instanceof class_3222)) {
                                                    e.method_31472();
                                                    despawned++;
                                                } else { ignored++; }
                                            }
                                            // feedback is built before the supplier, so the
                                            // supplier returns this same class_2561 object.
                                            class_2561 feedback = class_2561.method_43470("Despawned "+despawned+" entities. Ignored "+ignored+" players.");
                                            context.getSource().method_9226(()->feedback,true);
                                            return 1;
                                        })
                                    )
                                    .then(class_2170.method_9247("recursive").executes(
                                            context ->{
                                                Collection<? extends class_1297> targets = class_2186.method_9317(context, "targets");
                                                // Example: one non-class_3222 target carrying one
                                                // non-class_3222 passenger and one class_3222
                                                // passenger gives 1 entity, 1 passenger and 1
                                                // ignored in the summary.
                                                int despawnedBase = 0;
                                                int despawnedPassengers = 0;
                                                int ignored = 0;
                                                for (class_1297 e:targets) {
                                                    if (!(e instanceof class_3222)) {
                                                        // The passengers of a discarded non-player base are
                                                        // discarded too, except player passengers, which are
                                                        // counted as ignored. A passenger that is also among
                                                        // the targets is counted twice, once as a base and
                                                        // once as a passenger. They are gone through before
                                                        // the base is discarded, which dismounts them.
                                                        for (class_1297 p:e.method_5736()) {
                                                            if (!(p instanceof class_3222)) {
                                                                p.method_31472();
                                                                despawnedPassengers++;
                                                            } else { ignored++; }
                                                        }
                                                        e.method_31472();
                                                        despawnedBase++;
                                                    } else { ignored++; }
                                                }
                                                class_2561 feedback = class_2561.method_43470("Despawned "+despawnedBase+" entities and their "+despawnedPassengers+" passengers. Ignored "+ignored+" players.");
                                                context.getSource().method_9226(()->feedback,true);
                                                return 1;
                                            })
                                    )
                            )
            );
        });




        // Logged once, after every handler above is registered.
        LOGGER.info("Slashbridge {$mod.version} Loaded");
    }


}
