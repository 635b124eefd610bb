// Stand-in for Brigadier's CommandDispatcher (not served here): holds the command tree, parses a line
// word by word (single spaces between words) and runs it, following forwarded nodes.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null, null, null);

    public CommandNode<S> getRoot() {
        return root;
    }

    /**
     * Appends the built node even when root already has a child of that name, whereas Brigadier
     * merges the two into one node.
     */
    public CommandNode<S> register(ArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.getChildren().add(node);
        return node;
    }

    // One level of a parsed line: the arguments read there and the last node matched.
    private record Step<S>(Map<String, Object> arguments, CommandNode<S> node) {
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Parser parser = new Parser(input, source);
        List<Step<S>> steps = parser.parse(root, 0, new HashMap<>());
        if (steps == null) {
            throw parser.error;
        }
        List<S> sources = List.of(source);
        int result = 0;
        for (int i = 0; i < steps.size(); i++) {
            Step<S> step = steps.get(i);
            boolean last = i == steps.size() - 1;
            List<S> next = new ArrayList<>();
            for (S s : sources) {
                CommandContext<S> context = new CommandContext<>(s, input, step.arguments());
                if (last) {
                    result += step.node().getCommand().run(context);
                } else {
                    // The modifier is called without a null check, so a forwarding node without
                    // one fails here; Brigadier keeps the current source when there is none.
                    next.addAll(step.node().getRedirectModifier().apply(context));
                }
            }
            sources = next;
        }
        return result;
    }

    private class Parser {
        final String input;
        final S source;
        CommandSyntaxException error;
        int errorAt = -1;

        Parser(String input, S source) {
            this.input = input;
            this.source = source;
        }

        // Keeps the error found furthest into the line, the first one where two are as far.
        void fail(int at, CommandSyntaxException e) {
            if (at > errorAt) {
                errorAt = at;
                error = e;
            }
        }

        // Tries each child of node on the word at start, in turn; the first that parses the whole line wins.
        List<Step<S>> parse(CommandNode<S> node, int start, Map<String, Object> arguments) {
            int space = input.indexOf(' ', start);
            int wordEnd = space < 0 ? input.length() : space;
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.getRequirement().test(source)) {
                    continue;
                }
                int end = child.getType() != null && child.getType().greedy() ? input.length() : wordEnd;
                String word = input.substring(start, end);
                Map<String, Object> read = arguments;
                if (child.getType() == null) {
                    if (!word.equals(child.getName())) {
                        continue;
                    }
                } else {
                    try {
                        read = new HashMap<>(arguments);
                        read.put(child.getName(), child.getType().parse(word));
                    } catch (CommandSyntaxException e) {
                        fail(start, e);
                        continue;
                    }
                }
                List<Step<S>> steps;
                if (end == input.length()) {
                    if (child.getCommand() == null) {
                        fail(end, new CommandSyntaxException("Incomplete command: " + input));
                        continue;
                    }
                    steps = new ArrayList<>(List.of(new Step<>(read, child)));
                } else if (child.getRedirect() != null) {
                    steps = parse(child.getRedirect(), end + 1, new HashMap<>());
                    if (steps != null) {
                        steps.add(0, new Step<>(read, child));
                    }
                } else {
                    steps = parse(child, end + 1, read);
                }
                if (steps != null) {
                    return steps;
                }
            }
            fail(start, new CommandSyntaxException("Unknown or incomplete command: "
                    + input.substring(0, wordEnd) + "<--[HERE]"));
            return null;
        }
    }
}
