// Stand-in for NeoForge's ChunkRenderTypeSet.
package net.neoforged.neoforge.client;

public class ChunkRenderTypeSet {}
