/*
 * Offers a resource pack bundled inside the mod's own file as a selectable client resource pack.
 * When the client-resources pack-finder event fires, it resolves the bundled folder inside the mod
 * file and registers a repository source. Each time the repository is scanned, that source builds
 * a Pack from the folder and hands it to the consumer.
 */
package com.ts.assembly.client;

import com.ts.assembly.TsAssemblyMod;

import java.nio.file.Path;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforgespi.language.IModFileInfo;

public class ModPackFinder {

    /**
     * Source label for the bundled pack; its display name is the pack name with a fixed suffix
     * appended.
     */
    private static final PackSource MOD_SOURCE = PackSource.create(name -> Component.literal(name.getString() + " (內建)"), true);

    public static void onAddPackFinders(AddPackFindersEvent event) {
        // The same event is also posted for server data packs; only client resources are handled.
        if (event.getPackType() != PackType.CLIENT_RESOURCES) return;

        IModFileInfo modFile = ModList.get().getModFileById(TsAssemblyMod.MOD_ID);
        // If the mod file cannot be found by id, no pack source is added.
        if (modFile == null) return;

        // Resolved once here and captured by the lambda, so every repository scan reuses the same
        // path.
        Path resourcePath = modFile.getFile().findResource("resourcepacks/tsassembly_connected_glass");

        event.addRepositorySource(packConsumer -> {
            PackLocationInfo locationInfo = new PackLocationInfo(
                    "tsassembly_connected_glass",
                    Component.literal("TsAssembly 玻璃連接材質包"),
                    MOD_SOURCE,
                    Optional.empty()
            );

            // The pack is optional for the user, is placed at the top of the list when enabled,
            // and can be moved.
            PackSelectionConfig selectionConfig = new PackSelectionConfig(false, Pack.Position.TOP, false);

            Pack pack = Pack.readMetaAndCreate(
                    locationInfo,
                    new PathPackResources.PathResourcesSupplier(resourcePath),
                    PackType.CLIENT_RESOURCES,
                    selectionConfig
            );

            // A null result means the pack's metadata could not be read; it is skipped instead of
            // being passed on.
            if (pack != null) {
                packConsumer.accept(pack);
            }
        });
    }
}
