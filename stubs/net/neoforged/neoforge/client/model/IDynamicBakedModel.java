// Stand-in for NeoForge's IDynamicBakedModel.
package net.neoforged.neoforge.client.model;

public interface IDynamicBakedModel extends net.minecraft.client.resources.model.BakedModel {}
