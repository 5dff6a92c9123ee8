// Stand-in for the host's Model: (to be filled).
package net.minecraft.client.model;

public abstract class Model {
}
