// Stand-in for Minecraft's Component: a text with the colour it is shown in.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {
    public final String text;
    public ChatFormatting color;

    private Component(String text) { this.text = text; }

    public static Component m_237113_(String text) { return new Component(text); }

    public Component m_130940_(ChatFormatting format) {
        color = format;
        return this;
    }
}
