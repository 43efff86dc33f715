// Stand-in for Forge 1.12.2: a part of the in-game overlay about to be drawn.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class RenderGameOverlayEvent extends Event {
    private final ElementType type;

    private RenderGameOverlayEvent(ElementType type) {
        this.type = type;
    }

    public ElementType getType() { return type; }

    public enum ElementType {
        PLAYER_LIST
    }

    public static class Pre extends RenderGameOverlayEvent {
        public Pre(ElementType type) {
            super(type);
        }
    }
}
