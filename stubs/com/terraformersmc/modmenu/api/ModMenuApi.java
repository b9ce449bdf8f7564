// Stand-in for Mod Menu's API: the "modmenu" entrypoint hands Mod Menu a config screen factory.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
