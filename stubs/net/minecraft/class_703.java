package net.minecraft;

/** Stand-in for Minecraft's Particle. */
public class class_703 {
}
