/*
 * Rebuilds RuleTileRegistry on each client resource reload by walking the pack list from its last
 * entry to its first and registering every .json under each namespace's rule folder. Because
 * registry lookups take the first fitting rule, this order lets the rules of packs later in the
 * list win. A file that fails to open or parse is logged and skipped without stopping the others,
 * and files with other extensions are ignored and not counted.
 */
package com.ts.assembly.client.reload;

import com.ts.assembly.TsAssemblyMod;
import com.ts.assembly.client.config.RuleConfig;
import com.ts.assembly.client.registry.RuleTileRegistry;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

/** Loads assets/&lt;namespace&gt;/tsassembly_rules/*.json of the enabled packs, the highest pack's first. */
public class RuleTileReloadListener implements ResourceManagerReloadListener {
    public static final String RULE_FOLDER = "tsassembly_rules";

    @Override
    public void onResourceManagerReload(ResourceManager resourceManager) {
        RuleTileRegistry.clear();
        List<PackResources> packs = resourceManager.listPacks().toList();
        // A one-element array, because the lambda below cannot assign a local variable.
        int[] loaded = {0};
        for (int i = packs.size() - 1; i >= 0; i--) {
            PackResources pack = packs.get(i);
            for (String namespace : pack.getNamespaces(PackType.CLIENT_RESOURCES)) {
                pack.listResources(PackType.CLIENT_RESOURCES, namespace, RULE_FOLDER, (location, input) -> {
                    if (!location.getPath().endsWith(".json")) return;
                    try (Reader reader = new InputStreamReader(input.get(), StandardCharsets.UTF_8)) {
                        RuleTileRegistry.register(RuleConfig.parse(reader));
                        loaded[0]++;
                    } catch (Exception e) {
                        TsAssemblyMod.LOGGER.error("Skipped rule file {}", location, e);
                    }
                });
            }
        }
        TsAssemblyMod.LOGGER.info("Loaded {} rule files", loaded[0]);
    }
}
