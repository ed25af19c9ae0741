/*
 * Stores a group of armor stands as offsets from an origin, so the group can be rebuilt at another
 * place. generate collects every armor stand within a radius of a point into the list, and create
 * spawns one stand per entry relative to a new origin. The list goes to and from YAML either as a
 * serialized schematic or as a bare "datas" list, depending on which loadFrom is used.
 */
package org.midevia.campfire.armorstands;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;

@SerializableAs("ArmorStandSchematic")
public class ArmorStandSchematic implements ConfigurationSerializable {
    
    private List<RelativeArmorStandData> datas;

    /**
     * If the map has no "datas" key the list stays null and only a message goes to standard error.
     */
    public ArmorStandSchematic(Map<String, Object> map) {
        datas = (List<RelativeArmorStandData>) map.get("datas");
        if (datas == null) {
            System.err.println("What the fuck null (Please report to the developer!)");
        }
    }
    
    public ArmorStandSchematic() {
        datas = new ArrayList<>();
    }
    
    /**
     * Yaw and pitch of the caller's Location are set to zero, and each entry gets its own clone
     * because spawnRelativeTo adds the offset to the Location it is given.
     */
    public void create(Location origin) {
        origin.setYaw(0);
        origin.setPitch(0);
        for (RelativeArmorStandData data : datas) {
            data.spawnRelativeTo(origin.clone());
        }
    }
    
    public static ArmorStandSchematic generate(Location origin, double radius) {
        ArmorStandSchematic sch = new ArmorStandSchematic();
        List<ArmorStand> stands = new ArrayList<>();
        World w = origin.getWorld();
        // compared against squared distances
        radius *= radius;
        for (Entity ent : w.getEntities()) {
            if (!(ent instanceof ArmorStand)) continue;
            Location entLoc = ent.getLocation();
            double dist = entLoc.distanceSquared(origin);
            if (dist <= radius) {
                stands.add((ArmorStand) ent);
            }
        }
        // Offsets are measured from the origin's exact coordinates, not from the block it is in.
        for (ArmorStand as : stands) {
            RelativeArmorStandData data = new RelativeArmorStandData(origin, as);
            sch.datas.add(data);
        }
        return sch;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new HashMap<>();
        map.put("datas", datas);
        return map;
    }
    
    /**
     * Reads a top-level "datas" list into a fresh schematic, while the File overload instead
     * expects a whole serialized schematic stored under the key "schem".
     */
    public static ArmorStandSchematic loadFrom(InputStream is) {
        FileConfiguration conf = YamlConfiguration.loadConfiguration(is);
        ArmorStandSchematic schem = new ArmorStandSchematic();
        schem.datas = (List<RelativeArmorStandData>) conf.get("datas");
        return schem;
    }
    
    public static ArmorStandSchematic loadFrom(File f) {
        FileConfiguration conf = YamlConfiguration.loadConfiguration(f);
        return (ArmorStandSchematic) conf.get("schem");
    }

    public List<RelativeArmorStandData> getDatas() {
        return datas;
    }
    
}
