// Stand-in for NeoForge's IModFileInfo.
package net.neoforged.neoforgespi.language;

import java.nio.file.Path;

public interface IModFileInfo {
    IModFile getFile();

    interface IModFile { Path findResource(String... path); }
}
