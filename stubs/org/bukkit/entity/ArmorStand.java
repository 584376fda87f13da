// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class ArmorStand extends LivingEntity {
	private ItemStack itemInHand = new ItemStack(Material.AIR);
	private EulerAngle rightArmPose = new EulerAngle(Math.toRadians(-15), 0, Math.toRadians(10));

	/**
	 * Ignored here; Bukkit hides the stand.
	 */
	public void setVisible(boolean visible) {
	}

	public void setArms(boolean arms) {
	}

	public void setMarker(boolean marker) {
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public EulerAngle getRightArmPose() {
		return rightArmPose;
	}

	public void setRightArmPose(EulerAngle pose) {
		rightArmPose = pose;
	}
}
