// Stand-in for Minecraft's PackResources.
package net.minecraft.server.packs;

import java.io.*;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.resources.ResourceLocation;

public interface PackResources {
    Set<String> getNamespaces(PackType type);
    void listResources(PackType type, String namespace, String path, ResourceOutput output);

    interface ResourceOutput extends BiConsumer<ResourceLocation, IoSupplier<InputStream>> {}

    interface IoSupplier<T> { T get() throws IOException; }
}
