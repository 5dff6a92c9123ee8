// Stand-in for the host's FoodData: a player's food level, saturation and exhaustion (kept beside Player because net.minecraft.world.food is not ours).
package net.minecraft.world.entity.player;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F, exhaustionLevel;

    public int getFoodLevel() { return foodLevel; }
    public void m_38705_(int level) { this.foodLevel = level; }
    public void m_38717_(float saturation) { this.saturationLevel = saturation; }
    public void m_150378_(float exhaustion) { this.exhaustionLevel = exhaustion; }

    // Adds food points and saturation (food * modifier * 2), both capped by the food level.
    public void m_38707_(int food, float saturationModifier) {
        foodLevel = Math.min(food + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food * saturationModifier * 2.0F, foodLevel);
    }

    /**
     * No healing or starving here, unlike the host's tick.
     */
    public void tick() {
        if (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0) saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
    }
}
