// Stand-in for FML's ModList.
package net.neoforged.fml;

import java.net.URL;
import java.nio.file.Path;
import net.neoforged.neoforgespi.language.IModFileInfo;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() { return INSTANCE; }

    /**
     * A missing toml throws here; the game returns null for unknown mods.
     */
    public IModFileInfo getModFileById(String modId) {
        try {
            URL toml = ModList.class.getResource("/META-INF/neoforge.mods.toml");
            if (!new String(toml.openStream().readAllBytes(), "UTF-8").contains("modId=\"" + modId + "\"")) return null;
            Path root = Path.of(toml.toURI()).getParent().getParent();
            return () -> path -> root.resolve(String.join("/", path));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
