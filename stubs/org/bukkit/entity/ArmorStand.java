// Stand-in for Bukkit's ArmorStand (no Bukkit server is served here): equipment, poses and display flags.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class ArmorStand extends Entity {
	/**
	 * Slots start as null and the getters return the stored stack itself, whereas Bukkit returns a
	 * copy, with AIR for an empty slot.
	 */
	private ItemStack helmet;
	private ItemStack chestplate;
	private ItemStack itemInHand;
	private ItemStack boots;
	/**
	 * Every pose starts at zero here, but a stand spawned on a server has small nonzero default
	 * arm and leg angles.
	 */
	private EulerAngle headPose = EulerAngle.ZERO;
	private EulerAngle bodyPose = EulerAngle.ZERO;
	private EulerAngle leftArmPose = EulerAngle.ZERO;
	private EulerAngle rightArmPose = EulerAngle.ZERO;
	private EulerAngle leftLegPose = EulerAngle.ZERO;
	private EulerAngle rightLegPose = EulerAngle.ZERO;
	private boolean visible = true;
	private boolean small;
	private boolean gravity = true;
	private boolean basePlate = true;
	private boolean arms;

	public ArmorStand(Location location) {
		super(location);
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}

	public ItemStack getChestplate() {
		return chestplate;
	}

	public void setChestplate(ItemStack chestplate) {
		this.chestplate = chestplate;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack itemInHand) {
		this.itemInHand = itemInHand;
	}

	public ItemStack getBoots() {
		return boots;
	}

	public void setBoots(ItemStack boots) {
		this.boots = boots;
	}

	public EulerAngle getHeadPose() {
		return headPose;
	}

	public void setHeadPose(EulerAngle pose) {
		headPose = pose;
	}

	public EulerAngle getBodyPose() {
		return bodyPose;
	}

	public void setBodyPose(EulerAngle pose) {
		bodyPose = pose;
	}

	public EulerAngle getLeftArmPose() {
		return leftArmPose;
	}

	public void setLeftArmPose(EulerAngle pose) {
		leftArmPose = pose;
	}

	public EulerAngle getRightArmPose() {
		return rightArmPose;
	}

	public void setRightArmPose(EulerAngle pose) {
		rightArmPose = pose;
	}

	public EulerAngle getLeftLegPose() {
		return leftLegPose;
	}

	public void setLeftLegPose(EulerAngle pose) {
		leftLegPose = pose;
	}

	public EulerAngle getRightLegPose() {
		return rightLegPose;
	}

	public void setRightLegPose(EulerAngle pose) {
		rightLegPose = pose;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isSmall() {
		return small;
	}

	public void setSmall(boolean small) {
		this.small = small;
	}

	public boolean hasGravity() {
		return gravity;
	}

	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}

	public boolean hasBasePlate() {
		return basePlate;
	}

	public void setBasePlate(boolean basePlate) {
		this.basePlate = basePlate;
	}

	public boolean hasArms() {
		return arms;
	}

	public void setArms(boolean arms) {
		this.arms = arms;
	}
}
