// Stand-in for the host's Mob: goal lists run each server tick, a target, no-AI and persistence flags, navigation that goes nowhere and a look control.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21364_;
    private final PathNavigation navigation;
    private final LookControl lookControl;
    private LivingEntity target;
    private boolean noAi, persistenceRequired, canPickUpLoot;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = new PathNavigation(this);
        this.lookControl = new LookControl(this);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder createMobAttributes() { return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0); }

    protected void m_8099_() { }

    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    public void m_21530_() { this.persistenceRequired = true; }
    /**
     * The flag is only stored and saved. Nothing here picks up items, unlike the host.
     */
    public void m_21553_(boolean canPickUpLoot) { this.canPickUpLoot = canPickUpLoot; }
    public PathNavigation m_21573_() { return navigation; }
    public LookControl m_21563_() { return lookControl; }

    @Override
    protected int getExperienceReward() { return f_21364_; }

    // Hits the target with this mob's attack damage.
    public boolean m_7327_(Entity target) {
        // Unlike the host, no enchantment bonus, knockback or fire is added to the hit.
        float damage = m_21204_().hasAttribute(Attributes.f_22281_) ? (float) m_21133_(Attributes.f_22281_) : 0.0F;
        return target.m_6469_(m_269291_().m_269333_(this), damage);
    }

    @Override
    protected boolean canTravel() { return !noAi; }

    // The body faces the yaw; the head is left where the look control turned it.
    @Override
    protected void tickHeadTurn() { f_20883_ = m_146908_(); }

    // Goals run on the server while the mob has AI; then movement as for any living entity.
    @Override
    public void m_8107_() {
        if (!noAi && !m_9236_().f_46443_ && !isDeadOrDying()) {
            f_21346_.tick();
            f_21345_.tick();
        }
        super.m_8107_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("NoAI", noAi);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        tag.m_128379_("CanPickUpLoot", canPickUpLoot);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        noAi = tag.m_128471_("NoAI");
        persistenceRequired = tag.m_128471_("PersistenceRequired");
        canPickUpLoot = tag.m_128471_("CanPickUpLoot");
    }
}
