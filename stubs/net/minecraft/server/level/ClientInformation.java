// Stand-in for Minecraft's client options.
package net.minecraft.server.level;

public record ClientInformation(String language) {
}
