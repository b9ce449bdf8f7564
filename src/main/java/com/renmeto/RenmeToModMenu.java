/*
 * Mod Menu hook: the mod's config button opens RenmeToSettingsScreen, passing the current screen
 * as the parent to return to.
 */
package com.renmeto;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Mod Menu 集成
 */
public class RenmeToModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new RenmeToSettingsScreen(parent);
    }
}
