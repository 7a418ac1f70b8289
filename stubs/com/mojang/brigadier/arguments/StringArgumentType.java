// Stand-in for Brigadier's StringArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandDispatcher;

public class StringArgumentType implements CommandDispatcher.ArgumentType<String> {
    public static StringArgumentType string() { return new StringArgumentType(); }
    public static String getString(CommandDispatcher.Context<?> context, String name) { return context.getArgument(name, String.class); }
    /**
     * Takes the token whole; Brigadier's parses from a StringReader.
     */
    public String parse(String token) { return token; }
}
