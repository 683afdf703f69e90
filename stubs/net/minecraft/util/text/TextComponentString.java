// Stand-in for the Minecraft 1.12.2 / Forge host, for building, running and testing here; not the host.
package net.minecraft.util.text;

public class TextComponentString implements ITextComponent {

    private final String text;

    public TextComponentString(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}
