/*
 * Keys under which getModelData stores per-position neighbour data for getQuads to read back.
 */
package com.ts.assembly.client.model;

import net.neoforged.neoforge.client.model.data.ModelProperty;

public class RuleTileModelProperties {
    /**
     * One mask per face, indexed by Direction's 3D data value.
     */
    public static final ModelProperty<int[]> NEIGHBOR_MASKS = new ModelProperty<>();
    /** 頂端鄰居是否為同方塊且水平朝向屬性一致（垂直連接偵測） */
    public static final ModelProperty<Boolean> HAS_MATCHING_ABOVE = new ModelProperty<>();
    /** 底部鄰居是否為同方塊且水平朝向屬性一致（垂直連接偵測） */
    public static final ModelProperty<Boolean> HAS_MATCHING_BELOW = new ModelProperty<>();
}
