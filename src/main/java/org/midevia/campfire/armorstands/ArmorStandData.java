/*
 * Captures an armor stand's look as plain data: the items in its helmet, chestplate, hand and
 * boots slots, its six body poses and five display flags. The data can be taken from a live stand,
 * written to a Bukkit configuration map by serialize and rebuilt from such a map, then put back
 * onto a stand with apply or onto a new one with spawn. The poses are held as
 * SerializableEulerAngle so the whole object can go through YAML, and they are turned back into
 * Bukkit angles only in apply.
 */
package org.midevia.campfire.armorstands;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.midevia.util.SerializableEulerAngle;

/**
 * The alias is the type name Bukkit's configuration serialization writes for this class and uses
 * to find it when reading a map back.
 */
@SerializableAs("ArmorStandData")
public class ArmorStandData implements ConfigurationSerializable {
    
    private ItemStack helmet;
    private ItemStack chest;
    private ItemStack arm;
    private ItemStack boots;
    
    private SerializableEulerAngle headPose;
    private SerializableEulerAngle bodyPose;
    private SerializableEulerAngle leftArmPose;
    private SerializableEulerAngle rightArmPose;
    private SerializableEulerAngle leftLegPose;
    private SerializableEulerAngle rightLegPose;
    
    private boolean visible;
    private boolean small;
    private boolean gravity;
    private boolean basePlate;
    private boolean hasArms;
    
    /**
     * Snapshot constructor: copies each value from the live stand; each pose is wrapped in
     * SerializableEulerAngle so it can be stored in the map.
     */
    public ArmorStandData(ArmorStand as) {
        helmet = as.getHelmet();
        chest = as.getChestplate();
        arm = as.getItemInHand();
        boots = as.getBoots();
        
        headPose = new SerializableEulerAngle(as.getHeadPose());
        bodyPose = new SerializableEulerAngle(as.getBodyPose());
        leftArmPose = new SerializableEulerAngle(as.getLeftArmPose());
        rightArmPose = new SerializableEulerAngle(as.getRightArmPose());
        leftLegPose = new SerializableEulerAngle(as.getLeftLegPose());
        rightLegPose = new SerializableEulerAngle(as.getRightLegPose());
        
        visible = as.isVisible();
        small = as.isSmall();
        gravity = as.hasGravity();
        basePlate = as.hasBasePlate();
        hasArms = as.hasArms();
    }
    
    /**
     * Deserialization constructor, reading the same keys that serialize writes; the boolean casts
     * unbox, so a missing flag key throws NullPointerException here.
     */
    public ArmorStandData(Map<String, Object> map) {
        helmet = (ItemStack) map.get("helmet");
        chest = (ItemStack) map.get("chest");
        arm = (ItemStack) map.get("arm");
        boots = (ItemStack) map.get("boots");
        
        headPose = (SerializableEulerAngle) map.get("headPose");
        bodyPose = (SerializableEulerAngle) map.get("bodyPose");
        leftArmPose = (SerializableEulerAngle) map.get("leftArmPose");
        rightArmPose = (SerializableEulerAngle) map.get("rightArmPose");
        leftLegPose = (SerializableEulerAngle) map.get("leftLegPose");
        rightLegPose = (SerializableEulerAngle) map.get("rightLegPose");
        
        visible = (boolean) map.get("visible");
        small = (boolean) map.get("small");
        gravity = (boolean) map.get("gravity");
        basePlate = (boolean) map.get("basePlate");
        hasArms = (boolean) map.get("hasArms");
    }

    @Override
    public Map<String, Object> serialize() {
        // A mutable HashMap is returned so a subclass can add its own keys after calling this, as
        // RelativeArmorStandData does with the offsets.
        Map<String, Object> map = new HashMap<>();
        
        map.put("helmet", helmet);
        map.put("chest", chest);
        map.put("arm", arm);
        map.put("boots", boots);
        
        map.put("headPose", headPose);
        map.put("bodyPose", bodyPose);
        map.put("leftArmPose", leftArmPose);
        map.put("rightArmPose", rightArmPose);
        map.put("leftLegPose", leftLegPose);
        map.put("rightLegPose", rightLegPose);
        
        map.put("visible", visible);
        map.put("small", small);
        map.put("gravity", gravity);
        map.put("basePlate", basePlate);
        map.put("hasArms", hasArms);
        
        return map;
    }
    
    /**
     * Spawns a new stand in the location's world, so the location must carry a world, and then
     * copies the stored state onto it.
     */
    public ArmorStand spawn(Location loc) {
        ArmorStand as = (ArmorStand) loc.getWorld().spawnEntity(loc, EntityType.ARMOR_STAND);
        apply(as);
        return as;
    }
    
    /**
     * Overwrites the stand's equipment, poses and flags; each pose field must be set, since
     * toBukkit is called on every one of them.
     */
    public void apply(ArmorStand as) {
        as.setHelmet(helmet);
        as.setChestplate(chest);
        as.setItemInHand(arm);
        as.setBoots(boots);

        as.setHeadPose(headPose.toBukkit());
        as.setBodyPose(bodyPose.toBukkit());
        as.setLeftArmPose(leftArmPose.toBukkit());
        as.setRightArmPose(rightArmPose.toBukkit());
        as.setLeftLegPose(leftLegPose.toBukkit());
        as.setRightLegPose(rightLegPose.toBukkit());

        as.setVisible(visible);
        as.setSmall(small);
        as.setGravity(gravity);
        as.setBasePlate(basePlate);
        as.setArms(hasArms);
    }

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }

    public void setSmall(boolean small) {
        this.small = small;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Sets the item that apply later passes to setItemInHand.
     */
    public void setRightArm(ItemStack item) {
        this.arm = item;
    }
    
}
