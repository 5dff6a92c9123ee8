// Stand-in for the host's ModelPart: (to be filled).
package net.minecraft.client.model.geom;

public class ModelPart {
}
