// Stand-in for Minecraft's BlockEntity with Forge's capabilities: posts AttachCapabilitiesEvent when created, answers from the providers attached and saves them under their ids.
package net.minecraft.world.level.block.entity;

import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

@SuppressWarnings("unchecked")
public class BlockEntity {
    private final Level level;
    private final Map<ResourceLocation, ICapabilityProvider> caps;
    /** Times marked changed; the host saves a changed block entity. */
    public int changes;

    public BlockEntity(Level level) {
        this.level = level;
        caps = MinecraftForge.EVENT_BUS.post(new AttachCapabilitiesEvent<BlockEntity>(this)).getCapabilities();
    }

    public Level m_58904_() { return level; }

    /**
     * Only counts here, where the game also flags the chunk for saving and updates neighbouring
     * comparators.
     */
    public void m_6596_() { changes++; }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) { return getCapability(cap, null); }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : caps.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public CompoundTag saveCaps() {
        CompoundTag tag = new CompoundTag();
        caps.forEach((id, p) -> {
            if (p instanceof INBTSerializable<?> s) tag.m_128365_(id.toString(), ((INBTSerializable<CompoundTag>) s).serializeNBT());
        });
        return tag;
    }

    /**
     * A missing id gets an empty tag here, where the game skips that provider.
     */
    public void loadCaps(CompoundTag tag) {
        caps.forEach((id, p) -> {
            if (p instanceof INBTSerializable<?> s) ((INBTSerializable<CompoundTag>) s).deserializeNBT(tag.m_128469_(id.toString()));
        });
    }
}
