// Stand-in for the host's EntityRendererProvider: the context renderers are built from.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    class Context {
        private final ItemRenderer itemRenderer;

        /**
         * Drops model set and font; the game's Context keeps both.
         */
        public Context(EntityModelSet modelSet, ItemRenderer itemRenderer, Font font) {
            this.itemRenderer = itemRenderer;
        }

        public ItemRenderer getItemRenderer() {
            return itemRenderer;
        }
    }
}
