// Stand-in for Minecraft's level. A server player's level is never the client's.
package net.minecraft.world.level;

public class Level {
    public boolean isClientSide() {
        return false;
    }
}
