package com.calneno.pbprinterpower.mixin;

import com.calneno.pbprinterpower.config.PBPrinterPowerConfig;

import mod.pbj.block.entity.PrinterBlockEntity;
import mod.pbj.crafting.PointBlankRecipe;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Ensures the Weapon Printer cannot start or complete a craft without sufficient energy.
 *
 * Note: Energy is not consumed up-front; it is charged on completion or drained per tick.
 */
@Mixin(value = PrinterBlockEntity.class, remap = false)
public abstract class PrinterBlockEntityMixin {

    @Shadow(remap = false)
    private long craftingStartTime;

    @Shadow(remap = false)
    private Player craftingPlayer;

    @Shadow(remap = false)
    private PointBlankRecipe craftingRecipe;

    @Shadow(remap = false)
    private PrinterBlockEntity.CraftingEventHandler craftingEventHandler;

    /**
     * Read from config on each call rather than cached.
     */
    private static int pbprinterpower_costPerCraft() {
        return PBPrinterPowerConfig.FE_PER_CRAFT.get();
    }

    // Require energy to begin crafting (checks stored energy against configured thresholds)
    @Inject(method = "tryCrafting", at = @At("HEAD"), cancellable = true, remap = false)
    private void pbprinterpower_tryCrafting(Player player, ResourceLocation recipeId, PrinterBlockEntity.CraftingEventHandler handler, CallbackInfoReturnable<Boolean> cir) {
        PrinterBlockEntity self = (PrinterBlockEntity)(Object)this;
        int minStart = PBPrinterPowerConfig.MIN_START_FE.get();
        int costPerCraft = pbprinterpower_costPerCraft();
        // If both thresholds are zero, start not gated.
        if (minStart <= 0 && costPerCraft <= 0) {
            return;
        }
        int stored = self.getCapability(ForgeCapabilities.ENERGY).map(IEnergyStorage::getEnergyStored).orElse(0);
        // The larger threshold applies. For example, minStart 1000 and 500 per craft require 1000
        // FE stored.
        int required = Math.max(minStart, costPerCraft);
        if (stored < required) {
            // The message depends on the config flag and is never sent from the client side. The
            // start is refused either way.
            if (PBPrinterPowerConfig.SHOW_ACTIONBAR_MESSAGE.get() && player != null && !player.m_9236_().f_46443_) {
                player.m_5661_(Component.m_237113_("Weapon Printer needs power (" + stored + "/" + required + " FE)").m_130940_(ChatFormatting.RED), true);
            }
            // Setting a return value cancels the original method, so crafting does not start.
            cir.setReturnValue(false);
        }
    }

    // Charge energy before the recipe's ingredients are removed; if not enough, fail and cancel.
    @Inject(
        method = "createCraftingItem",
        at = @At(value = "INVOKE", target = "Lmod/pbj/crafting/PointBlankRecipe;removeIngredients(Lnet/minecraft/world/entity/player/Player;)V"),
        cancellable = true,
        remap = false
    )
    private void pbprinterpower_chargeOnCompletion(CallbackInfo ci) {
        PrinterBlockEntity self = (PrinterBlockEntity)(Object)this;
        if (self.m_58904_() == null || self.m_58904_().f_46443_) return; // server only
        int costPerCraft = pbprinterpower_costPerCraft();
        if (costPerCraft <= 0) return; // nothing to extract

        IEnergyStorage storage = self.getCapability(ForgeCapabilities.ENERGY).orElse(null);
        int available = storage != null ? storage.getEnergyStored() : 0;
        // A simulated extraction comes first, so no energy is taken unless the full cost can be
        // paid.
        if (storage == null || storage.extractEnergy(costPerCraft, true) < costPerCraft) {
            if (PBPrinterPowerConfig.SHOW_ACTIONBAR_MESSAGE.get() && craftingPlayer != null) {
                craftingPlayer.m_5661_(Component.m_237113_("Weapon Printer needs power (" + available + "/" + costPerCraft + " FE)").m_130940_(ChatFormatting.RED), true);
            }
            if (craftingEventHandler != null) {
                // The failure handler receives an empty stack as the crafted item.
                craftingEventHandler.onCraftingFailed(craftingPlayer, ItemStack.f_41583_, new Exception("Not enough FE to complete craft"));
            }
            // Cancelling before removeIngredients runs keeps the ingredients when energy is short.
            ci.cancel();
            return;
        }

        // Proceed and consume energy now
        storage.extractEnergy(costPerCraft, false);
    }

    // Per-tick drain while CRAFTING if a per-tick cost >0 is configured and no per-craft cost is set.
    @Inject(method = "serverTick()V", at = @At("HEAD"), remap = false)
    private void pbprinterpower_serverTick(CallbackInfo ci) {
        PrinterBlockEntity self = (PrinterBlockEntity)(Object)this;
        if (self.m_58904_() == null || self.m_58904_().f_46443_) return; // server only

        // Energy drains only while in the CRAFTING state. Other states cost nothing.
        if (self.getState() != PrinterBlockEntity.State.CRAFTING) return;

        // A per-craft cost replaces per-tick draining
        if (PBPrinterPowerConfig.FE_PER_CRAFT.get() > 0) {
            return;
        }

        int costPerTick = PBPrinterPowerConfig.FE_PER_TICK.get();
        // A zero or negative per-tick cost turns draining off.
        if (costPerTick <= 0) return;

        self.getCapability(ForgeCapabilities.ENERGY).ifPresent(storage -> {
            // Energy is taken only when a full tick's cost is available. Partial energy is left in
            // storage while the craft is held back.
            if (storage.extractEnergy(costPerTick, true) < costPerTick) {
                // Pause the craft by nudging the start time forward by one tick
                // Without introducing a dedicated paused state, this effectively freezes progress.
                craftingStartTime += 50L; // 50ms per tick
            } else {
                storage.extractEnergy(costPerTick, false);
            }
        });
    }
}
