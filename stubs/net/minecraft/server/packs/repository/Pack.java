// Stand-in for Minecraft's Pack.
package net.minecraft.server.packs.repository;

import com.google.gson.JsonParser;
import java.nio.file.Files;
import net.minecraft.server.packs.*;

public record Pack(PackLocationInfo location, PackResources resources) {
    public enum Position { TOP }

    public interface ResourcesSupplier { PackResources openPrimary(PackLocationInfo location); }

    public static Pack readMetaAndCreate(PackLocationInfo location, ResourcesSupplier supplier, PackType type, PackSelectionConfig config) {
        PackResources resources = supplier.openPrimary(location);
        try {
            // Non-path resources fail the cast and give null; the game reads any pack's metadata.
            String meta = Files.readString(((PathPackResources) resources).root().resolve("pack.mcmeta"));
            JsonParser.parseString(meta).getAsJsonObject().getAsJsonObject("pack").get("pack_format").getAsInt();
            return new Pack(location, resources);
        } catch (Exception e) {
            return null;
        }
    }
}
