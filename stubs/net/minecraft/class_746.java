package net.minecraft;

/** Stand-in for Minecraft's client player: its presence is all the mod checks. */
public class class_746 {
}
