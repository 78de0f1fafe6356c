// Stand-in for Minecraft's renderer: GuiGraphics draws into a BufferedImage and keeps each text it draws.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

/**
 * Records each drawn string and paints into an AWT image, and draws no text shadows or component
 * colours, unlike the game.
 */
public class GuiGraphics {
    public final BufferedImage image;
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D g;

    public GuiGraphics(BufferedImage image) {
        this.image = image;
        g = image.createGraphics();
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        // As in the game, a colour whose alpha is 0 is drawn opaque.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        texts.add(text);
        g.setFont(font.awt);
        g.setColor(new Color(color, true));
        g.drawString(text, x, y + g.getFontMetrics().getAscent());
        return x + font.m_92895_(text);
    }

    public void m_280557_(Font font, Component text, int x, int y) {
        int tx = x + 12, ty = y - 12;
        m_280509_(tx - 3, ty - 3, tx + font.m_92895_(text.text) + 3, ty + 12, 0xF0100010);
        m_280056_(font, text.text, tx, ty, 0xFFFFFFFF, false);
    }
}
