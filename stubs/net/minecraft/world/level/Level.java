// Stand-in for Minecraft's Level: only whether it is the client's copy of the world.
package net.minecraft.world.level;

public class Level {
    public final boolean f_46443_;

    public Level(boolean clientSide) { f_46443_ = clientSide; }
}
