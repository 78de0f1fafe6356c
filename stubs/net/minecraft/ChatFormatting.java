// Stand-in for Minecraft's ChatFormatting: the colours a message takes.
package net.minecraft;

public enum ChatFormatting { RED }
