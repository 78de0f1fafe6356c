/*
 * Exposes the container screen's position, size and menu fields as generated getters, so other
 * mixins can read them by casting a screen to this interface.
 */
package com.calneno.pbprinterpower.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor {
    @Accessor("leftPos") int pbprinterpower$getLeftPos();
    @Accessor("topPos")  int pbprinterpower$getTopPos();
    @Accessor("menu")    AbstractContainerMenu pbprinterpower$getMenu();
    /**
     * Used together with the top position to anchor a side panel to the GUI's bottom edge.
     */
    @Accessor("imageHeight") int pbprinterpower$getImageHeight();
    @Accessor("imageWidth") int pbprinterpower$getImageWidth();
}
