// Stand-in for Minecraft's living entity (not served here): health, kept within 0..max health, and absorption, stored as given.
package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    private final float maxHealth;
    private float health;
    private float absorption;
    private float maxAbsorption;

    public class_1309(String type, String name, class_243 position, double eyeHeight, float yaw, float pitch, float maxHealth) {
        super(type, name, position, eyeHeight, yaw, pitch);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0, Math.min(health, maxHealth));
    }

    public float method_6063() {
        return maxHealth;
    }

    public float method_6067() {
        return absorption;
    }

    public void method_6073(float absorption) {
        // Minecraft keeps absorption from going below zero, but this stub stores negative values
        // as well.
        this.absorption = absorption;
    }

    public float method_52541() {
        return maxAbsorption;
    }

    public void setMaxAbsorption(float maxAbsorption) {
        this.maxAbsorption = maxAbsorption;
    }

    // Takes the amount from health unless an ALLOW_DAMAGE listener refuses it.
    public boolean damage(class_1282 source, float amount) {
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        // Unlike Minecraft, this skips absorption, armor and invulnerability time, so the whole
        // amount comes off health.
        method_6033(health - amount);
        return true;
    }

    @Override
    public String describe() {
        return super.describe() + ", health " + health + "/" + maxHealth + ", absorption " + absorption;
    }
}
