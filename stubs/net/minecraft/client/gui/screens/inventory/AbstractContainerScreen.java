// Stand-in for Minecraft's AbstractContainerScreen: centres its GUI on init and renders its background first.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Renders only the background, where the game also draws widgets, slots, labels and the carried
 * item.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
    protected int leftPos, topPos;
    protected int imageWidth = 176, imageHeight = 166;
    protected final T menu;
    public int width, height;

    protected AbstractContainerScreen(T menu) { this.menu = menu; }

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        m_7856_();
    }

    protected void m_7856_() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY);

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        m_7286_(graphics, partialTicks, mouseX, mouseY);
    }
}
