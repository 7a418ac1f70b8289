// Stand-in for NeoForge's AddPackFindersEvent.
package net.neoforged.neoforge.event;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.neoforged.bus.api.Event;

public class AddPackFindersEvent extends Event {
    public final List<RepositorySource> sources = new ArrayList<>();

    /**
     * Fixed here; the game also fires it for server data.
     */
    public PackType getPackType() { return PackType.CLIENT_RESOURCES; }
    public void addRepositorySource(RepositorySource source) { sources.add(source); }

    public interface RepositorySource { void loadPacks(Consumer<Pack> onLoad); }
}
