// Stand-in for Brigadier's CommandDispatcher and the types it uses.
package com.mojang.brigadier;

import java.util.*;
import java.util.regex.*;

public class CommandDispatcher<S> {
    public final Node<S> root = new Node<>("", null);

    public void register(Node<S> command) { root.then(command); }

    // Literals go before arguments; a "quoted string" is one token.
    public int execute(String input) {
        Node<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(input); m.find(); ) {
            node = child(node, m.group(1) != null ? m.group(1) : m.group(2), arguments);
        }
        // Unknown or incomplete input throws IllegalArgumentException here, whereas Brigadier's
        // execute takes a command source and throws its checked CommandSyntaxException.
        if (node.command == null) throw new IllegalArgumentException("Unknown or incomplete command");
        return node.command.run(new Context<>(arguments));
    }

    private Node<S> child(Node<S> node, String token, Map<String, Object> arguments) {
        for (Node<S> child : node.children) if (child.type == null && child.name.equals(token)) return child;
        IllegalArgumentException error = new IllegalArgumentException("Unknown or incomplete command at '" + token + "'");
        for (Node<S> child : node.children) {
            if (child.type == null) continue;
            try {
                arguments.put(child.name, child.type.parse(token));
                return child;
            } catch (IllegalArgumentException e) {
                error = e;
            }
        }
        throw error;
    }

    public interface Command<S> { int run(Context<S> context); }

    public interface ArgumentType<T> { T parse(String token); }

    public record Context<S>(Map<String, Object> arguments) {
        public <V> V getArgument(String name, Class<V> type) { return type.cast(arguments.get(name)); }
    }

    // A literal node when type is null; a built node is its builder.
    public static class Node<S> {
        public final String name;
        final ArgumentType<?> type;
        public final List<Node<S>> children = new ArrayList<>();
        Command<S> command;

        public Node(String name, ArgumentType<?> type) { this.name = name; this.type = type; }
        public Node<S> then(Node<S> child) { children.add(child); return this; }
        public Node<S> executes(Command<S> command) { this.command = command; return this; }
    }
}
