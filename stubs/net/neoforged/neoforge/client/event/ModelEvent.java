// Stand-in for NeoForge's ModelEvent.
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.client.resources.model.*;
import net.neoforged.bus.api.Event;

public abstract class ModelEvent extends Event {
    public static class ModifyBakingResult extends ModelEvent {
        public final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();

        public Map<ModelResourceLocation, BakedModel> getModels() { return models; }
    }
}
