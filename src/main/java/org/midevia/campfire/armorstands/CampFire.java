/*
 * Runs one placed campfire made of armor stands: a spot stand whose helmet holds the item being
 * cooked, a burning stand kept on fire, and up to maxSticks stick stands placed from the layout
 * templates. The static templates and maxSticks must be set before any CampFire is built. update
 * counts burn and cook time down and swaps a finished item for its furnace result, and isBurning
 * burns a stored stick when the time runs out. The interaction methods check ownership when
 * campfires are private, then add sticks, place or take back food, or destroy the campfire. Each
 * stand's custom name holds this campfire's id and a role code.
 */
package org.midevia.campfire.armorstands;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.midevia.campfire.CampFireCore;
import org.midevia.util.Util;

public class CampFire {
    
    /**
     * Role codes put at the end of each stand's name, telling the handlers which part of the
     * campfire was hit.
     */
    public static final String BURNING_AS = "f";
    public static final String STICK_AS = "s";
    public static final String SPOT_AS = "t";
    
    /**
     * Incremented for each new campfire and never lowered, so ids are not reused while the server
     * runs.
     */
    public static int campFires = 0;
    /**
     * Shared templates for the spot and burning stands and the stick positions, used by every
     * campfire.
     */
    public static RelativeArmorStandData spotData;
    public static RelativeArmorStandData burningData;
    public static List<RelativeArmorStandData> layout;
    public static int maxSticks;
    
    private String creatorUuid;
    private Location origin;
    private ArmorStand spot;
    private ArmorStand burning;
    private List<ArmorStand> sticks;
    private int id;
    private double burnLeft;
    private boolean cooking = false;
    private boolean destroyed = false;
    private double cookingFor;
    private String blockLoc;
    
    public CampFire(Player p, Location origin) {
        id = ++campFires;
        creatorUuid = p.getUniqueId().toString();
        sticks = new ArrayList<>();
        this.origin = origin;
        // Stored as text for the block one below the origin.
        blockLoc = Util.locationToBlockString(origin.clone().subtract(0, 1, 0));
        // The first stick is taken only if the player is holding sticks, but burnLeft below starts
        // at one stick's worth either way.
        trySpawnStick(p);
        spot = spotData.spawnRelativeTo(origin.clone());
        nameArmorStand(spot, SPOT_AS);
        burning = burningData.spawnRelativeTo(origin.clone());
        nameArmorStand(burning, BURNING_AS);
        // A very large fire-tick count keeps this stand burning for as long as the campfire
        // exists.
        burning.setFireTicks(999999999);
        burning.setSmall(false);
        burnLeft = CampFireCore.instance.getBurnTimePerStick();
    }
    
    private void nameArmorStand(ArmorStand as, String pos) {
        // Names have the form prefix, splitter, id, splitter, role code. CampFireCore.getCampFire
        // parses this name to find the campfire and the role.
        as.setCustomName(CampFireCore.AS_PREFIX + CampFireCore.SPLITTER + id + CampFireCore.SPLITTER + pos);
    }
    
    public void trySpawnStick(Player p) {
        int currently = sticks.size();
        // A stick is taken only while there is a free layout slot and the hand holds a stick; a
        // stack of one empties the hand, a larger stack loses one.
        if (currently < maxSticks) {
            ItemStack current = p.getItemInHand();
            if (current == null || current.getType() != Material.STICK) return;
            int amount = current.getAmount();
            if (amount <= 1) {
                p.setItemInHand(null);
            } else {
                amount--;
                current.setAmount(amount);
                p.setItemInHand(current);
            }
            spawnStick(currently);
        }
    }
    
    private void spawnStick(int currently) {
        // The stick count picks the slot, so the n-th stick goes to layout entry n and layout
        // needs at least maxSticks entries.
        RelativeArmorStandData next = layout.get(sticks.size());
        ArmorStand as = next.spawnRelativeTo(origin.clone());
        nameArmorStand(as, STICK_AS);
        sticks.add(as);
        as.setHelmet(new ItemStack(Material.STICK));
    }

    public void onDamage(EntityDamageEvent e, String pos) {
        // Every damage to a campfire stand is cancelled so the stands cannot be killed; only a
        // melee hit can destroy the campfire, and only when the config allows it.
        e.setCancelled(true);
        if (e.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
            if (CampFireCore.instance.shallDestroyOnLeftClick()) {
                // The entity is the stand; the player who hit it is the damager.
                Entity damager = e instanceof EntityDamageByEntityEvent ? ((EntityDamageByEntityEvent) e).getDamager() : null;
                // The ownership check only applies when the damager is a player; other melee
                // damagers reach destroy without it.
                if (damager instanceof Player) {
                    Player p = (Player) damager;
                    if (CampFireCore.instance.areCampfiresPrivate()) {
                        if (!ownsCampfire(p) && !p.isOp()) {
                            p.sendMessage(Util.translate(CampFireCore.instance.getConfig().getString("not_allowed_to_use_others_campfire")));
                            return;
                        }
                    }
                }
                destroy();
            }
        }
    }
    
    public void onAttack(EntityDamageByEntityEvent e, String pos) {
        Entity damager = e.getDamager();
        if (damager instanceof Player) {
        }
    }

    public void onInteract(PlayerInteractEntityEvent e, String pos) {
        // Cancelling stops the vanilla armor stand interaction, such as taking or swapping its
        // equipment.
        e.setCancelled(true);
        onInteract(e.getPlayer(), pos);
    }
    
    public void onInteract(Player p, String pos) {
        ItemStack item = p.getItemInHand();
        if (CampFireCore.instance.areCampfiresPrivate()) {
            if (!ownsCampfire(p) && !p.isOp()) {
                p.sendMessage(Util.translate(CampFireCore.instance.getConfig().getString("not_allowed_to_use_others_campfire")));
                return;
            }
        }
        Material mat = item == null ? null : item.getType();
        switch (mat) {
            case STICK:
                trySpawnStick(p);
                break;
            default: {
                // Anything already on the spot is dropped and cooking is reset first, whatever the
                // player is holding.
                ItemStack current = spot.getHelmet();
                if (current != null && current.getType() != Material.AIR) {
                    cooking = false;
                    cookingFor = 0;
                    origin.getWorld().dropItemNaturally(spot.getLocation().clone().add(0, 0.6, 0), current);
                    spot.setHelmet(null);
                    break;
                }
                if (CampFireCore.instance.isForbidden(mat)) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', CampFireCore.instance.getConfig().getString("item_is_forbidden")));
                    break;
                }
                // An item with no furnace recipe is left in the hand and nothing happens.
                ItemStack res = getResultOf(mat);
                if (res != null) {
                    if (item.getAmount() <= 1) {
                        p.setItemInHand(null);
                    } else {
                        item.setAmount(item.getAmount() - 1);
                    }
                    // The hand reference still points at the original stack when the hand was
                    // cleared, so a clone with amount 1 is what goes onto the spot.
                    item = item.clone();
                    item.setAmount(1);
                    spot.setHelmet(item);
                    cooking = true;
                }
                break;
            }
        }
    }
    
    /**
     * Scans every server recipe and returns the result of the first furnace recipe whose input has
     * the same Material, or null if there is none; item data other than the Material is not
     * compared.
     */
    public static ItemStack getResultOf(Material mat) {
        Iterator<Recipe> iterator = Bukkit.recipeIterator();
        while (iterator.hasNext()) {
            Recipe rec = iterator.next();
            if (rec instanceof FurnaceRecipe) {
                FurnaceRecipe fr = (FurnaceRecipe)rec;
                if (fr.getInput().getType() == mat) {
                    return fr.getResult();
                }
            }
        }
        return null;
    }

    public void destroy() {
        // The flag makes repeated calls do nothing, since several damage or click events can
        // arrive for the same campfire.
        if (destroyed) return;
        destroyed = true;
        ItemStack helm = spot.getHelmet();
        if (helm != null && helm.getType() != Material.AIR) {
            spot.getWorld().dropItemNaturally(spot.getLocation().add(0, 0.6, 0), helm);
        }
        spot.remove();
        burning.remove();
        for (ArmorStand as : sticks) {
            as.remove();
        }
        // Removes this campfire from CampFireCore's tracking after its stands are gone.
        CampFireCore.instance.removeCampFire(this);
    }
    
    public boolean increaseBurnTime() {
        if (sticks.size() == 0) {
            return false;
        }
        // Burns the newest stick, so the removed slot is the one spawnStick fills next; adds one
        // stick's burn time, or returns false when no sticks are left.
        int index = sticks.size() - 1;
        ArmorStand as = sticks.get(index);
        sticks.remove(as);
        as.remove();
        burnLeft += CampFireCore.instance.getBurnTimePerStick();
        return true;
    }
    
    public double getRemainingBurnTime() {
        return burnLeft;
    }

    public String getCreatorUuid() {
        return creatorUuid;
    }

    public int getId() {
        return id;
    }
    
    public void update(double elapsed) {
        // burnLeft can go below zero; isBurning then adds one stick's time to whatever is left.
        burnLeft -= elapsed;
        if (cooking) {
            cookingFor += elapsed;
            // Example: with a cook time of 10 and elapsed 4 each call, cookingFor reaches 4, 8,
            // then 12, and the item is swapped on the third call.
            if (cookingFor >= CampFireCore.instance.getCookTimePerItem()) {
                ItemStack item = spot.getHelmet();
                ItemStack cooked = getResultOf(item.getType());
                spot.setHelmet(cooked);
                // The cooked result is not cooked again, because cooking stays false until a new
                // item is placed.
                cooking = false;
                cookingFor = 0;
            }
        }
    }
    
    public boolean isBurning() {
        // Example: burnLeft of -3 with 10 per stick becomes 7 and returns true; with no sticks it
        // returns false.
        if (this.getRemainingBurnTime() <= 0) {
            return this.increaseBurnTime();
        }
        return true;
    }

    public String getBlockLocation() {
        return blockLoc;
    }

    public boolean ownsCampfire(Player p) {
        return p.getUniqueId().toString().equals(creatorUuid);
    }
    
    public void onBlockInteract(PlayerInteractEvent e, Player p, String pos) {
        // A left click with destroying disabled goes on to onInteract like any other click.
        if (e.getAction() == Action.LEFT_CLICK_BLOCK && CampFireCore.instance.shallDestroyOnLeftClick()) {
            if (CampFireCore.instance.areCampfiresPrivate()) {
                if (!ownsCampfire(p) && !p.isOp()) {
                    p.sendMessage(Util.translate(CampFireCore.instance.getConfig().getString("not_allowed_to_use_others_campfire")));
                    return;
                }
            }
            e.setCancelled(true);
            destroy();
        } else {
            onInteract(p, pos);
        }
    }

}
