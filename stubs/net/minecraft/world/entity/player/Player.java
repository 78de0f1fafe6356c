// Stand-in for Minecraft's Player: its level, inventory and the last actionbar message shown.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Player {
    private final Level level;
    public final Inventory inventory = new Inventory();
    public Component actionbar;

    public Player(Level level) { this.level = level; }

    public Level m_9236_() { return level; }

    public void m_5661_(Component message, boolean overActionbar) {
        if (overActionbar) actionbar = message;
    }
}
