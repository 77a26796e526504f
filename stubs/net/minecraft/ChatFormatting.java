// Stand-in for Minecraft's chat formatting.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only four of Minecraft's formatting codes exist here.
     */
    GRAY('7'), RED('c'), GOLD('6'), YELLOW('e');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
