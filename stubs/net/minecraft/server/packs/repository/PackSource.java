// Stand-in for Minecraft's PackSource.
package net.minecraft.server.packs.repository;

import java.util.function.UnaryOperator;
import net.minecraft.network.chat.Component;

public record PackSource(boolean shouldAddAutomatically) {
    /**
     * The decorator is dropped here; the game applies it to pack titles.
     */
    public static PackSource create(UnaryOperator<Component> decorator, boolean shouldAddAutomatically) {
        return new PackSource(shouldAddAutomatically);
    }
}
