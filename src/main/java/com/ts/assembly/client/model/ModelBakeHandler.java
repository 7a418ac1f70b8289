/*
 * Runs when the client finishes baking models and wraps every baked model in the registry in a
 * RuleTileBakedModel. Whether a block has rules is therefore decided at render time, inside the
 * wrapper, rather than here. Models for blocks without rules still get wrapped, but the wrapper
 * returns their quads unchanged.
 */
package com.ts.assembly.client.model;

import com.ts.assembly.TsAssemblyMod;

import java.util.ArrayList;
import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ModelEvent;

/**
 * 模型烘焙時介入：
 * 1. 取得原版方塊模型
 * 2. 用 RuleTileBakedModel 包裝（委派給原模型產生幾何體，但改寫貼圖 UV）
 * 3. 所有模型皆包裝，但只在本模組有定義規則的方塊上改寫
 */
@EventBusSubscriber(modid = TsAssemblyMod.MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModelBakeHandler {

    @SubscribeEvent
    public static void onModelBake(ModelEvent.ModifyBakingResult event) {
        Map<ModelResourceLocation, BakedModel> models = event.getModels();

        // Iterates a snapshot of the keys, so the puts below never run while iterating the map's
        // own key set.
        for (ModelResourceLocation key : new ArrayList<>(models.keySet())) {
            BakedModel originalModel = models.get(key);
            if (originalModel == null) continue;
            // An already wrapped model is left as is, so a model is never wrapped twice.
            if (originalModel instanceof RuleTileBakedModel) continue;
            models.put(key, new RuleTileBakedModel(originalModel));
        }
    }
}
