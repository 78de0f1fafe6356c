/*
 * Replaces the menu's container data with an energy-aware wrapper built from the printer, then
 * reads energy back from that data through EnergyDataMenu. The crafting screen mixin uses
 * EnergyDataMenu to draw its energy panel. The argument is swapped at the head of the constructor,
 * so the constructor body works with the wrapper.
 */
package com.calneno.pbprinterpower.mixin;

import com.calneno.pbprinterpower.common.menu.EnergyContainerData;
import com.calneno.pbprinterpower.common.menu.EnergyDataMenu;

import mod.pbj.block.entity.PrinterBlockEntity;
import mod.pbj.inventory.CraftingContainerMenu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Carries energy values in the container data so the client can render them.
 */
@Mixin(value = CraftingContainerMenu.class, remap = false)
public abstract class CraftingContainerMenuEnergyMixin implements EnergyDataMenu {

    @Shadow(remap = false)
    private ContainerData containerData;

    /**
     * Only this constructor signature, the one that receives a PrinterBlockEntity, is wrapped.
     */
    @ModifyVariable(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lmod/pbj/block/entity/PrinterBlockEntity;Lnet/minecraft/world/inventory/ContainerData;)V", at = @At("HEAD"), argsOnly = true)
    private static ContainerData pbprinterpower$wrapContainerData(ContainerData data, int containerId,
                                                                  Inventory inv, PrinterBlockEntity printer) {
        // Slots [2]=energyStored, [3]=energyCapacity are read back below
        return new EnergyContainerData(data, printer);
    }

    @Override
    public int energyStored() {
        // If there is no data object, the menu reports zero stored energy.
        if (containerData == null) return 0;
        return containerData.m_6413_(EnergyContainerData.ENERGY_STORED_INDEX);
    }

    @Override
    public int energyCapacity() {
        if (containerData == null) return 1;
        // Kept at least 1, so a stored/capacity ratio never divides by zero; for example, a
        // reported capacity of 0 becomes 1.
        return Math.max(1, containerData.m_6413_(EnergyContainerData.ENERGY_CAPACITY_INDEX));
    }
}
