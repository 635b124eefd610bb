// Stand-in for Minecraft's command manager (not served here): makes the dispatcher, registers the host's
// own commands that the mod's jobs rely on (say, time set, tag add, damage, data get entity, stop),
// then fires CommandRegistrationCallback so that mods add theirs.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170() {
        // Vanilla /say needs permission level 2, but this stub lets any source run it.
        dispatcher.register(method_9247("say").then(method_9244("message", StringArgumentType.greedyString())
                .executes(context -> {
                    String line = "[" + context.getSource().getName() + "] " + StringArgumentType.getString(context, "message");
                    context.getSource().method_9226(() -> class_2561.method_43470(line), true);
                    return 1;
                })));
        dispatcher.register(method_9247("time").requires(source -> source.method_9259(2))
                .then(method_9247("set").then(method_9244("time", IntegerArgumentType.integer()).executes(context -> {
                    int time = IntegerArgumentType.getInteger(context, "time");
                    context.getSource().method_9225().setTimeOfDay(time);
                    context.getSource().method_9226(() -> class_2561.method_43470("Set the time to " + time), true);
                    return time;
                }))));
        dispatcher.register(method_9247("tag").requires(source -> source.method_9259(2))
                .then(method_9244("targets", class_2186.method_9306()).then(method_9247("add")
                        .then(method_9244("name", StringArgumentType.greedyString()).executes(context -> {
                            String tag = StringArgumentType.getString(context, "name");
                            List<class_1297> targets = class_2186.method_9317(context, "targets");
                            targets.forEach(e -> e.method_5780(tag));
                            context.getSource().method_9226(() -> class_2561.method_43470(
                                    "Added tag '" + tag + "' to " + targets.size() + " entities"), true);
                            return targets.size();
                        })))));
        dispatcher.register(method_9247("damage").requires(source -> source.method_9259(2))
                .then(method_9244("target", class_2186.method_9309())
                        .then(method_9244("amount", DoubleArgumentType.doubleArg())
                                .then(method_9244("type", StringArgumentType.greedyString()).executes(context -> {
                                    if (!(class_2186.method_9313(context, "target") instanceof class_1309 living)) {
                                        throw new CommandSyntaxException("The target cannot take damage");
                                    }
                                    String type = StringArgumentType.getString(context, "type").replace("minecraft:", "");
                                    float amount = (float) DoubleArgumentType.getDouble(context, "amount");
                                    boolean hurt = living.damage(new class_1282(type), amount);
                                    // Vanilla reports a refused hit as a command error, while this
                                    // stub sends it as feedback and returns 0.
                                    context.getSource().method_9226(() -> class_2561.method_43470(hurt
                                            ? "Applied " + amount + " " + type + " damage to " + living.method_5477().getString()
                                            : "No damage was taken"), true);
                                    return hurt ? 1 : 0;
                                })))));
        dispatcher.register(method_9247("data").requires(source -> source.method_9259(2))
                .then(method_9247("get").then(method_9247("entity").then(method_9244("target", class_2186.method_9309())
                        .executes(context -> {
                            // Vanilla prints the entity's NBT data, but this stub prints the
                            // one-line describe() summary.
                            String line = class_2186.method_9313(context, "target").describe();
                            context.getSource().method_9226(() -> class_2561.method_43470(line), false);
                            return 1;
                        })))));
        dispatcher.register(method_9247("stop").requires(source -> source.method_9259(4)).executes(context -> {
            context.getSource().method_9226(() -> class_2561.method_43470("Stopping the server"), true);
            context.getSource().method_9211().halt();
            return 1;
        }));
        // Fabric passes the registry access and registration environment, but this stub passes
        // null for both.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
    }

    public static ArgumentBuilder<class_2168> method_9247(String name) {
        return ArgumentBuilder.literal(name);
    }

    public static ArgumentBuilder<class_2168> method_9244(String name, ArgumentType<?> type) {
        return ArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<class_2168> getDispatcher() {
        return dispatcher;
    }

    // Runs a command line as the source, a leading "/" dropped; a failure is reported to the source, not thrown.
    public int method_44252(class_2168 source, String command) {
        try {
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendError(e.getMessage());
        } catch (RuntimeException e) {
            source.sendError("Command failed: " + e);
        }
        return 0;
    }
}
