// Stand-in for Minecraft's entity argument (not served here): a player's name, or @a, @e, @p or @s with
// optional [type=...,name=...,tag=...] filters, matched against the source's world when the command runs.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class class_2186 implements ArgumentType<class_2186.Selector> {
    public record Selector(String player, char kind, Map<String, String> filters) {
        List<class_1297> find(class_2168 source) {
            Stream<class_1297> found = source.method_9225().getEntities().stream();
            if (player != null) {
                return found.filter(e -> e instanceof class_3222 && e.method_5477().getString().equals(player)).toList();
            }
            if (kind == 's') {
                found = found.filter(e -> e == source.getEntity());
            } else if (kind != 'e') {
                found = found.filter(e -> e instanceof class_3222);
            }
            for (Map.Entry<String, String> filter : filters.entrySet()) {
                String value = filter.getValue();
                found = found.filter(e -> switch (filter.getKey()) {
                    case "type" -> e.getType().equals(value.contains(":") ? value : "minecraft:" + value);
                    case "name" -> e.method_5477().getString().equals(value);
                    default -> e.method_5752().contains(value);
                });
            }
            if (kind == 'p') {
                class_243 at = source.getPosition();
                found = found.min(Comparator.comparingDouble(e -> distance(e.method_19538(), at))).stream();
            }
            return found.toList();
        }

        private static double distance(class_243 a, class_243 b) {
            class_243 d = a.method_1020(b);
            return d.x * d.x + d.y * d.y + d.z * d.z;
        }
    }

    public static class_2186 method_9306() {
        return new class_2186();
    }

    public static class_2186 method_9309() {
        // Vanilla entity() rejects selectors that may match several entities when parsing, but
        // this one matches entities(), and method_9313 checks the count only at run time.
        return new class_2186();
    }

    public static List<class_1297> method_9317(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        List<class_1297> found = context.getArgument(name, Selector.class).find(context.getSource());
        if (found.isEmpty()) {
            throw new CommandSyntaxException("No entity was found");
        }
        return found;
    }

    public static class_1297 method_9313(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        List<class_1297> found = method_9317(context, name);
        if (found.size() > 1) {
            throw new CommandSyntaxException("Only one entity is allowed");
        }
        return found.get(0);
    }

    @Override
    public Selector parse(String text) throws CommandSyntaxException {
        if (!text.startsWith("@")) {
            if (!text.matches("\\w{1,16}")) {
                throw new CommandSyntaxException("Invalid player name '" + text + "'");
            }
            return new Selector(text, 'a', Map.of());
        }
        // Vanilla also has @r and negated values such as tag=!x, but this pattern rejects both.
        if (!text.matches("@[aeps](\\[[a-z]+=[\\w.:+-]+(,[a-z]+=[\\w.:+-]+)*])?")) {
            throw new CommandSyntaxException("Invalid entity selector '" + text + "'");
        }
        Map<String, String> filters = new LinkedHashMap<>();
        if (text.length() > 3) {
            for (String pair : text.substring(3, text.length() - 1).split(",")) {
                String[] keyValue = pair.split("=", 2);
                // Vanilla selectors take many more options, such as distance, limit and sort.
                if (!List.of("type", "name", "tag").contains(keyValue[0])) {
                    throw new CommandSyntaxException("Unknown selector option '" + keyValue[0] + "'");
                }
                filters.put(keyValue[0], keyValue[1]);
            }
        }
        return new Selector(null, text.charAt(1), filters);
    }
}
