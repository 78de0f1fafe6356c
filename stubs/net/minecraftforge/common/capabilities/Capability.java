// Stand-in for Forge's Capability: a key for one kind of capability.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
}
