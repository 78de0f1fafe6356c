/*
 * Draws a framed energy gauge beside a machine screen and shows exact figures in a hover tooltip.
 * Position is recomputed on every call from the two suppliers plus the public offsets, so render,
 * renderTooltip and isHovering stay aligned when the screen moves. Both drawing methods read
 * energy through EnergyDataMenu, clamping stored to at least 0 and capacity to at least 1.
 */
package com.calneno.pbprinterpower.client.gui;

import com.calneno.pbprinterpower.common.menu.EnergyDataMenu;

import java.util.function.IntSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EnergyPanel {

    // Offsets relative to machine GUI origin
    public int offsetX = -62;
    public int offsetY = 18;

    public int panelW = 52;
    public int panelH = 74;

    public int barX = 6;
    public int barY = 28;
    public int barW = 40;
    public int barH = 38;

    public int labelY = 4;
    public int valueY = 14;

    // Colors as 32-bit ARGB ints
    public int panelBorder = 0xFF0A0A0A;   // ARGB
    public int panelFill   = 0xAA202020;   // ARGB
    public int barBg       = 0xFF3A3A3A;   // ARGB
    public int barFill     = 0xFF00FF00;   // ARGB (green)
    public int textColor   = 0x00FFFFFF;   // RGB (white)

    private final IntSupplier leftPos;
    private final IntSupplier topPos;

    public EnergyPanel(IntSupplier leftPos, IntSupplier topPos) {
        this.leftPos = leftPos;
        this.topPos = topPos;
    }

    public void render(GuiGraphics g, EnergyDataMenu menu) {
        int x = leftPos.getAsInt() + offsetX;
        int y = topPos.getAsInt() + offsetY;

        // border + fill
        g.m_280509_(x, y, x + panelW, y + panelH, panelBorder);
        // The fill is inset one pixel on every side, so the first rectangle shows only as a
        // 1-pixel border.
        g.m_280509_(x + 1, y + 1, x + panelW - 1, y + panelH - 1, panelFill);

        // bar background
        int bx = x + barX;
        int by = y + barY;
        g.m_280509_(bx, by, bx + barW, by + barH, barBg);

        // bar fill
        int stored = Math.max(0, menu.energyStored());
        // Capacity is floored at 1 so the ratio below cannot divide by zero.
        int cap = Math.max(1, menu.energyCapacity());

        // The fill grows from the bottom: 25000 of 50000 FE on a 38-pixel bar rounds to 19 pixels,
        // starting 19 pixels below the bar top.
        int filled = (int) Math.round((stored / (double) cap) * barH);
        if (filled > 0) {
            int fy = by + (barH - filled);
            g.m_280509_(bx, fy, bx + barW, by + barH, barFill);
        }

        // text
        Font font = Minecraft.m_91087_().f_91062_;

        String line1 = EnergyFormat.compact(stored) + " FE";
        String line2 = EnergyFormat.compact(cap) + " max";

        // Text is centred in the panel, but never starts closer than 2 pixels to its left edge
        // when a line is wider than the panel.
        int line1X = x + Math.max(2, (panelW - font.m_92895_(line1)) / 2);
        int line2X = x + Math.max(2, (panelW - font.m_92895_(line2)) / 2);

        g.m_280056_(font, line1, line1X, y + labelY, textColor, false);
        g.m_280056_(font, line2, line2X, y + valueY, textColor, false);
    }

    public void renderTooltip(GuiGraphics g, Font font, EnergyDataMenu menu, int mouseX, int mouseY) {
        if (!isHovering(mouseX, mouseY)) return;

        int stored = Math.max(0, menu.energyStored());
        int cap = Math.max(1, menu.energyCapacity());
        g.m_280557_(font, Component.m_237113_(stored + " / " + cap + " FE"), mouseX, mouseY);
    }

    public boolean isHovering(int mouseX, int mouseY) {
        int x = leftPos.getAsInt() + offsetX;
        int y = topPos.getAsInt() + offsetY;
        // The bounds are half-open, so the pixel column at x + panelW is outside.
        return mouseX >= x && mouseX < x + panelW && mouseY >= y && mouseY < y + panelH;
    }
}
