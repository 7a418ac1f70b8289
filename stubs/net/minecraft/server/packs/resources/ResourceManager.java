// Stand-in for Minecraft's ResourceManager.
package net.minecraft.server.packs.resources;

import java.util.stream.Stream;
import net.minecraft.server.packs.PackResources;

public interface ResourceManager { Stream<PackResources> listPacks(); }
