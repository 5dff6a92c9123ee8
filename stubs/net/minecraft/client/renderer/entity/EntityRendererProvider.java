// Stand-in for the host's EntityRendererProvider: a renderer factory, and the context renderers are built from.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final EntityModelSet modelSet;
        private final ItemRenderer itemRenderer;
        private final Font font;

        public Context(EntityModelSet modelSet, ItemRenderer itemRenderer, Font font) {
            this.modelSet = modelSet;
            this.itemRenderer = itemRenderer;
            this.font = font;
        }

        public EntityModelSet getModelSet() {
            return modelSet;
        }

        public ItemRenderer getItemRenderer() {
            return itemRenderer;
        }

        public Font getFont() {
            return font;
        }
    }
}
