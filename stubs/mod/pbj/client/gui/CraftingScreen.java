// Stand-in for the weapon-printer mod's CraftingScreen: a plain grey GUI.
package mod.pbj.client.gui;

import mod.pbj.inventory.CraftingContainerMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public class CraftingScreen extends AbstractContainerScreen<CraftingContainerMenu> {
    public CraftingScreen(CraftingContainerMenu menu) { super(menu); }

    @Override
    protected void m_7856_() { super.m_7856_(); }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
        // Only a flat grey fill, where the printer mod's screen draws textures here.
        graphics.m_280509_(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }
}
