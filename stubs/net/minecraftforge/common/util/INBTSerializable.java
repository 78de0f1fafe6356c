// Stand-in for Forge's INBTSerializable: what saves itself with its owner.
package net.minecraftforge.common.util;

public interface INBTSerializable<T> {
    T serializeNBT();
    void deserializeNBT(T nbt);
}
