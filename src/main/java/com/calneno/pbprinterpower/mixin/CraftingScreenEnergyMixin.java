package com.calneno.pbprinterpower.mixin;

import com.calneno.pbprinterpower.client.gui.EnergyPanel;
import com.calneno.pbprinterpower.common.menu.EnergyDataMenu;

import mod.pbj.client.gui.CraftingScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds an energy panel with a tooltip to the crafting screen.
 */
@Mixin(value = CraftingScreen.class, remap = false)
public abstract class CraftingScreenEnergyMixin {

    @Unique
    private EnergyPanel pbprinterpower$energyPanel;

    /**
     * Runs after the screen's own init, so positions are set. The panel gets suppliers rather than
     * values, so it follows later repositioning.
     */
    @Inject(method = "m_7856_", at = @At("TAIL"))
    private void pbprinterpower$init(CallbackInfo ci) {
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor)(Object)this;
        pbprinterpower$energyPanel = new EnergyPanel(acc::pbprinterpower$getLeftPos, acc::pbprinterpower$getTopPos);
        // Place panel to the left of the GUI and shifted down
        pbprinterpower$energyPanel.offsetX = -62;
        pbprinterpower$energyPanel.offsetY = 18;
        pbprinterpower$energyPanel.panelW = 52;
        // Anchor bottom to GUI bottom so vertical extent is preserved when moved down
        int bottomMargin = 6;
        // Example: with imageHeight 166, 166 - 18 - 6 = 142, which is above the 74 floor.
        int computedH = acc.pbprinterpower$getImageHeight() - pbprinterpower$energyPanel.offsetY - bottomMargin;
        // The 74 floor keeps a minimum panel height on short GUIs.
        pbprinterpower$energyPanel.panelH = Math.max(74, computedH);
        // Condensed internal layout: label at top, small value text, long vertical bar
        pbprinterpower$energyPanel.labelY = 4;
        pbprinterpower$energyPanel.valueY = 14;
        // Vertical bar below the label, horizontally centered
        pbprinterpower$energyPanel.barY = 30;
        pbprinterpower$energyPanel.barW = 12;
        // (52 - 12) / 2 = 20, so the bar is centred in the panel.
        pbprinterpower$energyPanel.barX = (pbprinterpower$energyPanel.panelW - pbprinterpower$energyPanel.barW) / 2;
        // Make bar long, anchored to bottom
        pbprinterpower$energyPanel.barH = Math.max(10, pbprinterpower$energyPanel.panelH - pbprinterpower$energyPanel.barY - 8);
    }

    @Inject(method = "m_7286_(Lnet/minecraft/client/gui/GuiGraphics;FII)V", at = @At("TAIL"))
    private void pbprinterpower$renderBg(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY, CallbackInfo ci) {
        // Draws nothing until init has built the panel.
        if (pbprinterpower$energyPanel == null) return;
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor)(Object)this;
        // Only menus that expose energy values get the panel drawn.
        if (acc.pbprinterpower$getMenu() instanceof EnergyDataMenu edm) {
            // Bottom-anchored height adjusted to current GUI height
            int bottomMargin = 6;
            // Recomputed every frame with the same formula as init, so the panel follows a changed
            // imageHeight.
            int computedH = acc.pbprinterpower$getImageHeight() - pbprinterpower$energyPanel.offsetY - bottomMargin;
            pbprinterpower$energyPanel.panelH = Math.max(74, computedH);
            pbprinterpower$energyPanel.barH = Math.max(10, pbprinterpower$energyPanel.panelH - pbprinterpower$energyPanel.barY - 8);

            // Draw panel placed to the left of the GUI
            pbprinterpower$energyPanel.render(graphics, edm);
        }
    }

    @Inject(method = "m_88315_(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("TAIL"))
    private void pbprinterpower$renderTooltips(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        if (pbprinterpower$energyPanel == null) return;
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor)(Object)this;
        if (acc.pbprinterpower$getMenu() instanceof EnergyDataMenu edm) {
            // Runs at the end of the full render, so the tooltip is drawn over the screen
            // contents.
            pbprinterpower$energyPanel.renderTooltip(graphics, Minecraft.m_91087_().f_91062_, edm, mouseX, mouseY);
        }
    }
}
