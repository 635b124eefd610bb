// Stand-in for Brigadier's StringArgumentType (not served here): only the greedy form, which takes the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType greedyString() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String text) throws CommandSyntaxException {
        if (text.isEmpty()) {
            throw new CommandSyntaxException("Expected text");
        }
        return text;
    }

    @Override
    public boolean greedy() {
        return true;
    }
}
