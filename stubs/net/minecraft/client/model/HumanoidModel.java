// Stand-in for the host's HumanoidModel: (to be filled).
package net.minecraft.client.model;

public class HumanoidModel<T extends net.minecraft.world.entity.LivingEntity> extends net.minecraft.client.model.Model {
}
