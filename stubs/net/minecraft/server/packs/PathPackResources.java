// Stand-in for Minecraft's PathPackResources.
package net.minecraft.server.packs;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.repository.Pack;

public record PathPackResources(Path root) implements PackResources {
    public Set<String> getNamespaces(PackType type) {
        String[] namespaces = root.resolve(type.getDirectory()).toFile().list();
        return new TreeSet<>(List.of(namespaces == null ? new String[0] : namespaces));
    }

    public void listResources(PackType type, String namespace, String path, ResourceOutput output) {
        Path base = root.resolve(type.getDirectory()).resolve(namespace);
        try (Stream<Path> files = Files.isDirectory(base.resolve(path)) ? Files.walk(base.resolve(path)) : Stream.empty()) {
            // Names use the platform's separator here, while the game joins path segments with a
            // forward slash.
            files.filter(Files::isRegularFile).sorted().forEach(file -> output.accept(ResourceLocation.fromNamespaceAndPath(
                    namespace, base.relativize(file).toString()), () -> Files.newInputStream(file)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public record PathResourcesSupplier(Path content) implements Pack.ResourcesSupplier {
        public PackResources openPrimary(PackLocationInfo location) { return new PathPackResources(content); }
    }
}
