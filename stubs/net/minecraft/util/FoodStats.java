// Stand-in for the Minecraft 1.12.2 / Forge host, for building, running and testing here; not the host.
package net.minecraft.util;

public class FoodStats {

    private int foodLevel = 20;
    /** saturation, reflected by this name */
    private float field_75125_b = 5f;

    public int func_75116_a() {
        return foodLevel;
    }

    public void func_75114_a(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float func_75115_e() {
        return field_75125_b;
    }

    public void setSaturation(float saturation) {
        field_75125_b = saturation;
    }
}
